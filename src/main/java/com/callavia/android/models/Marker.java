/*
 * Represents one media asset with its title, URLs, preview size and timing, read by Gson and
 * carried between Android components as a Parcelable. writeToParcel writes sixteen fields in a
 * fixed order. The Parcel constructor and readFromParcel read them back in that same order. A
 * Parcel is a sequential stream with no field names, so any mismatch in order or type shifts every
 * later value.
 */
package com.callavia.android.models;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Marker implements Parcelable {

    @SerializedName("asset_id")
    public String assetId;

    /**
     * Fields without SerializedName (assetFlags, assetKeywords, assetSummary and updated) use
     * their Java names as JSON keys under Gson's default naming.
     */
    public List<Object> assetFlags;

    public List<Object> assetKeywords;

    public String assetSummary;

    @SerializedName("asset_title")
    public String assetTitle;

    @SerializedName("asset_start_time")
    public String assetStartTime;

    @SerializedName("asset_update_time")
    public String assetUpdateTime;

    @SerializedName("asset_url")
    public String assetUrl;

    @SerializedName("resource_url")
    public String resourceUrl;

    @SerializedName("preview_url")
    public String previewUrl;

    @SerializedName("duration")
    public int duration;

    public int updated;

    @SerializedName("seconds")
    public int seconds;

    @SerializedName("preview_width")
    public int previewWidth;

    @SerializedName("preview_height")
    public int previewHeight;

    @SerializedName("video_provider")
    public String videoProvider;


    /**
     * Public no-arg constructor that leaves every field at its default. Unparceling goes through
     * the protected Parcel constructor instead.
     */
    public Marker() {
    }


    @Override
    public int describeContents() {
        // 0 declares that none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // This sequence is the wire format. Adding, removing or reordering a field here needs the
        // same change in readFromParcel and in Marker(Parcel).
        dest.writeList(this.assetFlags);
        dest.writeString(this.resourceUrl);
        dest.writeInt(this.previewWidth);
        dest.writeString(this.assetUpdateTime);
        dest.writeString(this.assetUrl);
        dest.writeString(this.assetId);
        dest.writeInt(this.previewHeight);
        dest.writeString(this.videoProvider);
        dest.writeInt(this.duration);
        dest.writeList(this.assetKeywords);
        dest.writeInt(this.seconds);
        dest.writeString(this.assetTitle);
        dest.writeString(this.assetSummary);
        dest.writeString(this.previewUrl);
        dest.writeString(this.assetStartTime);
        dest.writeInt(this.updated);
    }

    public void readFromParcel(android.os.Parcel source) {
        // Refills an existing instance. Both lists are replaced by fresh ArrayLists before
        // readList fills them, so earlier contents are dropped.
        this.assetFlags = new java.util.ArrayList<Object>();
        source.readList(this.assetFlags, Object.class.getClassLoader());
        this.resourceUrl = source.readString();
        this.previewWidth = source.readInt();
        this.assetUpdateTime = source.readString();
        this.assetUrl = source.readString();
        this.assetId = source.readString();
        this.previewHeight = source.readInt();
        this.videoProvider = source.readString();
        this.duration = source.readInt();
        this.assetKeywords = new java.util.ArrayList<Object>();
        source.readList(this.assetKeywords, Object.class.getClassLoader());
        this.seconds = source.readInt();
        this.assetTitle = source.readString();
        this.assetSummary = source.readString();
        this.previewUrl = source.readString();
        this.assetStartTime = source.readString();
        this.updated = source.readInt();
    }

    /**
     * Called by CREATOR. It reads the same sequence as readFromParcel, but into a new instance.
     */
    protected Marker(android.os.Parcel in) {
        this.assetFlags = new java.util.ArrayList<Object>();
        in.readList(this.assetFlags, Object.class.getClassLoader());
        this.resourceUrl = in.readString();
        this.previewWidth = in.readInt();
        this.assetUpdateTime = in.readString();
        this.assetUrl = in.readString();
        this.assetId = in.readString();
        this.previewHeight = in.readInt();
        this.videoProvider = in.readString();
        this.duration = in.readInt();
        this.assetKeywords = new java.util.ArrayList<Object>();
        in.readList(this.assetKeywords, Object.class.getClassLoader());
        this.seconds = in.readInt();
        this.assetTitle = in.readString();
        this.assetSummary = in.readString();
        this.previewUrl = in.readString();
        this.assetStartTime = in.readString();
        this.updated = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Marker objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<Marker> CREATOR = new Parcelable.Creator<Marker>() {
        @Override
        public Marker createFromParcel(android.os.Parcel source) {
            return new Marker(source);
        }

        @Override
        public Marker[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Marker[size];
        }
    };
}
