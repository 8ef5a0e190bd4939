/*
 * Models one feed block: its layout style, its cards, its ad and notification settings, and the
 * colors used to draw it. Colors are stored as hex strings with defaults. Getters check each
 * string with Utility.isValidHexColorCode, pass four-character codes through
 * Utility.convertColorString, and otherwise fall back to Configuration defaults or fixed
 * constants. The background, text, accent and accent-bar lookups consult
 * Configuration.getCustomization() first, so app-wide customization outranks the block's own
 * values. Other methods choose shapes and visibility from style and background, resolve the zip
 * code and ad unit, and build related-item lists from the cards.
 */
package com.callavia.android.models;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.gson.annotations.SerializedName;
import com.callavia.android.R;
import com.callavia.android.db.Prefs;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Block {

    public String id;
    public String style;
    public String title = "";
    @SerializedName("background_color")
    public String background_color = "";
    @SerializedName("text_color")
    public String text_color = "#ffffff";
    /**
     * The default "#ffffff" is neither "enabled" nor "disabled". getAccentBarVisibility therefore
     * falls through to the app-level setting unless the JSON supplies one of those two words.
     */
    public String accent_bar = "#ffffff";
    public String accent_color;
    public String accent_color_text;
    public List<Notification_topic> notification_topics = new ArrayList<>();
    public String asset_icon;
    public String days = "7";
    public String zip_code = "";
    public String text_color_secondary ="#D3D3D3";
    public String text_color_condition ="#A9A9A9";
    public String text_color_value = "#D3D3D3";
    public String text_rectangle_selected = "#000000";
    public String text_rectangle_unselected = "#ffffff";
    public String bg_rectangle_selected = "#000000";
    public String bg_rectangle_unselected = "#D3D3D3";
    public String bg_details = "#000000";
    public String text_details = "#ffffff";
    public String arrow_color = "light";
    @SerializedName("ad_unit")
    public AdUnit adUnit;
    public String unit;
    public String pos;
    public String adSize;
    public String nag_message;
    public String title_note;
    public String nag_icon;
    public String nag_message_logged_in;
    public String nag_icon_logged;

    /**
     * Only the exact value "light" gives white. "dark", any other word, or a different letter case
     * all give black.
     */
    public int getArrowColor() {
        if (arrow_color.equals("light")) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }

    /**
     * The block's cards in feed order. The list starts empty, so the loops below do nothing when
     * the JSON has no assets.
     */
    public List<Card> assets = new ArrayList<>();

    public List<Card> getAssets() {
        return assets;
    }

    /**
     * Customization wins only when it exists and is non-zero. Zero counts as unset, so fully
     * transparent black cannot be forced through it and the block's own color is used instead.
     */
    public int getBackgroundColor() {
        if (Configuration.getCustomization() != null) {
            if (Configuration.getCustomization().getBlockBackgroundColor() != 0) {
                return Configuration.getCustomization().getBlockBackgroundColor();
            }
        }
        return getBlockBackgroundColor();
    }
    /**
     * Color.parseColor rejects the short "#RGB" form, so four-character codes such as "#fff" are
     * converted before parsing. Other valid codes go straight to parseColor.
     */
    public int getBlockBackgroundColor() {
        if (Utility.isValidHexColorCode(background_color)) {

            if(background_color.length() == 4) {
                return Color.parseColor(Utility.convertColorString(background_color));
            } else {
                return Color.parseColor(background_color);
            }
        } else {
            return Configuration.getDefaultBackgroundColor();
        }
    }
    public int getTextColor() {
        if (Configuration.getCustomization() != null) {
            if (Configuration.getCustomization().getBlockTextColor() != 0) {
                return Configuration.getCustomization().getBlockTextColor();
            }
        }
        return getBlockTextColor();
    }
    public int getBlockTextColor() {
        if (Utility.isValidHexColorCode(text_color)) {
            if(text_color.length() == 4) {
                return Color.parseColor(Utility.convertColorString(text_color));
            } else {
                return Color.parseColor(text_color);
            }
        } else {
            return Configuration.getDefaultTextColor();
        }
    }
    /**
     * Repeats the customization check inline, then parses accent_color the same way as
     * getBlockBackgroundColor.
     */
    public int getAccentColor() {
        if (Configuration.getCustomization() != null) {
            if (Configuration.getCustomization().getBlockAccentColor() != 0) {
                return Configuration.getCustomization().getBlockAccentColor();
            }
        }
        if (Utility.isValidHexColorCode(accent_color)) {
            if(accent_color.length() == 4) {
                return Color.parseColor(Utility.convertColorString(accent_color));
            } else {
                return Color.parseColor(accent_color);
            }
        } else {
            return Configuration.getDefaultAccentColor();
        }
    }

    /**
     * Unlike the accent color, this one has no customization layer.
     */
    public int getAccentTextColor() {
        if (Utility.isValidHexColorCode(accent_color_text)) {
            if (accent_color_text.length() == 4) {
                return Color.parseColor(Utility.convertColorString(accent_color_text));
            } else {
                return Color.parseColor(accent_color_text);
            }
        } else {
            return Configuration.getDefaultAccentTextColor();
        }
    }

    /**
     * This getter and the ones after it, through getTextDetailsColor, skip Configuration entirely.
     * Each falls back to a fixed color equal to its field's default, so a malformed code renders
     * the same as an absent one.
     */
    public int getTextColorSecondary() {
        if (Utility.isValidHexColorCode(text_color_secondary)) {
            if(text_color_secondary.length() == 4) {
                return Color.parseColor(Utility.convertColorString(text_color_secondary));
            } else {
                return Color.parseColor(text_color_secondary);
            }
        } else {
            return Color.parseColor("#D3D3D3");
        }
    }

    public int getTextColorCondition() {
        if (Utility.isValidHexColorCode(text_color_condition)) {
            if(text_color_condition.length() == 4) {
                return Color.parseColor(Utility.convertColorString(text_color_condition));
            } else {
                return Color.parseColor(text_color_condition);
            }
        } else {
            return Color.parseColor("#A9A9A9");
        }
    }

    public int getTextColorValue() {
        if (Utility.isValidHexColorCode(text_color_value)) {
            if(text_color_value.length() == 4) {
                return Color.parseColor(Utility.convertColorString(text_color_value));
            } else {
                return Color.parseColor(text_color_value);
            }
        } else {
            return Color.parseColor("#D3D3D3");
        }
    }

    public int getTextColorRectangleSelected() {
        if (Utility.isValidHexColorCode(text_rectangle_selected)) {
            if(text_rectangle_selected.length() == 4) {
                return Color.parseColor(Utility.convertColorString(text_rectangle_selected));
            } else {
                return Color.parseColor(text_rectangle_selected);
            }
        } else {
            return Color.BLACK;
        }
    }
    public int getTextColorRectangleUnSelected() {
        if (Utility.isValidHexColorCode(text_rectangle_unselected)) {
            if(text_rectangle_unselected.length() == 4) {
                return Color.parseColor(Utility.convertColorString(text_rectangle_unselected));
            } else {
                return Color.parseColor(text_rectangle_unselected);
            }
        } else {
            return Color.WHITE;
        }
    }
    public int getBgColorSelected() {
        if (Utility.isValidHexColorCode(bg_rectangle_selected)) {
            if(bg_rectangle_selected.length() == 4) {
                return Color.parseColor(Utility.convertColorString(bg_rectangle_selected));
            } else {
                return Color.parseColor(bg_rectangle_selected);
            }
        } else {
            return Color.BLACK;
        }
    }
    public int getBgColorUnSelected() {
        if (Utility.isValidHexColorCode(bg_rectangle_unselected)) {
            if(bg_rectangle_unselected.length() == 4) {
                return Color.parseColor(Utility.convertColorString(bg_rectangle_unselected));
            } else {
                return Color.parseColor(bg_rectangle_unselected);
            }
        } else {
            return Color.parseColor("#D3D3D3");
        }
    }
    public int getBgDetailsColor() {
        if (Utility.isValidHexColorCode(bg_details)) {
            if(bg_details.length() == 4) {
                return Color.parseColor(Utility.convertColorString(bg_details));
            } else {
                return Color.parseColor(bg_details);
            }
        } else {
            return Color.BLACK;
        }
    }
    public int getTextDetailsColor() {
        if (Utility.isValidHexColorCode(text_details)) {
            if(text_details.length() == 4) {
                return Color.parseColor(Utility.convertColorString(text_details));
            } else {
                return Color.parseColor(text_details);
            }
        } else {
            return Color.WHITE;
        }
    }

    /**
     * A null style gives no ads. The five listed styles are excluded by exact match, and every
     * other style allows ads.
     */
    public boolean shouldIncludeAds() {
        return style != null && !style.equals("video_slider") && !style.equals("pinned_content") && !style.equals("horizontal_slider") && !style.equals("mega_slider") && !style.equals("breaking_news");
    }

    /**
     * The block's video_ad_unit is used only when it is non-empty. A missing ad_unit, a null value
     * or an empty string all fall back to the app-wide unit.
     */
    public String getVideoAdUnit() {
        if (adUnit != null) {
            if (adUnit.video_ad_unit != null && !adUnit.video_ad_unit.isEmpty()) {
                return adUnit.video_ad_unit;
            }
        }
        return Configuration.getVideoAdUnit();
    }

    /**
     * A background matching Color.WHITE or Utility.parseColor("FFFFFF") selects
     * ImageView_AllCorner. Otherwise the choice is ImageView_LeftCorner when horizontal and
     * ImageView_TopCorner when not. The background comes from getBackgroundColor, so customization
     * can change the result.
     */
    public ShapeAppearanceModel getThumbShapeAppearanceModel(Context context, boolean horizontal) {
        return ShapeAppearanceModel
                .builder(context,
                        R.style.ShapeAppearance_MaterialComponents_MediumComponent,
                        getBackgroundColor() == Color.WHITE || getBackgroundColor() == Utility.parseColor("FFFFFF") ? R.style.ImageView_AllCorner : horizontal ? R.style.ImageView_LeftCorner : R.style.ImageView_TopCorner)
                .build();
    }

    /**
     * Only "headline_with_preview" and "player" count as horizontal. style must be non-null here.
     */
    public ShapeAppearanceModel getThumbShapeAppearanceModel(Context context) {
        if (style.equals("headline_with_preview") || style.equals("player")) {
            return getThumbShapeAppearanceModel(context, true);
        } else {
            return getThumbShapeAppearanceModel(context, false);
        }
    }

    /**
     * A white background or the "headline_with_preview" style selects ImageView_BottomLeftCorner,
     * and anything else gets ImageView_NoCorner. style is read only when the background test
     * fails.
     */
    public ShapeAppearanceModel getPlayShapeAppearanceModel(Context context) {
        return ShapeAppearanceModel
                .builder(context,
                        R.style.ShapeAppearance_MaterialComponents_MediumComponent,
                        getBackgroundColor() == Color.WHITE || getBackgroundColor() == Utility.parseColor("FFFFFF") || style.equals("headline_with_preview") ? R.style.ImageView_BottomLeftCorner : R.style.ImageView_NoCorner)
                .build();
    }

    /**
     * Resolves in this order: the block's own "disabled" or "enabled"; then, if customization
     * exists, its flag alone; then Configuration.getAccentBar(); and finally visible. For example,
     * the default "#ffffff" with no customization and an app setting of "enabled" gives
     * View.VISIBLE.
     */
    public int getAccentBarVisibility() {
        if (accent_bar != null) {
            if (accent_bar.equals("disabled")) {
                return View.GONE;
            } else if (accent_bar.equals("enabled")) {
                return View.VISIBLE;
            }
        }
        if (Configuration.getCustomization() != null) {
            return Configuration.getCustomization().getBlockAccentBarAppearance() ? View.VISIBLE : View.GONE;
        } else {
            if (Configuration.getAccentBar().equals("disabled")) {
                return View.GONE;
            }
        }
        return View.VISIBLE;
    }

    /**
     * A zip code saved in Prefs outranks the block's zip_code, which in turn outranks the
     * configured default. Prefs.getZipcode() must return non-null.
     */
    public String getZipcode() {
        if (!Prefs.getZipcode().isEmpty()) {
            return Prefs.getZipcode();
        } else if (zip_code != null && !zip_code.isEmpty()) {
            return zip_code;
        } else return Configuration.getDefaultZipcode();
    }

    /**
     * Returns a new list of the cards whose asset_type is exactly "audio", in feed order. Cards
     * without an asset_type are skipped.
     */
    public List<Card> getAudioPlayerCards() {
        List<Card> cards = new ArrayList<>();
        for (int i = 0; i < assets.size(); i++) {
            if (assets.get(i).asset_type != null) {
                if (assets.get(i).asset_type.equals("audio")) {
                    cards.add(assets.get(i));
                }
            }
        }
        return cards;
    }

    /**
     * Builds up to four related items from the cards around the one with the given uuid. That card
     * itself is left out, as is any card whose title is null or empty.
     */
    public ArrayList<SearchItem> getNextItems(String uuid) {
        ArrayList<SearchItem> items = new ArrayList<>();
        // Filters a copy, so the loop over assets can remove entries without a
        // ConcurrentModificationException. Card does not override equals, so remove drops that
        // exact instance.
        ArrayList<Card> tempList = new ArrayList<>(assets);
        for (Card card : assets) {
            if (card.title != null && !card.title.isEmpty()) continue;
            tempList.remove(card);
        }
        // Items after the current one come first, followed by those before it
        int num = -1;
        // Example with titled cards A, B, C, D, E where C is current: A and B are appended, C sets
        // num to 0, D is inserted at 0 and E at 1, giving D, E, A, B. If no uuid matches, every
        // card is appended in order.
        for (int i = 0; i < tempList.size(); i++) {
            if(tempList.get(i).uuid.equals(uuid)) {
                num = 0;
            } else if (num > -1) {
                items.add(num, new SearchItem(tempList.get(i)));
                num++;
            } else {
                items.add(new SearchItem(tempList.get(i)));
            }
        }
        // Keeps the first four after reordering, copied into a new list that does not share
        // storage with the longer one.
        if (items.size() > 4) {
            return new ArrayList<>(items.subList(0, 4));
        }
        return items;
    }

    /**
     * Blocks are equal when id and style match, whatever their title, colors or cards. This
     * block's id and style must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Block block = (Block) o;
        return id.equals(block.id) && style.equals(block.style);
    }

    /**
     * Hashes the same two fields as equals, keeping the two consistent for hash-based collections.
     * Objects.hash accepts nulls.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, style);
    }

}
