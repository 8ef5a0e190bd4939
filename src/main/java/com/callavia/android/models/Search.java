/*
 * Holds a list of search items and a total count that is stored separately from the list.
 */
package com.callavia.android.models;

import java.util.List;

public class Search {
    public List<SearchItem> items;
    public int total;
}
