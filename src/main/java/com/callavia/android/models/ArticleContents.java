/*
 * Holds one content entry's display fields and the ids of its children. getCaption renders the
 * content HTML, or the title's HTML when content is empty, as styled text.
 */
package com.callavia.android.models;

import android.text.Html;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

public class ArticleContents {

    public String assetId;
    public String title;
    public String content;
    public String assetType;
    public String resourceUrl;
    public String byline;
    public String type;
    public List<String> children;

    public ArticleContents() {
        // children starts empty, so callers can add to it without a null check.
        this.children = new ArrayList<>();
    }

    public Spanned getCaption() {
        if (content != null && !content.isEmpty())
            return Html.fromHtml(content);

        return Html.fromHtml(title);
    }
}
