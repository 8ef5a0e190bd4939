/*
 * Wraps the list of blocks that arrives under the asset_feed key.
 */
package com.callavia.android.models;

public class AssetFeedElement {

    public Blocks asset_feed;
}
