package com.callavia.android.db.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.callavia.android.utilities.AppController;
import com.callavia.android.utilities.Configuration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A saved asset, keyed by the asset id. flags holds only the first flag of the asset.
 */
@Entity
public class Bookmark {
    @PrimaryKey
    @NonNull
    public String id;
    public String source;
    public String title;
    public String publishedDate;
    public String previewUrl;
    public String flags;
    public String contentType;
    public String url;

    public Bookmark(@NonNull String id, String source, String title, String publishedDate, String previewUrl,
                    String flags, String contentType, String url) {
        this.id = id;
        this.source = source;
        this.title = title;
        this.publishedDate = publishedDate;
        this.previewUrl = previewUrl;
        this.flags = flags;
        this.contentType = contentType;
        this.url = url;
    }

    public String getTimeStamp() {
        return getTimeStamp(publishedDate);
    }

    /**
     * Reads the RFC-style date of feeds ("Mon, 02 Jan 2023 10:00:00 GMT") or the ISO form and
     * formats it as the blocks do; an unreadable date counts as one second after the epoch.
     */
    static String getTimeStamp(String date) {
        Date parsed = new Date(1000);
        for (String pattern : new String[]{"EEE, dd MMM yyyy HH:mm:ss z", "yyyy-MM-dd'T'HH:mm:ssz"}) {
            try {
                parsed = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
                break;
            } catch (Exception ignored) {
            }
        }
        return Configuration.formatBlockDate(AppController.getInstance(), parsed);
    }
}
