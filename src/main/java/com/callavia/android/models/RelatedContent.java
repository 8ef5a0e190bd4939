/*
 * Holds the title and url of one related item as plain strings.
 */
package com.callavia.android.models;

public class RelatedContent {
    public String title;
    public String url;
}
