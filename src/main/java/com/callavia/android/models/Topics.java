/*
 * Represents a topic or section link that can be passed between Android components as a Parcelable
 * and compared by value. Parceling writes six fields in a fixed order, and the Parcel constructor
 * reads them back in that order. equals and hashCode cover the same six fields, so two instances
 * are equal exactly when every field matches.
 */
package com.callavia.android.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Topics implements Parcelable {
    /**
     * title starts as an empty string, but the two-argument constructor overwrites it and may set
     * it to null.
     */
    public String title = "";
    public String feed_url;
    public String url;
    public boolean webkit_view;
    public String webkit_view_display;
    public String icon;

    public Topics(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * This constructor reads fields in the same order that writeToParcel writes them. webkit_view
     * is stored as a single byte in that sequence.
     */
    public Topics(Parcel in) {
        title = in.readString();
        feed_url = in.readString();
        url = in.readString();
        webkit_view = in.readByte() != 0;
        webkit_view_display = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(feed_url);
        dest.writeString(url);
        dest.writeByte((byte) (webkit_view ? 1 : 0));
        dest.writeString(webkit_view_display);
        dest.writeString(icon);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Topics topics = (Topics) o;

        if (webkit_view != topics.webkit_view) return false;
        // Each field comparison is null-safe: two nulls match, but a null and a value do not.
        if (title != null ? !title.equals(topics.title) : topics.title != null) return false;
        if (feed_url != null ? !feed_url.equals(topics.feed_url) : topics.feed_url != null)
            return false;
        if (url != null ? !url.equals(topics.url) : topics.url != null) return false;
        if (webkit_view_display != null ? !webkit_view_display.equals(topics.webkit_view_display) : topics.webkit_view_display != null)
            return false;
        return icon != null ? icon.equals(topics.icon) : topics.icon == null;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes as result * 31 + next, using 0 for null and 1 for true. With
        // every string null and webkit_view true, the steps go 0, 0, 0, 1, 31, 961.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (feed_url != null ? feed_url.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (webkit_view ? 1 : 0);
        result = 31 * result + (webkit_view_display != null ? webkit_view_display.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild a Topics instance, or an array of them, when unparceling.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Topics createFromParcel(Parcel in) {
            return new Topics(in);
        }

        @Override
        public Topics[] newArray(int size) {
            return new Topics[size];
        }
    };
}
