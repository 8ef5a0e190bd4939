/*
 * Room entity whose public fields become the columns of the appconfig table that AppConfigDao
 * reads and writes, each field mapped to a column of the same name.
 */
package com.callavia.android.db.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The stored app setup (Configuration.setConfiguration); one row, saved with id 1.
 */
@Entity
public class AppConfig {
    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new one on insert, so
     * setConfig overwrites the stored row only when id carries that row's value.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String profileId;
    public String launchAction;
    public String launchAdUnit;
    /**
     * The int and boolean fields default to 0 and false when never set, and they are stored as
     * integer columns that cannot hold null.
     */
    public int backgroundColor;
    public int textColor;
    public int headerColor;
    public int headerTextColor;
    public String menuColor;
    public String menuLabelColor;
    public String menuLabelTopics;
    public String menuLabelMoreLinks;
    public String menuLabelInformation;
    public int menuTextColor;
    public String accentBar;
    public int accentColor;
    public int accentTextColor;
    public String loginDisplay;
    public String aboutText;
    public String aboutURL;
    public String feedbackEmail;
    public String privacyTitle;
    public String privacyURL;
    public String termsTitle;
    public String termsURL;
    public String banner_ad_unit;
    public String video_ad_params;
    public String splash_ad;
    public int banner_ad_interval;
    public String banner_ad_interval_display;
    public int video_ad_interval;
    public String video_ad_unit;
    public String weather_page_url;
    public boolean weather_bug;
    public String topic_ad_unit;
    public String asset_ad_unit;
    public String interstitial_ad_unit;
    public int interstitial_ad_interval;
}
