/*
 * Tests the feed adapter's block rules by setting the configuration directly, parsing blocks from
 * JSON, and reading back view types or asset lists. The first test builds one block per style:
 * asset styles get their view type when they have assets and -1 when they are empty, while the
 * other styles keep their type even when empty. The second test shows that the adapter inserts
 * banners into the passed blocks' asset lists and that a second adapter over the same list inserts
 * none again.
 */
package com.callavia.android.adapters;

import static org.junit.Assert.assertEquals;

import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The feed's block rules: style to view type, asset styles hidden when empty, the manual floating banner, banners on rebuild. */
@RunWith(RobolectricTestRunner.class)
public class FeedComponentAdapterTest {

    /**
     * Each pair is an asset style and its view type; these styles are hidden, as -1, when they
     * have no assets.
     */
    private static final Object[][] ASSET_STYLES = {{"mega", 3}, {"feature", 4}, {"extended_details", 5}, {"portrait", 6},
            {"square", 7}, {"two_column_grid", 8}, {"horizontal_slider", 9}, {"player", 10}, {"headline_with_preview", 16},
            {"video_slider", 24}, {"mega_slider", 27}, {"breaking_news", 28}, {"audio_slider", 29}, {"headline", 0}};
    /**
     * These styles keep their view type even with an empty asset list.
     */
    private static final Object[][] OTHER_STYLES = {{"notification_slider", 1}, {"notification_topics", 2}, {"banner", 12},
            {"weather_week", 17}, {"weather_hourly", 18}, {"weather_glimpse", 19}, {"pinned_content", 20}, {"weather_alert", 21},
            {"weather_current", 22}, {"weather_custom", 23}, {"continue_watching", 25}, {"your_stories_suggest", 26}};

    @Test
    public void styleChoosesTheViewTypeAndEmptyAssetBlocksAreHidden() {
        // Manual mode is needed for the floating banner rule at the end of the list.
        Configuration.setConfiguration("{\"setup\":{\"text_color\":\"dark\",\"header_text_color\":\"dark\",\"menu_text_color\":\"dark\","
                + "\"banner_ad_interval_display\":\"manual\",\"banner_ad_interval\":2}}");
        StringBuilder json = new StringBuilder("[");
        List<Integer> expected = new ArrayList<>();
        for (Object[] style : ASSET_STYLES) {
            // Every asset style is added twice, with one asset and then with none, so the expected
            // types alternate between the style's type and -1.
            json.append("{\"style\":\"").append(style[0]).append("\",\"assets\":[{\"uuid\":\"a\",\"asset_type\":\"article\"}]},");
            json.append("{\"style\":\"").append(style[0]).append("\",\"assets\":[]},");
            expected.add((Integer) style[1]);
            expected.add(-1);
        }
        for (Object[] style : OTHER_STYLES) {
            json.append("{\"style\":\"").append(style[0]).append("\",\"assets\":[]},");
            expected.add((Integer) style[1]);
        }
        // No style at all is hidden; in manual mode a floating-banner-ad position is a banner whatever its style.
        json.append("{\"assets\":[]},{\"style\":\"mega\",\"pos\":\"floating-banner-ad\",\"assets\":[{\"uuid\":\"a\"}]}]");
        expected.add(-1);
        expected.add(12);

        // The TypeToken keeps the generic List<Block> type that Gson needs in order to build Block
        // objects.
        List<Block> blocks = new Gson().fromJson(json.toString(), new TypeToken<List<Block>>() { }.getType());
        FeedComponentAdapter adapter = new FeedComponentAdapter(RuntimeEnvironment.getApplication(), blocks, false);
        List<Integer> types = new ArrayList<>();
        // The expected list holds one entry per JSON block, so in this setup the adapter adds no
        // extra items.
        for (int i = 0; i < adapter.getItemCount(); i++) types.add(adapter.getItemViewType(i));
        assertEquals(expected, types);
    }

    @Test
    public void aRebuiltAdapterOnTheSameBlocksAddsNoSecondBanners() {
        Configuration.setConfiguration("{\"setup\":{\"text_color\":\"dark\",\"header_text_color\":\"dark\",\"menu_text_color\":\"dark\","
                + "\"banner_ad_interval_display\":\"assets\",\"banner_ad_interval\":2}}");
        List<Block> blocks = new Gson().fromJson("[{\"style\":\"headline\",\"assets\":[{\"uuid\":\"a\"},{\"uuid\":\"b\"},{\"uuid\":\"c\"}]}]",
                new TypeToken<List<Block>>() { }.getType());
        // Home builds a new adapter over the same cached blocks on every refresh.
        for (int build = 0; build < 2; build++) {
            // The adapter is not kept; the check is on the shared blocks, whose asset list the
            // constructor changes.
            new FeedComponentAdapter(RuntimeEnvironment.getApplication(), blocks, false);
            List<String> cards = new ArrayList<>();
            for (Card card : blocks.get(0).assets) cards.add(card.isBanner() ? "ad" : card.uuid);
            // Interval 2 over three assets puts one banner after b; the same result on the second
            // build means banners already present are not counted as assets a second time.
            assertEquals(List.of("a", "b", "ad", "c"), cards);
        }
    }
}
