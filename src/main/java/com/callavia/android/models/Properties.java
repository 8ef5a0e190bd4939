/*
 * Holds an asset's properties as strings, each mapped by Gson to the JSON key of the same name.
 */
package com.callavia.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Properties {
    @SerializedName("asset_id")
    @Expose
    public String asset_id;
    @SerializedName("asset_type")
    @Expose
    public String asset_type;
    @SerializedName("presentation")
    @Expose
    public String presentation;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("resource_url")
    @Expose
    public String resource_url;
    /**
     * width is a String, not a number, so callers must parse it before doing any arithmetic.
     */
    @SerializedName("width")
    @Expose
    public String width;
    @SerializedName("alignment")
    @Expose
    public String alignment;
    @SerializedName("html")
    @Expose
    public String html;
}
