/*
 * Empty marker interface; declares no methods for implementers to provide.
 */
package com.evlara.customize.store.list;

public interface StoreMarker {
}
