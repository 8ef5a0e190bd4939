/*
 * Holds one article parsed from JSON, with most fields bound by their own names and the body kept
 * as a Spanned built from HTML. The body comes from sContentSerializer, a Gson JsonDeserializer
 * that takes effect only once it is registered for Spanned on the Gson instance that parses the
 * article. The nested Relationships, Sibling, Child and VideoMetadata classes mirror sub-objects
 * of the payload. getVideoType and getProvider derive simple values from video_metadata and
 * resource_url.
 */
package com.callavia.android.models;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleString {

    /**
     * Gson cannot build the Spanned interface by reflection, so this field needs the deserializer
     * registered for Spanned, such as sContentSerializer below.
     */
    public Spanned content;
    public String id;
    public String slug;
    public String url;
    public String type;
    public String resource_url;
    public String title;
    public String byline;
    public String start_time;
    public String summary;
    public List<String> flags;
    public String presentation;
    public String source;
    public String update_time;
    public int revision;
    public boolean hide_headlines;
    public boolean hide_details;
    public PreviewImage preview_image;
    public String screenshot_url;
    public Tags tags;
    public boolean published;
    public String canonical_url;
    public int priority;
    public Relationships relationships;
    public VideoMetadata video_metadata;

    /**
     * Returns an empty string instead of null when video_metadata or its type is missing, so
     * callers can compare the result directly.
     */
    public String getVideoType() {
        if (video_metadata != null) {
            if (video_metadata.type != null) {
                return video_metadata.type;
            }
        }
        return "";
    }

    /**
     * Uses a case-sensitive substring test, and resource_url must be non-null. A URL containing
     * "field59" gives "field59"; every other URL gives "BLOX".
     */
    public String getProvider() {
        if(resource_url.contains("field59")) {
            return "field59";
        } else {
            return "BLOX";
        }
    }

    /**
     * Each list stays null when its key is absent. parent holds raw Objects, so any JSON shape
     * there deserializes.
     */
    public static class Relationships {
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

    public static class Sibling {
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

    public static class Child {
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

    public static class VideoMetadata {
        String type;
    }

    // Accepts either a plain HTML string or an array of content blocks, of which "para" blocks are joined
    public static JsonDeserializer<Spanned> sContentSerializer = (json, typeOfT, context) -> {
        try {
            // A missing element yields an empty Spanned rather than null.
            if (json == null) {
                return Html.fromHtml("");
            }
            if (json.isJsonPrimitive()) {
                return Html.fromHtml(json.getAsString());
            } else if (json.isJsonArray()) {
                JsonArray jArray = json.getAsJsonArray();

                StringBuilder buffer = new StringBuilder();
                // Each element must be a JSON object. A bare string or number makes
                // getAsJsonObject throw, and the catch below then empties the whole body.
                for (final JsonElement o : jArray) {
                    {
                        JsonObject obj = o.getAsJsonObject();
                        // Only blocks whose type is "para" add text. A para block with no content
                        // key throws on null and empties the whole result.
                        if (obj.get("type") != null) {
                            if (obj.get("type").getAsString().equals("para")) {
                                buffer.append(obj.get("content").getAsString());
                            }
                        }
                        // The separator follows every element, skipped ones included, so [para
                        // "A", image, para "B"] builds "A<br><br><br><br>B".
                        buffer.append("<br><br>");
                    }
                }
                // Strips the trailing separator, so [para "A"] gives "A". The size check stops
                // delete from getting a negative start on an empty buffer.
                if (jArray.size() > 0)
                    buffer.delete(buffer.length() - "<br><br>".length(), buffer.length());
                return Html.fromHtml(buffer.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached for a JSON object or JsonNull, and after any caught exception, giving an empty
        // Spanned.
        return Html.fromHtml("");
    };
}
