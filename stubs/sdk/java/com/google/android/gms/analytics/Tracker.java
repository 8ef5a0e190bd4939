// Stand-in for the v4 analytics SDK's Tracker (not served by the registry): sends nothing and
// keeps the last hits in memory, each with the screen name set when it was sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private static final int MAX_HITS = 50;

    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("screen", screenName);
        }
        hits.add(hit);
        if (hits.size() > MAX_HITS) {
            hits.remove(0);
        }
    }

    /**
     * The hits kept so far, oldest first.
     */
    public synchronized List<Map<String, String>> getLastHits() {
        return new ArrayList<>(hits);
    }
}
