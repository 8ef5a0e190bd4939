package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** In-article ads by characters (a class of its own: the profile's monetization is kept in a static). */
@RunWith(RobolectricTestRunner.class)
public class ArticleCharacterAdsTest {

    @Test
    public void firstAdAfter580CharactersThenEvery776OnAPhone() throws Exception {
        StubServer server = AppHost.start().set("inline_article_type", "characters");
        Activity tab = AppHost.launch();
        Activity article = AppHost.open(ArticleDetailActivity.createOpenArticleIntent(tab, "a-council-vote", "home"));
        RecyclerView body = article.findViewById(R.id.recyclerView);
        AppHost.waitUntil(5000, () -> body.getAdapter() != null && body.getAdapter().getItemCount() > 15);
        // Paragraphs count their length, other rows 250: ads after rows 4, 7, 10 and 13.
        assertEquals(List.of(4, 8, 12, 16), ArticleAdsTest.adPositions(body, 9));
        server.stop();
    }
}
