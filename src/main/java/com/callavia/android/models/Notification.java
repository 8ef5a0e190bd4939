/*
 * Holds a version number and a list of topics; the list starts empty rather than null.
 */
package com.callavia.android.models;

import java.util.ArrayList;
import java.util.List;

public class Notification {

    public Integer version;
    public List<Topic> topics = new ArrayList<>();

}
