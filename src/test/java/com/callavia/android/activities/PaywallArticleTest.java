/*
 * Exercises the article paywall against the stub server's business meter, and the audio paywall
 * rules in the tabs. The meter count is seeded in Prefs before launch. open taps a story by title,
 * builds its ArticleDetailActivity through a controller and waits for the restricted panel. The
 * controller is kept for the bakery story so the test can pause and stop it during the login. Once
 * the story is restarted and resumed, the panel must be gone. The audio test installs its own
 * rules and meter through AccessControl and asks the tabs directly whether an episode is
 * paywalled.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.Screens;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.AccessControl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The paywall from the start, on the server's business meter (3 stories a month) and its subscription rule; the tabs' audio panel. */
@RunWith(RobolectricTestRunner.class)
public class PaywallArticleTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActivityController<ArticleDetailActivity> open(Activity tabs, String title) throws Exception {
        Screens.tap(tabs.getWindow().getDecorView(), title);
        // A controller is used instead of AppHost.open so the caller can drive the article's
        // lifecycle.
        ActivityController<ArticleDetailActivity> article = Robolectric.buildActivity(ArticleDetailActivity.class, AppHost.next(tabs, 3000)).setup();
        // Both stories show the panel: as a notice on the last free one, and as the paywall after
        // it.
        assertTrue(AppHost.waitUntil(5000, () -> article.get().findViewById(R.id.clRestricted).getVisibility() == View.VISIBLE));
        return article;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void lastFreeStoryShowsTheNoticeThenThePaywallWhoseLoginUnlocks() throws Exception {
        // two business stories already read this month
        Prefs.setMeterResetDate("meter-business");
        Prefs.addMeterCount("meter-business");
        Prefs.addMeterCount("meter-business");
        // With two counted under this meter's reset date, the market story is the third of three
        // allowed.
        Activity tabs = AppHost.launch();

        Activity market = open(tabs, "Local market closes the week higher").get();
        assertEquals("This is your last free business story this month.", text(market, R.id.tvRestrictedDescription));
        // The last-free notice has no shade and can be closed.
        assertEquals(View.GONE, market.findViewById(R.id.vShade).getVisibility());
        market.findViewById(R.id.ivClose).performClick();
        assertEquals(View.GONE, market.findViewById(R.id.clRestricted).getVisibility());

        ActivityController<ArticleDetailActivity> bakery = open(tabs, "Family bakery opens a second shop");
        Activity paywall = bakery.get();
        // The bakery story is past the limit: the title and shade show, and there is no close
        // button.
        assertEquals("You have reached your limit", text(paywall, R.id.tvRestrictedTitle));
        assertEquals("Subscribe to keep reading business news.", text(paywall, R.id.tvRestrictedDescription));
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.vShade).getVisibility());
        assertEquals(View.GONE, paywall.findViewById(R.id.ivClose).getVisibility());

        paywall.findViewById(R.id.bSubscribe).performClick();
        // Subscribe starts login flagged as a new account coming from the subscription.
        assertEquals(LoginActivity.FROM_SUBSCRIPTION_NEW_ACCOUNT, AppHost.next(paywall, 1000).getStringExtra(LoginActivity.CALLED_FROM));
        paywall.findViewById(R.id.tvLogin).performClick();
        Activity login = AppHost.open(AppHost.next(paywall, 1000));
        // The article is paused and stopped while login is in front, as an activity behind another
        // would be.
        bakery.pause().stop();
        ((TextView) login.findViewById(R.id.etEmail)).setText("subscriber@example.com");
        ((TextView) login.findViewById(R.id.etPassword)).setText("subscriber123");
        login.findViewById(R.id.bLogin).performClick();
        assertTrue(AppHost.waitUntil(8000, () -> AccessControl.hasAuthorization("sub-digital")));

        // After the subscriber login grants sub-digital, restarting and resuming the article must
        // hide the paywall.
        bakery.restart().resume();
        assertEquals(View.GONE, paywall.findViewById(R.id.clRestricted).getVisibility());
    }

    @Test
    public void audioPaywallAfterAMeterNoticeShowsItsTitle() throws Exception {
        TabActivity tabs = (TabActivity) AppHost.launch();
        // One enabled rule covers the audio asset type and uses meter m, which allows one item and
        // shows its message at the first. The offer title and message apply once the meter is used
        // up.
        AccessControl.createRules(new JSONObject("{rules:[{id:'r',name:'r',priority:1,enabled:1,criteria:[{id:'c',driver:'assettype',name:'c',"
                + "enabled:1,data:{assettype:['audio']}}],methods:[{id:'m',name:'m',type:'meter',metadata:null}],offer_config:{title:'Listen on',"
                + "message:'No free episodes left'}}],meters:[{id:'m',name:'m',meter:1,messages:[{show_at:1,message:'Your free episode'}]}]}"));
        Card episode = new Card();
        episode.asset_type = "audio";
        episode.url = "https://site.example/news/episode.html";
        episode.pubDate = "Tue, 02 Jan 2024 10:00:00 +0000";
        episode.uuid = "au-1";
        // The first episode takes the single free slot: no paywall, the meter message as the
        // description, and no title.
        assertFalse(tabs.shouldShowPaywall(episode));
        assertEquals("Your free episode", text(tabs, R.id.tvRestrictedDescription));
        assertEquals(View.GONE, tabs.findViewById(R.id.tvRestrictedTitle).getVisibility());
        episode.uuid = "au-2";
        // A different uuid exceeds the meter, so the paywall shows the offer title and the shade.
        assertTrue(tabs.shouldShowPaywall(episode));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.tvRestrictedTitle).getVisibility());
        assertEquals("Listen on", text(tabs, R.id.tvRestrictedTitle));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.vShade).getVisibility());
    }
}
