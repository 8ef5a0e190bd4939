package com.callavia.android.models;

/**
 * An e-edition publication from list_publications; name is shown as its tab.
 */
public class Publication {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
