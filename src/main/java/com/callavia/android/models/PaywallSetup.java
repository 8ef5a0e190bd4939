/*
 * Holds the paywall's text, colors, button label and native setting as plain strings, with no
 * parsing or checks.
 */
package com.callavia.android.models;

public class PaywallSetup {
    public String paywall_title;
    public String paywall_subhead;
    public String paywall_text_color;
    public String paywall_description;
    public String paywall_btn_color;
    public String paywall_bg;
    public String paywall_btn_text;
    public String paywall_native;
}
