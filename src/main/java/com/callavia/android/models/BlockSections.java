/*
 * Gson model of a block section that uses the same styling keys as Block. Here they stay raw
 * strings with no defaults or color parsing, so absent keys are left null. Its assets are Asset
 * objects rather than Card.
 */
package com.callavia.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockSections {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("style")
    @Expose
    public String style;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("background_color")
    @Expose
    public String background_color;
    @SerializedName("text_color")
    @Expose
    public String text_color;
    @SerializedName("accent_bar")
    @Expose
    public String accent_bar;
    @SerializedName("accent_color")
    @Expose
    public String accent_color;
    @SerializedName("accent_color_text")
    @Expose
    public String accent_color_text;
    @SerializedName("asset_icon")
    @Expose
    public String asset_icon;
    @SerializedName("assets")
    @Expose
    public List<Asset> assets;

}
