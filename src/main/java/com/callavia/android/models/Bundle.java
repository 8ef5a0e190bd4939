/*
 * Wraps a single MMap object read from the JSON key mMap.
 */
package com.callavia.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bundle {
    @SerializedName("mMap")
    @Expose
    public MMap mMap;
}
