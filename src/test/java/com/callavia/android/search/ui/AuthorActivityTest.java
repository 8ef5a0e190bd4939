/*
 * Launches the app against a stub server, starts the author page through its companion launcher
 * and opens that intent. It then checks the byline, the joined first and last name and the two
 * recent items from the server. Tapping the first item starts the article activity with that
 * item's id. Each tap on follow flips the followed flag in Prefs and switches the label between
 * its two strings.
 */
package com.callavia.android.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.search.model.Author;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The author page, opened by its intent, shows the server's profile and items, a tapped item opens; follow is kept in Prefs. */
@RunWith(RobolectricTestRunner.class)
public class AuthorActivityTest {

    @Test
    public void showsProfileAndItemsAndTogglesFollow() throws Exception {
        StubServer server = AppHost.start();
        Activity tab = AppHost.launch();
        // The page's name view shows the given first and last names joined by a space.
        AuthorActivity.Companion.launchNewInstance(tab, new Author("author-dana-reyes", "Dana", "Reyes", "", "Staff", "", ""));
        Activity page = AppHost.open(AppHost.next(tab, 1000));

        RecyclerView items = page.findViewById(R.id.rvRecentlyPublished);
        assertTrue(AppHost.waitUntil(5000, () -> items.getAdapter().getItemCount() == 2));
        assertEquals("Writes for News", ((TextView) page.findViewById(R.id.tvByline)).getText().toString());
        assertEquals("Dana Reyes", ((TextView) page.findViewById(R.id.tvName)).getText().toString());
        // Waits for the first row to be bound, since the adapter count can be reached before the
        // row view exists.
        assertTrue(AppHost.waitUntil(3000, () -> items.findViewHolderForAdapterPosition(0) != null));
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = AppHost.next(page, 1000);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a-council-vote", article.getStringExtra(ArticleDetailActivity.ARTICLE_ID));

        TextView follow = page.findViewById(R.id.tvFollow);
        follow.performClick();
        assertTrue(Prefs.isAuthorFollowed("author-dana-reyes"));
        assertEquals(page.getString(R.string.following), follow.getText().toString());
        follow.performClick();
        assertFalse(Prefs.isAuthorFollowed("author-dana-reyes"));
        assertEquals(page.getString(R.string.follow_for_latest), follow.getText().toString());
        server.stop();
    }
}
