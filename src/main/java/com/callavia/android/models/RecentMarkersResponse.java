/*
 * Pairs a total count with a list of Marker results; both getters return the fields as stored.
 */
package com.callavia.android.models;

import java.util.List;

public class RecentMarkersResponse {
    public int total;
    public List<Marker> results;

    public int getTotal() {
        return total;
    }

    public List<Marker> getResults() {
        return results;
    }
}
