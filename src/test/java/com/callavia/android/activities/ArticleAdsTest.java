package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.db.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Ads of the article screen: in-article ads by paragraphs, collection ads, interstitial every N views. */
@RunWith(RobolectricTestRunner.class)
public class ArticleAdsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Adapter positions whose view type is the ad's. */
    static List<Integer> adPositions(RecyclerView list, int adType) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == adType) positions.add(i);
        }
        return positions;
    }

    @Test
    public void paragraphAdsCollectionAdsAndInterstitialCount() throws Exception {
        server.set("interstitial_ad_interval", 2);
        Activity tab = AppHost.launch();

        // 15 body rows, an ad after every 5th (the last one too), then the footer and related rows.
        Activity article = AppHost.open(ArticleDetailActivity.createOpenArticleIntent(tab, "a-council-vote", "home"));
        RecyclerView body = article.findViewById(R.id.recyclerView);
        AppHost.waitUntil(5000, () -> body.getAdapter() != null && body.getAdapter().getItemCount() > 15);
        assertEquals(List.of(5, 11, 17), adPositions(body, 9));

        // The first 15 of 16 photos, an ad after every 3rd.
        Activity collection = AppHost.open(ArticleDetailActivity.createOpenArticleIntent(tab, "c-festival-photos", "home"));
        RecyclerView photos = collection.findViewById(R.id.rvImageCollection);
        AppHost.waitUntil(5000, () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() >= 20);
        assertEquals(List.of(3, 7, 11, 15, 19), adPositions(photos, 0));

        // Three article views with an interval of 2: one interstitial is asked for (no fill, so
        // the count is not reset).
        AppHost.open(ArticleDetailActivity.createOpenArticleIntent(tab, "a-storm-warning", "home"));
        AppHost.waitUntil(1000, () -> false);
        assertEquals(3, Prefs.getArticleViewCount());
        assertEquals(1, ShadowLog.getLogsForTag("TAGad").size());
    }
}
