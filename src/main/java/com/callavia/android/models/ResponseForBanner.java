/*
 * Wraps a Blocks value; getBreakingNews returns the breaking_news field unchanged.
 */
package com.callavia.android.models;

public class ResponseForBanner {
    public Blocks breaking_news;

    public Blocks getBreakingNews() {
        return breaking_news;
    }
}
