/*
 * Holds two sticky ad unit strings, one for assets and one for topics.
 */
package com.callavia.android.models;

public class StickyAds {
    public String asset_ad_unit;
    public String topic_ad_unit;
}
