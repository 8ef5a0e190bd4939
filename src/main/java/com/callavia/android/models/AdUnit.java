/*
 * Holds four ad-unit settings, each kept as a raw string.
 */
package com.callavia.android.models;

public class AdUnit {
    public String pos;
    public String unit;
    public String video_ad_unit;
    public String interval;
}
