/*
 * Describes a topic that is either a header or a child of a parent topic, and derives a display
 * label and a slash-joined system name from it.
 */
package com.callavia.android.models;

public class ForYouTopic {
    public String name;
    public String alternateName;
    public boolean isHeader;
    public String parent;

    public ForYouTopic(String name, String alternateName, boolean isHeader, String parent) {
        this.name = name;
        this.alternateName = alternateName;
        this.isHeader = isHeader;
        this.parent = parent;
    }

    public String getLabel() {
        // The literal text null counts as missing, just like a null or empty alternateName.
        if (alternateName != null && !alternateName.isEmpty() && !alternateName.equals("null"))
            return alternateName;
        // Capitalizes the first character and turns underscores after it into spaces, so
        // local_news becomes Local news. An empty name makes substring(0, 1) throw.
        return name.substring(0, 1).toUpperCase() + name.substring(1).replace("_", " ");
    }

    public String getSystemName() {
        if (isHeader)
            return name;
        // Children are qualified by their parent, so parent sports and name golf give sports/golf.
        return parent + "/" + name;
    }
}
