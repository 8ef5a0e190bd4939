package com.callavia.android.models.eedition;

/**
 * A rectangle of a segment, in page image pixels.
 */
public class Region {
    private Integer left;
    private Integer top;
    private Integer width;
    private Integer height;

    public Integer getLeft() {
        return left;
    }

    public Integer getTop() {
        return top;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
