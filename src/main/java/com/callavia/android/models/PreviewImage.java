/*
 * Describes an image by its integer width and height and its url.
 */
package com.callavia.android.models;

public class PreviewImage {
    public int width;
    public int height;
    public String url;
}
