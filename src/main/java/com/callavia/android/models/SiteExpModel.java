/*
 * Holds Gson-mapped feature switches, each stored as a nullable Boolean so that a missing key
 * stays null. Every accessor turns null into a fixed default: native_login defaults to true and
 * every other switch defaults to false. Because the class implements Serializable, the whole
 * object can travel in a Bundle or an Intent extra.
 */
package com.callavia.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SiteExpModel implements Serializable {

    @SerializedName("native_login")
    @Expose
    private Boolean nativeLogin;

    @SerializedName("native_marketing_your_stories")
    @Expose
    private Boolean showYourStoriesMarketing;

    @SerializedName("native_section_slider_default")
    @Expose
    private Boolean nativeSectionSlider;

    @SerializedName("native_web_login")
    @Expose
    private Boolean nativeWebLogin;

    @SerializedName("native_nielsen_tracking")
    @Expose
    private Boolean nativeNielsenTracking;

    @SerializedName("native_eedition_release")
    @Expose
    private Boolean nativeEeditionRelease;

    @SerializedName("native_article_shopping_cart_event")
    @Expose
    private Boolean nativeArticleShoppingCartEvent;


    @SerializedName("native_appsflyer_tracking")
    @Expose
    private Boolean nativeAppsflyerTracking;

    /**
     * Unlike the other switches, login is on unless the data explicitly sets native_login to
     * false.
     */
    public Boolean getNativeLogin() {
        return nativeLogin == null ? true : nativeLogin;
    }

    public Boolean showStoriesMarketing() {
        return showYourStoriesMarketing == null ? false : showYourStoriesMarketing;
    }

    /**
     * Reads native_marketing_your_stories, the same field that showStoriesMarketing reads, so both
     * methods return the same value.
     */
    public Boolean showArticleHomeButton() {
        return showYourStoriesMarketing == null ? false : showYourStoriesMarketing;
    }

    /**
     * Some accessors return a primitive boolean by unboxing a result that is already non-null; the
     * others return Boolean, which is still never null because every default is set.
     */
    public boolean showSectionSlider() {
        return nativeSectionSlider == null ? false : nativeSectionSlider;
    }

    public boolean getNativeEeditionRelease() {
        return nativeEeditionRelease == null? false : nativeEeditionRelease;
    }

    public boolean getNativeArticleShoppingCartEvent() {
        return nativeArticleShoppingCartEvent == null? false : nativeArticleShoppingCartEvent;
    }

    public boolean isNativeNielsenTracking() {
        return nativeNielsenTracking == null? false : nativeNielsenTracking;
    }

    public Boolean showWebLogin() {
        return nativeWebLogin == null ? false : nativeWebLogin;
    }

    public Boolean trackAppsFlyer() {
        return nativeAppsflyerTracking == null ? false : nativeAppsflyerTracking;
    }
}
