/*
 * Gathers four content element slots (pinned content, asset feed, topics and more links), any of
 * which may be null.
 */
package com.callavia.android.models;

public class Section {
    public PinnedContentElement pinnedContentElement;
    public AssetFeedElement assetFeedElement;
    public TopicsElement topicsElement;
    public MoreLinksElement moreLinksElement;

}
