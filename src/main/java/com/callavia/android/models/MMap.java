package com.callavia.android.models;

/**
 * Gson model for the serialized mMap entry of {@link Bundle}; no field of it is read.
 */
public class MMap {
}
