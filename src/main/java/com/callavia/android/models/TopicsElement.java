/*
 * Wraps a list of Topics in the field topics.
 */
package com.callavia.android.models;

import java.util.List;

public class TopicsElement {
    public List<Topics> topics;

}
