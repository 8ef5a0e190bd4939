package com.callavia.android.models.eedition;

import java.util.List;

/**
 * An area of a page: uuid is the article it opens, type "cutout" marks an area that can be
 * cropped, regions are its rectangles.
 */
public class Segment {
    private String uuid;
    private String type;
    private List<Region> regions;

    public String getUuid() {
        return uuid;
    }

    public String getType() {
        return type;
    }

    public List<Region> getRegions() {
        return regions;
    }
}
