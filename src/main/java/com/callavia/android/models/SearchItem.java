/*
 * Represents one search result, either read from a Parcel or built from a Card, and turns its
 * update_time text into a Date and a display timestamp. Equality and hashing use only id, so in
 * sets and maps two items with the same id count as duplicates even when their other fields
 * differ. Parceling writes and reads nine fields in one fixed order.
 */
package com.callavia.android.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.callavia.android.utilities.Configuration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class SearchItem implements Parcelable {
    public String id;
    public String title;
    public String type;
    public String start_time;
    public String summary;
    public boolean published;
    public String update_time;
    public String preview_url;
    public String url;

    protected SearchItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
        start_time = in.readString();
        summary = in.readString();
        // published travels as a single byte; any nonzero value reads back as true.
        published = in.readByte() != 0;
        update_time = in.readString();
        preview_url = in.readString();
        url = in.readString();
    }

    /**
     * The comparison is exact and case-sensitive, so a type of "Video" returns false.
     */
    public boolean isVideo() {
        return type.equals("video");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchItem that = (SearchItem) o;
        // Only id decides equality, which matches hashCode below, where id alone is hashed.
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * Tries two patterns in turn and never throws. The first is a day name, day, month name, year,
     * time and zone. The second is an ISO-style form with T between date and time and the zone
     * straight after the seconds. A null or unmatched update_time falls through both attempts.
     */
    public Date getDate() {
        try {
            // Parsing uses the English locale, matching English day and month names on every
            // device locale.
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH).parse(update_time);
        } catch (Exception e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH).parse(update_time);
            } catch (Exception ex) {
                // When neither pattern parses, the result is a Date one second after the epoch
                // instead of null, so callers always get a value.
                return new Date(1000);
            }
        }
    }

    public String getTimeStamp(Context context) {
        // Passes the parsed date, or the fallback date when parsing fails, to
        // Configuration.formatBlockDate for display.
        return Configuration.formatBlockDate(context,getDate());
    }

    /**
     * Builds an item from a Card: pubDate fills both start_time and update_time, published is set
     * to true, and url is left null.
     */
    public SearchItem(Card card) {
        this.id = card.uuid;
        this.title = card.title;
        this.type = card.type;
        this.start_time = card.pubDate;
        this.summary = card.summary;
        this.published = true;
        this.update_time = card.pubDate;
        this.preview_url = card.resource_url;
    }

    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel in) {
            return new SearchItem(in);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly; adding a field in only one of
        // the two places shifts every later read.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(start_time);
        dest.writeString(summary);
        dest.writeByte((byte) (published ? 1 : 0));
        dest.writeString(update_time);
        dest.writeString(preview_url);
        dest.writeString(url);
    }

}
