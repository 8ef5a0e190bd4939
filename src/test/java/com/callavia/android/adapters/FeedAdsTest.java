/*
 * Tests the ad placements by setting ad values on the stub server before the app starts and then
 * inspecting the screen and the feed adapter. The first test checks that an app-open ad was asked
 * for and failed without blocking the start, that the sticky AdView is present, and that banner
 * blocks are placed every third feed block. The second test builds adapters directly over freshly
 * parsed blocks to compare the asset interval mode, which uses the setup interval, with the manual
 * mode, which uses each block's own interval once the configuration is reloaded.
 */
package com.callavia.android.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.AssetFeedElement;
import com.callavia.android.models.Block;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.Constants;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import stubserver.StubServer;

/** Ad placements of the start and the feeds: app-open, sticky banner, feed banners per interval mode. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startAsksForAppOpenStickyAndBlockBannersAndStaysUsable() throws Exception {
        // Every ad value is set before launch, because the app reads the setup at start.
        server.set("launch_ad_unit", "unit-open").set("banner_ad_unit", "unit-banner")
                .set("banner_ad_interval_display", "blocks").set("banner_ad_interval", 3);
        Activity activity = AppHost.launch();

        assertTrue(activity instanceof TabActivity);
        // The stub ad never fills; the test asks only that the request ran and its error was
        // logged, and that the app still reached TabActivity.
        assertTrue(ShadowLog.getLogsForTag("AdError").stream().anyMatch(log -> log.msg.contains("No fill")));
        ViewGroup sticky = activity.findViewById(R.id.adView);
        assertTrue(sticky.getChildAt(0) instanceof AdView);
        // frame_container stays GONE after the failed app-open ad.
        assertEquals(View.GONE, activity.findViewById(R.id.frame_container).getVisibility());

        // The pinned block on top is not counted; a banner follows every third block of the feed.
        FeedComponentAdapter adapter = Constants.FEED_ADAPTER_INSTANCE;
        List<Integer> bannersAfter = new ArrayList<>();
        int blocks = 0;
        // Starting at 1 skips the pinned top block. Inserted banners are told apart by the banner
        // style with a null id; all other blocks are counted.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            Block block = adapter.blocks.get(i);
            if ("banner".equals(block.style) && block.id == null) {
                bannersAfter.add(blocks);
                assertEquals(12, adapter.getItemViewType(i));
            } else {
                blocks++;
            }
        }
        List<Integer> expected = new ArrayList<>();
        // With 25 counted blocks the expected list is 3, 6, ... 24, and with a count that divides
        // by 3 it also expects a banner after the last block.
        for (int n = 3; n <= blocks; n += 3) expected.add(n);
        assertEquals(expected, bannersAfter);
        // Requiring more than 20 blocks makes the interval checked over many placements.
        assertTrue(blocks > 20);
    }

    @Test
    public void assetModeUsesTheSetupIntervalAndManualModeEachBlocksOwn() throws Exception {
        server.set("banner_ad_interval_display", "assets").set("banner_ad_interval", 2);
        Activity activity = AppHost.launch();
        // Fresh blocks are parsed again, so no banners added by the launch adapter are present
        // before this adapter runs.
        FeedComponentAdapter adapter = new FeedComponentAdapter(activity, freshBlocks(), false);
        // Interval 2 over 4 assets gives a, b, ad, c, d, ad, so the banners sit at indexes 2 and
        // 5; over 10 assets the same step gives 2 through 14.
        assertEquals(List.of(2, 5), banners(adapter, "top"));              // 4 assets
        assertEquals(List.of(2, 5, 8, 11, 14), banners(adapter, "headlines"));   // 10 assets
        assertEquals(List.of(), banners(adapter, "slider"));               // sliders take no ads

        // Manual: the block's own ad_unit.interval ("3" on the server), whatever the setup says.
        server.set("banner_ad_interval_display", "manual");
        // A one-slot array lets the anonymous handler report the load back to the test thread.
        boolean[] loaded = new boolean[1];
        // The configuration is fetched again so that the manual mode just set on the server
        // reaches the next adapter.
        APIService.getConfigurationFile(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loaded[0] = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
        assertTrue(AppHost.waitUntil(5000, () -> loaded[0]));
        adapter = new FeedComponentAdapter(activity, freshBlocks(), false);
        // Interval 3 over 10 assets gives banners at 3, 7 and 11, with one asset left after the
        // last banner and no banner after it.
        assertEquals(List.of(3), banners(adapter, "top"));
        assertEquals(List.of(3, 7, 11), banners(adapter, "headlines"));
        assertEquals(List.of(), banners(adapter, "slider"));
    }

    private static List<Block> freshBlocks() {
        // Each call parses the stored main config again, so every adapter in this test gets new
        // block objects.
        return new Gson().fromJson(Prefs.getMainConfig(), AssetFeedElement.class).asset_feed.getBlocks();
    }

    /**
     * Collects the indexes of banner cards within the assets of blocks with the given id; several
     * blocks sharing the id add to one list.
     */
    private static List<Integer> banners(FeedComponentAdapter adapter, String blockId) {
        List<Integer> positions = new ArrayList<>();
        for (Block block : adapter.blocks) {
            if (blockId.equals(block.id)) {
                for (int i = 0; i < block.assets.size(); i++) {
                    if (block.assets.get(i).isBanner()) positions.add(i);
                }
            }
        }
        return positions;
    }
}
