/*
 * Gson model of an article as delivered in JSON. The content list goes through
 * FailSafeContentAdapter, so malformed content degrades to fewer or no items instead of failing
 * the whole parse. getChildren derives the related assets from relationships. It drops any asset
 * already embedded as image or asset content and puts videos first, and isImageCollection builds
 * on that list. The canonical URL helpers test the last path segment and cut an id of fixed length
 * after the last underscore.
 */
package com.callavia.android.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Article {
    public String id;
    public List<String> flags;
    public List<Author> authors;
    public String presentation;
    public String update_time;
    public String canonical_url;
    public String byline;
    public Tags tags;
    public String url;
    public String type;
    public String source;
    public String slug;
    public String screenshot_url;
    public int revision;
    public boolean published;
    public int priority;
    public Object links;
    public PreviewImage preview_image;
    public String title;
    public boolean hide_headlines;
    public String summary;
    public String resource_url;
    /**
     * With nullSafe false, the adapter also receives a JSON null. Because that token is not an
     * array, it becomes an empty list.
     */
    @JsonAdapter(value = FailSafeContentAdapter.class, nullSafe = false)
    @SerializedName("content")
    public List<Content> content;
    public Relationships relationships;
    public boolean hide_details;
    public String start_time;

    public class Author {
        public String id;
        public String first_name;
        public String last_name;
        public String title;
        public String screen_name;
        public String email;
    }

    public class Sibling {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("asset_type")
        @Expose
        private String asset_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAsset_type() {
            return asset_type;
        }

        public void setAsset_type(String asset_type) {
            this.asset_type = asset_type;
        }

    }

    public class Child {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("asset_type")
        @Expose
        private String asset_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns "" for a missing type so callers can call equals on it without a null check.
         */
        public String getAsset_type() {
            return asset_type != null ? asset_type : "";
        }

        public void setAsset_type(String asset_type) {
            this.asset_type = asset_type;
        }

    }

    public class Relationships {

        @SerializedName("child")
        @Expose
        private List<Child> child = null;
        @SerializedName("parent")
        @Expose
        private List<Object> parent = null;
        @SerializedName("sibling")
        @Expose
        private List<Sibling> sibling = null;

        public List<Child> getChild() {
            return child;
        }

        public void setChild(List<Child> child) {
            this.child = child;
        }

        public List<Object> getParent() {
            return parent;
        }

        public void setParent(List<Object> parent) {
            this.parent = parent;
        }

        public List<Sibling> getSibling() {
            return sibling;
        }

        public void setSibling(List<Sibling> sibling) {
            this.sibling = sibling;
        }

    }

    /**
     * True for a "collection" whose remaining children are all images. A collection with no
     * remaining children also returns true.
     */
    public boolean isImageCollection() {
        if (type != null && type.equals("collection")) {
            for (Child child : getChildren()) {
                if (!child.getAsset_type().equals("image"))
                    return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Builds a new list on each call, so sorting it never reorders the stored relationships.
     */
    public List<Child> getChildren() {
        List<Child> children = new ArrayList<>();

        // Relationships and its child list may be absent, which yields no children.
        if (relationships != null && relationships.getChild() != null && relationships.getChild().size() > 0) {
            for (Child child : relationships.getChild()) {
                if (!isAssetInContent(child.getId()))
                    children.add(child);
            }
        }

        // Collections.sort is stable, so videos move to the front while the others keep their
        // order. Example: [image A, video B, image C] becomes [B, A, C].
        Collections.sort(children, (left, right) -> {
            if (left.getAsset_type().equals("video") && !right.getAsset_type().equals("video"))
                return -1;
            else if (!left.getAsset_type().equals("video") && right.getAsset_type().equals("video"))
                return 1;
            else
                return 0;
        });

        return children;
    }

    private boolean isAssetInContent(String assetId) {
        for (Content content : this.content) {
            // A child counts as embedded when a content item of type image or asset, in any letter
            // case, has a matching asset_id, also compared without case.
            if (content.type != null && (content.type.equalsIgnoreCase("image") || content.type.equalsIgnoreCase("asset")) && content.properties.asset_id.equalsIgnoreCase(assetId))
                return true;
        }
        return false;
    }

    public boolean isUrlCanonical() {
        boolean isCanonical = false;

        // Requires a ".html" ending and a slash. The segment is taken from the last slash onward.
        if (canonical_url != null && !canonical_url.isEmpty() && canonical_url.contains("/") && canonical_url.endsWith(".html")) {
            String lastSegment = canonical_url.substring(canonical_url.lastIndexOf("/"));
            // Example: ".../some-title_x1.html" has both a hyphen and an underscore in its last
            // segment, so it counts as canonical.
            if (lastSegment.contains("_") && lastSegment.contains("-"))
                isCanonical = true;
        }

        return isCanonical;
    }

    public String getCanonicalId() {
        if (canonical_url == null || canonical_url.isEmpty() || !canonical_url.contains("_"))
            return "";

        try {
            // the 36 characters following the last underscore
            return canonical_url.substring(canonical_url.lastIndexOf("_") + 1, canonical_url.lastIndexOf("_") + 37);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getSection() {
        // Only the first section tag is used. An absent or empty tag list yields "".
        if (tags != null && tags.section != null && !tags.section.isEmpty())
            return tags.section.get(0);

        return "";
    }

    // Skips non-array content and non-object array entries instead of failing
    private static final class FailSafeContentAdapter extends TypeAdapter<List<Content>> {
        @Override
        public void write(final JsonWriter writer, final List<Content> value) {
            // Writing is unsupported, so serializing an Article with Gson throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public List<Content> read(final JsonReader reader) throws IOException {
            if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                reader.skipValue();
                return new ArrayList<>();
            }

            // The array is first read as generic JSON elements. Then each object is mapped to
            // Content on its own. Example: [{...}, "text", {...}] yields two items.
            List<JsonElement> jsonElements = new Gson().fromJson(reader, new TypeToken<List<JsonElement>>(){}.getType());
            List<Content> contentItems = new ArrayList<>();

            for (JsonElement jsonElement : jsonElements)
                if (jsonElement instanceof JsonObject)
                    contentItems.add(new Gson().fromJson(jsonElement, Content.class));

            return contentItems;
        }
    }
}
