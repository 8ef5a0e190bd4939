/*
 * Gson model of one content item. content and items are typed Object, so any JSON shape is
 * accepted and callers must inspect the resulting String, Double, map or list. relationships has
 * no annotations and binds by field name, listing its child entries as plain strings.
 */
package com.callavia.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Content {
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("thumbnail_url")
    @Expose
    public String thumbnail_url;
    @SerializedName("content")
    @Expose
    public Object content = null;
    @SerializedName("collection_mode")
    @Expose
    public String collection_mode;
    @SerializedName("items")
    @Expose
    public Object items;
    @SerializedName("format")
    @Expose
    public String format;
    @SerializedName("properties")
    @Expose
    public Properties properties;

    public Relationships relationships;

    public static class Relationships {
        public List<String> child;
    }
}
