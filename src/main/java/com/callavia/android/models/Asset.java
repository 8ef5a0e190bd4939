/*
 * Plain Gson model of one feed asset. Every field maps to the JSON key of the same name and
 * carries @Expose, so it is still read when Gson excludes unexposed fields. All values are strings
 * except mime_type.
 */
package com.callavia.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Asset {
    @SerializedName("flags")
    @Expose
    public String flags;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("resource_url")
    @Expose
    public String resource_url;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("summary")
    @Expose
    public String summary;
    @SerializedName("thumbnail")
    @Expose
    public String thumbnail;
    @SerializedName("thumb_orientation")
    @Expose
    public String thumb_orientation;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("keywords")
    @Expose
    public String keywords;
    @SerializedName("asset_type")
    @Expose
    public String asset_type;
    @SerializedName("source")
    @Expose
    public String source;
    @SerializedName("pubDate")
    @Expose
    public String pubDate;
    @SerializedName("uuid")
    @Expose
    public String uuid;
    /**
     * Typed Object, so a string, number, object or array all deserialize. Gson then hands back a
     * String, Double, map or list, and callers must check which one they got.
     */
    @SerializedName("mime_type")
    @Expose
    public Object mime_type;

    @SerializedName("asset_icon")
    @Expose
    public String asset_icon;
    @SerializedName("style")
    @Expose
    public String style;


}
