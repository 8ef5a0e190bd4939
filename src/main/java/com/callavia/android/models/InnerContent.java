/*
 * Holds one embedded content item's text, resource URL and type, mapped by Gson under the keys
 * named in SerializedName.
 */
package com.callavia.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InnerContent {

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("resourceUrl")
    public String resourceUrl;

    @Expose
    @SerializedName("type")
    public String type;
}
