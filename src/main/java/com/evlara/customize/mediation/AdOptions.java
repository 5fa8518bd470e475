package com.evlara.customize.mediation;

/**
 * Options of a mediated load; none are defined yet.
 */
public interface AdOptions {
}
