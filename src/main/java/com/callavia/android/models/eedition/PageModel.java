package com.callavia.android.models.eedition;

import java.util.List;

/**
 * A page of an edition from list_pages: page is the printed page label, preview the thumbnail
 * URL, section the page's sections ("puzzles" marks a puzzle page).
 */
public class PageModel {
    private String id;
    private String page;
    private String preview;
    private List<String> section;

    public String getId() {
        return id;
    }

    public String getPage() {
        return page;
    }

    public String getPreview() {
        return preview;
    }

    public List<String> getSection() {
        return section;
    }
}
