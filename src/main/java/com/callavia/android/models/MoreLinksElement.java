/*
 * Wraps a list of link entries in the single field more_links.
 */
package com.callavia.android.models;

import java.util.List;

public class MoreLinksElement {
    public List<MoreLinks> more_links;
}
