/*
 * Carries one link entry (title, url, icon and display options) so Android can pass it between
 * components as a Parcelable. The Parcel constructor and writeToParcel must use the same field
 * order, and that order is not the declaration order: icon is written last, after
 * webkit_view_display.
 */
package com.callavia.android.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreLinks implements Parcelable {
    public String title;
    public String url;
    public String icon;
    public boolean webkit_view;
    public String webkit_view_display;

    protected MoreLinks(Parcel in) {
        title = in.readString();
        url = in.readString();
        // The boolean is stored as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        webkit_view = in.readByte() != 0;
        webkit_view_display = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeByte((byte) (webkit_view ? 1 : 0));
        dest.writeString(webkit_view_display);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<MoreLinks> CREATOR = new Creator<MoreLinks>() {
        @Override
        public MoreLinks createFromParcel(Parcel in) {
            return new MoreLinks(in);
        }

        @Override
        public MoreLinks[] newArray(int size) {
            return new MoreLinks[size];
        }
    };
}
