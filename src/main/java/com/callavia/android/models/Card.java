/*
 * Represents one item shown in a block. It carries content fields, ad and nag text, styling copied
 * from its block, and playback state in isPlaying and seekTo. getDate parses pubDate, and
 * getTimeStamp turns that date into display text through Configuration.
 */
package com.callavia.android.models;

import android.content.Context;

import com.callavia.android.utilities.Configuration;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Card implements Serializable {

    public String id;
    public String style;
    public String pos;
    public String unit;
    public String adSize;
    public String title = "";
    public String nag_message;
    public String title_note;
    public String nag_icon;
    public String nag_message_logged_in;
    public String nag_icon_logged;
    public String uuid = "";
    public String asset_icon = "";
    public String summary;
    public String url;
    public String flags;
    public String resource_url;
    public String thumbnail;
    public String thumb_orientation;
    public String pubDate;
    public String mime_type;
    public String source;
    public String asset_type;
    public List<RelatedContent> related_content;
    public String keywords;
    public boolean isPlaying = false;
    public String type;
    public int seekTo = 0;
    public String background_color;
    public String text_color = "#ffffff";
    public String accent_color;
    public String accent_color_text;
    public String accent_bar;


    /**
     * Copies the block's id, style, colors, accent settings, nag texts, pos and unit onto the
     * card, overwriting existing values even with nulls. adSize and asset_icon are left untouched.
     */
    public void populateFromBlock(Block block) {
        this.id = block.id;
        // The block title is used only when the card title is null. Since the title starts as "",
        // that happens only if deserialization set it to null.
        this.title = this.title == null ? block.title : this.title;
        this.style = block.style;
        this.background_color = block.background_color;
        this.text_color = block.text_color;
        this.accent_bar = block.accent_bar;
        this.accent_color = block.accent_color;
        this.accent_color_text = block.accent_color_text;
        this.title_note = block.title_note;
        this.nag_icon = block.nag_icon;
        this.nag_message = block.nag_message;
        this.nag_icon_logged = block.nag_icon_logged;
        this.nag_message_logged_in = block.nag_message_logged_in;
        this.pos = block.pos;
        this.unit = block.unit;
    }

    /**
     * Follows the same rule as ArticleString.getProvider, and resource_url must be non-null.
     */
    public String getProvider() {
        if(resource_url.contains("field59")) {
            return "field59";
        } else {
            return "BLOX";
        }
    }

    public boolean isBanner() {
        return style != null && style.equals("banner");
    }

    /**
     * Parses RFC 822-style dates with the English locale, matching the feed's English day and
     * month names on every device locale.
     */
    public Date getDate() {
        SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        // A null or unparsable pubDate falls back to one second after the Unix epoch, so such
        // cards compare as older than any real date.
        try {
            return df.parse(pubDate);
        } catch (Exception e) {
            return new Date(1000L);
        }
    }

    /**
     * A bad pubDate reaches Configuration.formatBlockDate as that near-epoch fallback date.
     */
    public String getTimeStamp(Context context) {
        return Configuration.formatBlockDate(context, this.getDate());
    }

}
