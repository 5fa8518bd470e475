/*
 * A final class that declares no members.
 */
package com.evlara.customize.store;

public final class StoreStub {
}
