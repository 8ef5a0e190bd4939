/*
 * Groups tag strings into geo, section, keyword and site lists, any of which may be null.
 */
package com.callavia.android.models;

import java.util.List;

public class Tags {
    public List<String> geo;
    public List<String> section;
    public List<String> keyword;
    public List<String> site;

}
