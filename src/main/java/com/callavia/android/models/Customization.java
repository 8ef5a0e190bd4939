/*
 * Turns nullable per-area appearance settings (block cards, sections, navigation elements, article
 * pages, collections and general options) into ready-to-use colors, flags and strings. Each getter
 * first checks that its settings object exists. Most also require that object's enable_settings
 * flag to equal 1. Hex-color getters additionally require Utility.isValidHexColorCode to accept
 * the stored string before passing it to Utility.parseColor. When a check fails, the hex-color
 * getters return 0 and the other getters return a fixed default, so callers always get a usable
 * value. The getters only read fields and never change them.
 */
package com.callavia.android.models;

import android.graphics.Color;

import com.callavia.android.utilities.Utility;

/**
 * Holds one nullable object per settings area, and the getters below translate them into values
 * with defaults.
 */
public class Customization {
    /**
     * Any of these objects may be null, and each getter tests the one it reads for null before
     * dereferencing it.
     */
    public GeneralSettings general_settings;
    public BlockCardSettings block_card_settings;
    public SectionSettings section_settings;
    public NavigationElementSettings navigation_element_settings;
    public ArticleDetailSettings article_detail_settings;
    public CollectionSettings collection_settings;
    public DarkModeSettings dark_mode_settings;

    // Block Card settings
    public int getFeedBackgroundColor() {
        // The && checks run left to right, so a null block_card_settings is never dereferenced and
        // a string is only parsed after isValidHexColorCode accepts it.
        if (block_card_settings != null && block_card_settings.enable_settings == 1 && Utility.isValidHexColorCode(block_card_settings.view_color))
            return Utility.parseColor(block_card_settings.view_color);
        // Returned when the settings are null, when enable_settings is anything other than 1, or
        // when the color fails validation. As an Android color int, 0 is fully transparent. Every
        // hex-color getter in this class uses this same fallback.
        return 0;
    }

    public int getBlockBackgroundColor() {
        if (block_card_settings != null && block_card_settings.enable_settings == 1 && Utility.isValidHexColorCode(block_card_settings.card_bg_color))
            return Utility.parseColor(block_card_settings.card_bg_color);
        return 0;
    }

    public int getBlockTextColor() {
        if (block_card_settings != null && block_card_settings.enable_settings == 1 && Utility.isValidHexColorCode(block_card_settings.primary_color))
            return Utility.parseColor(block_card_settings.primary_color);
        return 0;
    }

    public int getBlockSecondaryColor() {
        if (block_card_settings != null && block_card_settings.enable_settings == 1 && Utility.isValidHexColorCode(block_card_settings.secondary_color))
            return Utility.parseColor(block_card_settings.secondary_color);
        return 0;
    }

    public int getBlockTitleColor() {
        if (block_card_settings != null && block_card_settings.enable_settings == 1 && Utility.isValidHexColorCode(block_card_settings.block_title_color))
            return Utility.parseColor(block_card_settings.block_title_color);
        return 0;
    }

    public int getBlockAccentColor() {
        if (block_card_settings != null && block_card_settings.enable_settings == 1 && Utility.isValidHexColorCode(block_card_settings.accent_color))
            return Utility.parseColor(block_card_settings.accent_color);
        return 0;
    }

    /**
     * Returns timestamp_setting as stored, without checking it against the DATE_* constants, so
     * any number reaches callers unchanged. When block settings are null or disabled, the result
     * is DATE_PRETTY (1).
     */
    public int getBlockDateSetting() {
        if (block_card_settings != null && block_card_settings.enable_settings == 1)
            return block_card_settings.timestamp_setting;
        return DATE_PRETTY;
    }

    /**
     * Defaults to true. It is false only when the settings exist, are enabled and
     * source_appearance differs from 1. For example, enable_settings 1 with source_appearance 0
     * gives false, while enable_settings 0 with the same value gives true.
     */
    public boolean getBlockSourceAppearance() {
        if (block_card_settings == null || block_card_settings.enable_settings != 1 || block_card_settings.source_appearance == 1)
            return true;
        return false;
    }

    /**
     * Follows the same default-to-true rule as getBlockSourceAppearance, driven by
     * accent_bar_appearance.
     */
    public boolean getBlockAccentBarAppearance() {
        if (block_card_settings == null || block_card_settings.enable_settings != 1 || block_card_settings.accent_bar_appearance == 1)
            return true;
        return false;
    }

    // Section Settings
    public int getSectionBackgroundColor() {
        // Section getters guard section_settings with the same null, enable_settings == 1 and
        // hex-validity checks, falling back to 0.
        if (section_settings != null && section_settings.enable_settings == 1 && Utility.isValidHexColorCode(section_settings.view_color))
            return Utility.parseColor(section_settings.view_color);
        return 0;
    }

    public int getSectionTextColor() {
        if (section_settings != null && section_settings.enable_settings == 1 && Utility.isValidHexColorCode(section_settings.text_color))
            return Utility.parseColor(section_settings.text_color);
        return 0;
    }

    public int getSectionHeaderTextColor() {
        if (section_settings != null && section_settings.enable_settings == 1 && Utility.isValidHexColorCode(section_settings.header_text_color))
            return Utility.parseColor(section_settings.header_text_color);
        return 0;
    }

