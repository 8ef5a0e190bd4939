package com.callavia.android.models.eedition;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page from get_page: the full page image with its size, and the tappable segments on it.
 */
public class PageDetail {
    private Resources resources;
    private List<Segment> segments;

    public Resources getResources() {
        return resources;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public static class Resources {
        @SerializedName(value = "image_url", alternate = {"imageUrl", "image"})
        private String imageUrl;
        private int width;
        private int height;

        /**
         * Never null: without an image URL the caller falls back to the page preview.
         */
        public String getImageUrl() {
            return imageUrl == null ? "" : imageUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
