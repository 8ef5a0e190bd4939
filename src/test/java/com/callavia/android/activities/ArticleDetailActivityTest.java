package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import stubserver.StubServer;

/** The article reader, from a card tap, a push or a box in another article. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    private StubServer server;
    private Activity tab;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start().set("your_stories", true);
        tab = AppHost.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the article from the tabs and waits for its body and its continue-reading rows. */
    private Activity open(String id) throws Exception {
        return loaded(AppHost.open(ArticleDetailActivity.createOpenArticleIntent(tab, id, "test")));
    }

    private static Activity loaded(Activity article) throws InterruptedException {
        RecyclerView rows = article.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitUntil(8000, () -> rows.getAdapter() != null
                && rows.getAdapter().getItemViewType(rows.getAdapter().getItemCount() - 1) == 1));
        return article;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pinnedCardOpensTheArticleWithEveryRowKind() throws Exception {
        Screens.tap(tab.findViewById(R.id.rvPinned), "Council approves new riverside park");
        Activity article = loaded(AppHost.open(AppHost.next(tab, 3000)));

        assertEquals("Council approves new riverside park", text(article, R.id.title));
        assertEquals("By Dana Reyes", text(article, R.id.tvByline));
        assertEquals("News", text(article, R.id.tvSection));
        assertTrue(text(article, R.id.dateText), text(article, R.id.dateText).matches("\\d{1,2}/\\d{2}/\\d{4} \\d{1,2}:\\d{2} [AP]M"));
        RecyclerView rows = article.findViewById(R.id.recyclerView);
        Set<Integer> kinds = new TreeSet<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) kinds.add(rows.getAdapter().getItemViewType(i));
        // text, list, image, player, box, in-article ad, collection slider, related, continue reading
        assertEquals(Set.of(5, 7, 4, 10, 6, 9, 11, 8, 1), kinds);
        List<String> shown = Screens.texts(rows);
        assertTrue(shown.toString(), shown.containsAll(List.of("Article: School board weighs budget options",
                "Link: City parks department", "PDF: The park plan", "Poll: Will you visit the park?",
                "Table: How the council voted", "Photos: river festival", "Photo: Dana Reyes", "Related stories", "Continue reading")));
        assertTrue(shown.stream().anyMatch(t -> t.startsWith("• Six votes in favour\n• One vote against")));
        assertTrue(shown.stream().anyMatch(t -> t.startsWith("1. Design\n2. Public comment")));
        assertEquals("a-council-vote", DbUtil.getArticleHistory().get(0).id);
    }

    @Test
    public void boxesAndRelatedRowsOpenTheArticleOrTheWebSheet() throws Exception {
        Activity article = open("a-council-vote");
        RecyclerView rows = article.findViewById(R.id.recyclerView);

        Screens.tap(rows, "Article: School board weighs budget options");
        Intent next = AppHost.next(article, 1000);
        assertEquals("a-school-budget", next.getStringExtra(ArticleDetailActivity.ARTICLE_ID));

        Screens.tap(rows, "Storm warning issued for the weekend");
        assertEquals("a-storm-warning", AppHost.next(article, 1000).getStringExtra(ArticleDetailActivity.ARTICLE_ID));

        // A tap on the first link of the related box opens that story's page.
        TextView related = Screens.all(rows, TextView.class, v -> v.getText().toString().startsWith("School board weighs budget options")).get(0);
        Spanned links = (Spanned) related.getText();
        int at = links.getSpanStart(links.getSpans(0, links.length(), ClickableSpan.class)[0]);
        float x = related.getTotalPaddingLeft() + related.getLayout().getPrimaryHorizontal(at) + 1;
        float y = related.getTotalPaddingTop() + related.getLayout().getLineTop(related.getLayout().getLineForOffset(at)) + 1;
        related.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        related.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(shadowOf(article).getNextStartedActivity().getDataString().endsWith("/news/a-school-budget.html"));

        Screens.tap(rows, "PDF: The park plan");
        assertTrue(AppHost.waitUntil(3000, () ->
                ((ArticleDetailActivity) article).getSupportFragmentManager().findFragmentByTag("webkit") != null));
    }

    @Test
    public void childrenShowAsCoverOrSlider() throws Exception {
        Activity parade = loaded(Screens.openPush("a-title-parade"));
        assertEquals(View.VISIBLE, parade.findViewById(R.id.fcSlider).getVisibility());
        assertEquals(View.GONE, parade.findViewById(R.id.fl_container).getVisibility());
        ViewPager2 pages = parade.findViewById(R.id.vpFragments);
        assertEquals(3, pages.getAdapter().getItemCount());

        Activity school = open("a-school-budget");
        assertEquals(View.VISIBLE, school.findViewById(R.id.fl_container).getVisibility());
        assertEquals(View.GONE, school.findViewById(R.id.fcSlider).getVisibility());
    }

    @Test
    public void homeButtonClosesEveryOpenArticle() throws Exception {
        Activity first = open("a-council-vote");
        Activity second = open("a-school-budget");
        assertEquals(View.INVISIBLE, second.findViewById(R.id.ivLogo).getVisibility());

        second.findViewById(R.id.ivHome).performClick();
        AppHost.waitUntil(500, () -> first.isFinishing());
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void meteredArticleShowsAClosableNoticeAndPremiumOneThePanel() throws Exception {
        Activity metered = open("a-market-report");
        View panel = metered.findViewById(R.id.clRestricted);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, metered.findViewById(R.id.vShade).getVisibility());
        assertEquals("You have 2 free business stories left this month.", text(metered, R.id.tvRestrictedDescription));
        metered.findViewById(R.id.ivClose).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        Activity premium = open("a-water-audit");
        assertEquals(View.VISIBLE, premium.findViewById(R.id.vShade).getVisibility());
        assertEquals(View.GONE, premium.findViewById(R.id.ivClose).getVisibility());
        assertEquals("Premium story", text(premium, R.id.tvRestrictedTitle));
        premium.findViewById(R.id.bSubscribe).performClick();
        Intent subscribe = AppHost.next(premium, 1000);
        premium.findViewById(R.id.tvLogin).performClick();
        Intent login = AppHost.next(premium, 1000);
        // a reader who is not logged in is sent to log in before subscribing
        assertNotNull(subscribe);
        assertEquals(LoginActivity.class.getName(), subscribe.getComponent().getClassName());
        assertEquals("subscription_new_account", subscribe.getStringExtra(LoginActivity.CALLED_FROM));
        assertEquals("paywall", login.getStringExtra(LoginActivity.CALLED_FROM));
    }
}
