/*
 * Checks sharing in two ways. Through the UI, it shares the first pinned card on the home tab,
 * then the same article from its detail screen. Directly, it calls Utility.shareArticle with a
 * bookmark, a history entry, a search result and an article string. Every share must start a
 * chooser that wraps a plain-text ACTION_SEND intent; shared unwraps it and assertShared compares
 * its subject and text.
 */
package com.callavia.android.utilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.db.model.ArticleHistory;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.models.ArticleString;
import com.callavia.android.models.SearchItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Share hands the system chooser a text message with the title as subject and the URL as text. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** The message inside the chooser the activity started last. */
    private static Intent shared(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call reads
        // the next share, and repeated shares on one activity are checked one by one.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent message = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, message.getAction());
        assertEquals("text/plain", message.getType());
        return message;
    }

    private static void assertShared(Activity activity, String title, String url) {
        Intent message = shared(activity);
        assertEquals(title, message.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(url, message.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cardAndArticleShareTheirTitleAndUrl() throws Exception {
        StubServer server = AppHost.start();
        Activity tab = AppHost.launch();
        // The expected URL is built from the server's base URL, so it matches whatever port the
        // server runs on.
        String url = server.baseUrl() + "news/a-council-vote.html";
        RecyclerView pinned = tab.findViewById(R.id.rvPinned);
        pinned.getChildAt(0).findViewById(R.id.shareButton).performClick();
        assertShared(tab, "Council approves new riverside park", url);

        // Clicking the card itself, not its share button, opens the article; the intent it starts
        // is taken within 3000 ms and opened.
        pinned.getChildAt(0).performClick();
        Activity article = AppHost.open(AppHost.next(tab, 3000));
        // The share icon is clicked only once the article's list has an adapter.
        AppHost.waitUntil(5000, () -> ((RecyclerView) article.findViewById(R.id.recyclerView)).getAdapter() != null);
        article.findViewById(R.id.ivShare).performClick();
        assertShared(article, "Council approves new riverside park", url);
        server.stop();
    }

    @Test
    public void everySavedFormSharesItsTitleAndUrl() {
        // A bare Activity only serves as the place the chooser is started from and read back
        // through shadowOf.
        Activity activity = Robolectric.setupActivity(Activity.class);
        Gson gson = new Gson();
        Utility share = Utility.getInstance();
        // In the Bookmark constructor the title is the third of eight arguments and the URL the
        // eighth; in ArticleHistory the title is third and the URL fifth.
        share.shareArticle(new Bookmark("b1", "News", "Saved", "", "", "", "article", "u-saved"), activity);
        assertShared(activity, "Saved", "u-saved");
        share.shareArticle(new ArticleHistory("h1", "News", "Read", "article", "u-read", "", 0, "", ""), activity);
        assertShared(activity, "Read", "u-read");
        // Search items and article strings are built from JSON by Gson using the fields id, title,
        // type and url; the video and image types must share title and URL just the same.
        share.shareArticle(gson.fromJson("{\"id\":\"s1\",\"title\":\"Found\",\"type\":\"video\",\"url\":\"u-found\"}", SearchItem.class), activity);
        assertShared(activity, "Found", "u-found");
        share.shareArticle(gson.fromJson("{\"id\":\"i1\",\"title\":\"Photo\",\"type\":\"image\",\"url\":\"u-photo\"}", ArticleString.class), activity);
        assertShared(activity, "Photo", "u-photo");
    }
}
