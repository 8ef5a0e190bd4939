/*
 * Wraps one Blocks value in the field pinned_content.
 */
package com.callavia.android.models;

public class PinnedContentElement {
    public Blocks pinned_content;
}