    public int getCellBackgroundColor() {
        if (section_settings != null && section_settings.enable_settings == 1 && Utility.isValidHexColorCode(section_settings.cell_fill_color))
            return Utility.parseColor(section_settings.cell_fill_color);
        return 0;
    }

    /**
     * Unlike the other section getters, this one reads no hex string. indicator_color acts as a
     * switch between two fixed platform colors.
     */
    public int getIndicatorColor() {
        int defaultLight = Color.LTGRAY;
        int defaultDark = Color.BLACK;

        // BLACK is chosen only when section settings exist, are enabled and indicator_color is not
        // 1. For example, enable_settings 1 with indicator_color 0 gives BLACK. An indicator_color
        // of 1, disabled settings or null settings all give LTGRAY.
        if (section_settings != null && section_settings.enable_settings == 1 && section_settings.indicator_color != 1)
            return defaultDark;

        return defaultLight;
    }

    // Nav Bar and Tab Bar Settings
    public int getNavBarBackgroundColor() {
        // Navigation getters guard navigation_element_settings the same way, each parsing one of
        // its eight color strings or returning 0.
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.nav_bar_bg_color))
            return Utility.parseColor(navigation_element_settings.nav_bar_bg_color);
        return 0;
    }

    public int getNavBarTextColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.nav_bar_text_color))
            return Utility.parseColor(navigation_element_settings.nav_bar_text_color);
        return 0;
    }

    public int getTabBarBackgroundColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.tab_bar_bg_color))
            return Utility.parseColor(navigation_element_settings.tab_bar_bg_color);
        return 0;
    }

    public int getTabBarSelectedColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.tab_bar_icon_selected_color))
            return Utility.parseColor(navigation_element_settings.tab_bar_icon_selected_color);
        return 0;
    }

    public int getTabBarUnselectedColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.tab_bar_icon_unselected_color))
            return Utility.parseColor(navigation_element_settings.tab_bar_icon_unselected_color);
        return 0;
    }

    public int getStickyAdColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.sticky_ad_bg_color))
            return Utility.parseColor(navigation_element_settings.sticky_ad_bg_color);
        return 0;
    }

    public int getButtonColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.button_color))
            return Utility.parseColor(navigation_element_settings.button_color);
        return 0;
    }

    public int getButtonTextColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.button_text_color))
            return Utility.parseColor(navigation_element_settings.button_text_color);
        return 0;
    }

    // Settings for Article Page
    public int getArticleTextColor() {
        // Article color getters apply the same guard to article_detail_settings and its four color
        // strings.
        if (article_detail_settings != null && article_detail_settings.enable_settings == 1 && Utility.isValidHexColorCode(article_detail_settings.primary_text_color))
            return Utility.parseColor(article_detail_settings.primary_text_color);
        return 0;
    }

    public int getArticleLinkColor() {
        if (article_detail_settings != null && article_detail_settings.enable_settings == 1 && Utility.isValidHexColorCode(article_detail_settings.secondary_link_color))
            return Utility.parseColor(article_detail_settings.secondary_link_color);
        return 0;
    }

    public int getEmbeddedTextColor() {
        if (article_detail_settings != null && article_detail_settings.enable_settings == 1 && Utility.isValidHexColorCode(article_detail_settings.embedded_content_text_color))
            return Utility.parseColor(article_detail_settings.embedded_content_text_color);
        return 0;
    }

    public int getEmbeddedBgColor() {
        if (article_detail_settings != null && article_detail_settings.enable_settings == 1 && Utility.isValidHexColorCode(article_detail_settings.embedded_content_bg_color))
            return Utility.parseColor(article_detail_settings.embedded_content_bg_color);
        return 0;
    }

    /**
     * True unless article settings are present, enabled and show_related_content differs from 1,
     * so related content defaults to on.
     */
    public boolean showRelatedContent() {
        if (article_detail_settings == null || article_detail_settings.enable_settings != 1 || article_detail_settings.show_related_content == 1)
            return true;
        return false;
    }

    /**
     * Ignores enable_settings: a font_style of serif in any letter case returns true even when
     * article settings are disabled. Null settings or a null font_style give false.
     */
    public boolean isSerifFont() {
        if (article_detail_settings != null && article_detail_settings.font_style != null)
            return article_detail_settings.font_style.equalsIgnoreCase("serif");
        
        return false;
    }

    /**
     * Also ignores enable_settings. It returns an empty string rather than null when the settings
     * or the footer field are missing.
     */
    public String getArticleFooterContent() {
        if (article_detail_settings != null && article_detail_settings.footer_embedded_content != null)
            return article_detail_settings.footer_embedded_content;

        return "";
    }

    // Photo and Video Settings
    public int getCollectionBgColor() {
        // Collection getters guard collection_settings likewise, each reading one of its seven
        // color strings.
        if (collection_settings != null && collection_settings.enable_settings == 1 && Utility.isValidHexColorCode(collection_settings.background_color))
            return Utility.parseColor(collection_settings.background_color);
        return 0;
    }

    public int getCollectionBodyTextColor() {
        if (collection_settings != null && collection_settings.enable_settings == 1 && Utility.isValidHexColorCode(collection_settings.body_text_color))
            return Utility.parseColor(collection_settings.body_text_color);
        return 0;
    }

    public int getCollectionCaptionTextColor() {
        if (collection_settings != null && collection_settings.enable_settings == 1 && Utility.isValidHexColorCode(collection_settings.caption_text_color))
            return Utility.parseColor(collection_settings.caption_text_color);
        return 0;
    }

    public int getCollectionGridButtonFillColor() {
        if (collection_settings != null && collection_settings.enable_settings == 1 && Utility.isValidHexColorCode(collection_settings.grid_button_fill_color))
            return Utility.parseColor(collection_settings.grid_button_fill_color);
        return 0;
    }

    public int getCollectionGridButtonIconColor() {
        if (collection_settings != null && collection_settings.enable_settings == 1 && Utility.isValidHexColorCode(collection_settings.grid_button_icon_color))
            return Utility.parseColor(collection_settings.grid_button_icon_color);
        return 0;
    }

    public int getCollectionGridCellColor() {
        if (collection_settings != null && collection_settings.enable_settings == 1 && Utility.isValidHexColorCode(collection_settings.grid_cell_fill_color))
            return Utility.parseColor(collection_settings.grid_cell_fill_color);
        return 0;
    }

    public int getCollectionGridStrokeColor() {
        if (collection_settings != null && collection_settings.enable_settings == 1 && Utility.isValidHexColorCode(collection_settings.grid_cell_stroke_color))
            return Utility.parseColor(collection_settings.grid_cell_stroke_color);
        return 0;
    }

    // Miscellaneous Settings
    public boolean useNativeEndPoint() {
        // General settings have no enable_settings flag, so each of these reads its field as soon
        // as general_settings is non-null.
        return general_settings != null && general_settings.use_native_endpoint == 1;
    }

    /**
     * The return type is a boxed Boolean, but the expression always yields true or false, never
     * null.
     */
    public Boolean showNativeNewsletter() {
        return (general_settings != null && general_settings.enable_newsletter_subscriptions == 1);
    }

    public String getAppMinVersion() {
        // Returns null both when general_settings is absent and when android_min_version is unset,
        // so callers must handle null.
        return general_settings != null && general_settings.android_min_version != null ? general_settings.android_min_version : null;
    }

    public Boolean showDarkStatusBar() {
        // Calling equals on the literal keeps a null status_bar_appearance from throwing. The
        // match is case-sensitive, so Dark or DARK gives false.
        return (general_settings != null && "dark".equals(general_settings.status_bar_appearance));
    }

    /**
     * Integer flags here use 1 for on, matching the == 1 tests in the getters above.
     */
    private class GeneralSettings {
        public int use_native_endpoint;
        public int enable_newsletter_subscriptions;
        public int enable_review_prompt;
        public String android_min_version;
        public String status_bar_appearance;
    }

    /**
     * Color fields hold strings that are only parsed after isValidHexColorCode accepts them. Int
     * flags treat 1 as on.
     */
    public static class BlockCardSettings {
        public int enable_settings;
        public String view_color;
        public String card_bg_color;
        public String primary_color;
        public String secondary_color;
        public String block_title_color;
        public String accent_color;
        public int timestamp_setting;
        public int source_appearance;
        public int accent_bar_appearance;
    }

    public static class SectionSettings {
        public int enable_settings;
        public String view_color;
        public String text_color;
        public String header_text_color;
        public String cell_fill_color;
        /**
         * Read as a switch by getIndicatorColor: when settings are enabled, 1 selects LTGRAY and
         * any other value selects BLACK.
         */
        public int indicator_color;
    }

    public static class NavigationElementSettings {
        public int enable_settings;
        public String nav_bar_bg_color;
        public String nav_bar_text_color;
        public String tab_bar_bg_color;
        public String tab_bar_icon_selected_color;
        public String tab_bar_icon_unselected_color;
        public String sticky_ad_bg_color;
        public String button_color;
        public String button_text_color;
    }

    public static class ArticleDetailSettings {
        public int enable_settings;
        public String primary_text_color;
        public String secondary_link_color;
        public String embedded_content_text_color;
        public String embedded_content_bg_color;
        public int show_related_content;
        /**
         * Compared case-insensitively against serif in isSerifFont.
         */
        public String font_style;
        public String footer_embedded_content;
    }

    public static class CollectionSettings {
        public int enable_settings;
        public String background_color;
        public String body_text_color;
        public String caption_text_color;
        public String grid_button_fill_color;
        public String grid_button_icon_color;
        public String grid_cell_fill_color;
        public String grid_cell_stroke_color;
    }

    public static class DarkModeSettings {
        public int enable_settings;
        public String primary_color;
        public String secondary_color;
    }

    /**
     * Date display modes. getBlockDateSetting falls back to DATE_PRETTY when block settings are
     * missing or disabled.
     */
    public static final int DATE_HIDDEN = 0;
    public static final int DATE_PRETTY = 1;
    public static final int DATE_POSTED = 2;
}
