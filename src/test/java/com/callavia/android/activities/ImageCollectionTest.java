/*
 * Tests an image collection opened from a photos card or by article id: rows waits for the list
 * adapter to reach a given count, and dialog waits for the full-screen fragment tagged dialog to
 * have a view. The list shows 15 images first plus a banner after every third image, load more
 * brings the rest, grid mode drops the banners, and the dialog pages through images, loads more
 * near the end, and shares, bookmarks and enlarges the caption of the image shown.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.Screens;
import com.callavia.android.utilities.DbUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** An image collection, 15 images at a time, as a list or a grid, and its full-screen dialog. */
@RunWith(RobolectricTestRunner.class)
public class ImageCollectionTest {

    private StubServer server;
    private Activity tab;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        tab = AppHost.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the collection list to hold this many rows (images plus a banner after every third). */
    private static RecyclerView rows(Activity collection, int count) throws InterruptedException {
        RecyclerView rows = collection.findViewById(R.id.rvImageCollection);
        // The adapter may be set only once data arrives, so null is checked before its count.
        assertTrue(AppHost.waitUntil(8000, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count));
        return rows;
    }

    private static DialogFragment dialog(Activity collection) throws InterruptedException {
        DialogFragment[] dialog = new DialogFragment[1];
        // The assignment inside the condition keeps the last lookup; it is returned even if the 3
        // s wait ends without a view.
        AppHost.waitUntil(3000, () -> (dialog[0] = (DialogFragment) ((ArticleDetailActivity) collection)
                .getSupportFragmentManager().findFragmentByTag("dialog")) != null && dialog[0].getView() != null);
        return dialog[0];
    }

    @Test
    public void photosCardOpensTheCollectionFifteenAtATime() throws Exception {
        Screens.tap(tab.getWindow().getDecorView(), "Photos: river festival");
        Activity collection = AppHost.open(AppHost.next(tab, 3000));
        // 15 images plus 5 banners, one after each of images 3, 6, 9, 12 and 15.
        RecyclerView rows = rows(collection, 15 + 5);
        View loadMore = collection.findViewById(R.id.bLoadMore);
        assertEquals(View.VISIBLE, loadMore.getVisibility());

        loadMore.performClick();
        // One more image makes 16; 16 / 3 rounds down to 5, so still 5 banners, and the button
        // hides as nothing is left to load.
        rows(collection, 16 + 5);
        assertEquals(View.GONE, loadMore.getVisibility());

        collection.findViewById(R.id.ivGrid).performClick();
        assertTrue(rows.getLayoutManager() instanceof GridLayoutManager);
        // The grid holds images only: 16 items, no banners.
        assertEquals(16, rows.getAdapter().getItemCount());
        AppHost.waitUntil(500, () -> rows.getChildCount() > 2);
        rows.getChildAt(2).performClick();
        // The third grid child opens the dialog at image 3 of 16.
        assertEquals("3/16", ((TextView) dialog(collection).getView().findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void dialogLoadsMoreNearTheEndAndActsOnTheShownImage() throws Exception {
        Activity collection = AppHost.open(ArticleDetailActivity.createOpenArticleIntent(tab, "c-festival-photos", "test"));
        RecyclerView rows = rows(collection, 15 + 5);
        rows.getChildAt(0).findViewById(R.id.ivThumb).performClick();
        View dialog = dialog(collection).getView();
        ViewPager2 pages = dialog.findViewById(R.id.vpImages);
        assertEquals(15, pages.getAdapter().getItemCount());

        // Index 13 is image 14, near the end of the 15 loaded, which loads the 16th; the count
        // then reads 14/16 and the swipe hint is hidden.
        pages.setCurrentItem(13, false);
        assertTrue(AppHost.waitUntil(5000, () -> pages.getAdapter().getItemCount() == 16));
        assertEquals("14/16", ((TextView) dialog.findViewById(R.id.tvCount)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvSwipeForNext).getVisibility());

        dialog.findViewById(R.id.ivShare).performClick();
        // The chooser wraps the share intent for the shown image, photo 14, linking to its page.
        Intent share = shadowOf(collection).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Festival photo 14", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/img-g14.html"));

        dialog.findViewById(R.id.ivBookmark).performClick();
        assertTrue(DbUtil.isBookmarked("img-g14"));
        // A second tap removes the bookmark.
        dialog.findViewById(R.id.ivBookmark).performClick();
        assertFalse(DbUtil.isBookmarked("img-g14"));

        TextView caption = dialog.findViewById(R.id.tvCaption);
        float size = caption.getTextSize();
        dialog.findViewById(R.id.tvTextSize).performClick();
        assertTrue(caption.getTextSize() > size);
    }

    @Test
    public void dialogRecreatedWithTheScreenCloses() throws Exception {
        ActivityController<ArticleDetailActivity> controller = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.createOpenArticleIntent(tab, "c-festival-photos", "test")).setup();
        rows(controller.get(), 15 + 5).getChildAt(0).findViewById(R.id.ivThumb).performClick();
        assertNotNull(dialog(controller.get()));

        // After recreation the list loads again, but the dialog is not restored.
        controller.recreate();
        rows(controller.get(), 15 + 5);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
