/*
 * Holds an interstitial ad unit string and its display interval.
 */
package com.callavia.android.models;

public class InterstitialAd {
    public String unit;
    public int interval;
    public InterstitialAd(){

    }
}
