/*
 * Robolectric tests that drive AccessControl with rule sets built from compact JSON strings and
 * check which cards, articles and edition pages a reader may open, and with which offer texts.
 * rule() builds a rule with priority, methods and offer, criterion() one enabled criterion, and
 * rules() the full answer with a single meter, meter-biz, allowing 3 views. Cards, articles and
 * pages are built in memory, while signed-in state, access ids, store subscriptions and meter
 * counts are set through Prefs and AccessControl. Each check is preceded by createRules, which
 * replaces the rules and is also the point where the monthly meter reset shows its effect.
 */
package com.callavia.android.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import com.callavia.android.db.Prefs;
import com.callavia.android.models.Article;
import com.callavia.android.models.Card;
import com.callavia.android.models.eedition.PageModel;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The access rules: criteria, methods, rule order, meters and their messages, monthly reset, entitlements, edition rules. */
@RunWith(RobolectricTestRunner.class)
public class AccessControlTest {

    /**
     * Subscription method whose id is the access id setUserAccess has to supply.
     */
    private static final String SUB = "{id:'sub-digital',name:'Digital',type:'subscription',metadata:{service_id:'svc-digital'}}";
    /**
     * Meter method tied to the meter-biz meter that rules() defines.
     */
    private static final String METER = "{id:'meter-biz',name:'Meter',type:'meter',metadata:null}";
    /**
     * Covers paths under /business/ and leaves /business/free- paths open.
     */
    private static final String BUSINESS = criterion("url", "{url:['/business/'],url_exclude:['/business/free-']}");
    private static final long DAY = 86400000L;

    /**
     * org.json accepts the single quotes and bare keys used here. The meter allows 3 views and
     * shows "Two left" at the first counted view, nothing at the second, "Last one" at the third.
     */
    private static void rules(String... rules) throws Exception {
        AccessControl.createRules(new JSONObject("{rules:[" + String.join(",", rules) + "],meters:[{id:'meter-biz',name:'Meter',meter:3,"
                + "messages:[{show_at:1,message:'Two left'},{show_at:3,message:'Last one'}]}]}"));
    }

    /**
     * Offer texts follow the id, so rule("sub", ...) yields Message sub and Title sub, which the
     * tests expect as the pair (message, title).
     */
    private static String rule(String id, int priority, String methods, String... criteria) {
        return "{id:'" + id + "',name:'" + id + "',priority:" + priority + ",enabled:1,criteria:[" + String.join(",", criteria)
                + "],methods:[" + methods + "],offer_config:{title:'Title " + id + "',message:'Message " + id + "'}}";
    }

    /**
     * Criteria start enabled; tests disable one by replacing its enabled:1.
     */
    private static String criterion(String driver, String data) {
        return "{id:'c-" + driver + "',driver:'" + driver + "',name:'" + driver + "',enabled:1,data:" + data + "}";
    }

    /**
     * The uuid comes from the url's hash, so equal urls give the same asset; pubDate is now minus
     * age milliseconds, so age DAY makes a one-day-old story.
     */
    private static Card card(String type, String url, String flags, String keywords, long age) {
        Card card = new Card();
        card.uuid = "c-" + url.hashCode();
        card.asset_type = type;
        card.url = url;
        card.flags = flags;
        card.keywords = keywords;
        card.pubDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.getDefault()).format(new Date(System.currentTimeMillis() - age));
        return card;
    }

    private static Card card(String type, String url) {
        return card(type, url, "", "", 0);
    }

    /**
     * Articles sit under /business/, so BUSINESS covers every one.
     */
    private static Article article(String id) {
        Article article = new Article();
        article.id = id;
        article.type = "article";
        article.url = "https://site.example/business/" + id + ".html";
        return article;
    }

    /**
     * A page with id ed-p1, page number 1, and the given section names as its list.
     */
    private static PageModel page(String section) {
        return new Gson().fromJson("{id:'ed-p1',page:'1',section:[" + section + "]}", PageModel.class);
    }

    private static void logIn() {
        Prefs.saveUser("reader@example.com", "u-1", "Reader");
        Prefs.setAuthToken("tok", 0);
    }

    private static void resetDate(Calendar when) {
        // commit writes at once, so the next createRules sees the reset date.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putLong("meter_reset_date_meter-biz", when.getTimeInMillis()).commit();
    }

    @Test
    public void criteriaSelectTheAssetsARuleCovers() throws Exception {
        // Each criterion is paired below with a card it covers, denied under the subscription
        // rule, and one it does not, allowed. For example keyword premium covers keywords
        // "premium, podcast" but not "podcast"; starttime 7 days covers a one-day-old card but not
        // a thirty-day-old one; flag BREAKING matches breaking.
        String[][] cases = {
                {"keyword", "{keyword:['premium']}"}, {"assetflag", "{assetflag:['breaking']}"}, {"urlpattern", "{pattern:['/premium-']}"},
                {"assettype", "{assettype:['audio','video']}"}, {"starttime", "{starttime:'7 days'}"}, {"url", null}};
        Card[][] coveredAndNot = {
                {card("audio", "https://site.example/news/a.html", "", "premium, podcast", 0), card("audio", "https://site.example/news/a.html", "", "podcast", 0)},
                {card("video", "https://site.example/news/v.html", "BREAKING", "", 0), card("video", "https://site.example/news/v.html")},
                {card("audio", "https://site.example/news/premium-a.html"), card("audio", "https://site.example/news/a.html")},
                {card("audio", "https://site.example/news/a.html"), card("article", "https://site.example/news/a.html")},
                {card("video", "https://site.example/news/v.html", "", "", DAY), card("video", "https://site.example/news/v.html", "", "", 30 * DAY)},
                {card("audio", "https://site.example/business/a.html"), card("audio", "https://site.example/business/free-a.html")}};
        for (int i = 0; i < cases.length; i++) {
            // A null data entry stands for the BUSINESS url criterion.
            rules(rule("r", 1, SUB, cases[i][1] == null ? BUSINESS : criterion(cases[i][0], cases[i][1])));
            assertFalse(cases[i][0], AccessControl.verifyCard(coveredAndNot[i][0]).getAccess());
            assertTrue(cases[i][0], AccessControl.verifyCard(coveredAndNot[i][1]).getAccess());
        }

        // url matches a path prefix on the asset's own host only, and needs its url_exclude list
        assertTrue(AccessControl.verifyCard(card("audio", "https://site.example/news/business/a.html")).getAccess());
        rules(rule("r", 1, SUB, criterion("url", "{url:['/business/']}")));
        // Without url_exclude the rule covers nothing, even a /business/ url.
        assertTrue(AccessControl.verifyCard(card("audio", "https://site.example/business/a.html")).getAccess());

        // every enabled criterion must hold; disabled ones are dropped; a rule for another app profile never applies
        rules(rule("r", 1, SUB, criterion("assettype", "{assettype:['audio']}"), criterion("keyword", "{keyword:['premium']}")));
        // The card lacks premium, so one criterion fails and access holds.
        assertTrue(AccessControl.verifyCard(card("audio", "https://site.example/news/a.html", "", "podcast", 0)).getAccess());
        rules(rule("r", 1, SUB, criterion("assettype", "{assettype:['audio']}"),
                criterion("keyword", "{keyword:['premium']}").replace("enabled:1", "enabled:0")));
        // With the keyword criterion disabled, assettype alone covers the card.
        assertFalse(AccessControl.verifyCard(card("audio", "https://site.example/news/a.html", "", "podcast", 0)).getAccess());
        rules(rule("r", 1, SUB, criterion("appman", "{profile_id:'another-profile'}")));
        assertTrue(AccessControl.verifyCard(card("audio", "https://site.example/news/a.html")).getAccess());

        // the user criterion puts signed-in readers under the rule
        rules(rule("r", 1, SUB, criterion("user", "{login_required:'1'}")));
        assertTrue(AccessControl.verifyCard(card("audio", "https://site.example/news/a.html")).getAccess());
        logIn();
        // After logIn the user criterion holds and the reader is denied.
        assertFalse(AccessControl.verifyCard(card("audio", "https://site.example/news/a.html")).getAccess());
    }

    @Test
    public void methodsAndEntitlementsDecideAccessByRulePriority() throws Exception {
        Card audio = card("audio", "https://site.example/news/a.html");
        String audioOnly = criterion("assettype", "{assettype:['audio']}");

        AccessControl.createRules(new JSONObject("{rules:[],meters:[]}"));
        assertTrue(AccessControl.verifyCard(audio).getAccess());
        // The replace targets enabled:1,criteria so only the rule is disabled, not its criterion,
        // whose text reads enabled:1,data.
        rules(rule("off", 9, SUB, audioOnly).replace("enabled:1,criteria", "enabled:0,criteria"));
        assertTrue(AccessControl.verifyCard(audio).getAccess());

        // user: denied with the offer (message first, title second) until signed in
        rules(rule("login", 1, "{id:'m-user',name:'Login',type:'user',metadata:null}", audioOnly));
        AccessControl.Result denied = AccessControl.verifyCard(audio);
        assertFalse(denied.getAccess());
        assertEquals(new Pair<>("Message login", "Title login"), denied.getMessage());

        // subscription: the method's id among the user's access ids, or a store subscription
        rules(rule("sub", 1, SUB, audioOnly));
        // Only an access id equal to the method's id grants access; sub-eedition does not.
        AccessControl.setUserAccess(new JSONObject("{access_ids:['sub-eedition']}"));
        assertFalse(AccessControl.verifyCard(audio).getAccess());
        AccessControl.setUserAccess(new JSONObject("{access_ids:['sub-digital']}"));
        assertTrue(AccessControl.hasAuthorization("sub-digital"));
        assertTrue(AccessControl.verifyCard(audio).getAccess());
        // An answer with no access_ids removes the earlier grant.
        AccessControl.setUserAccess(new JSONObject("{}"));
        assertFalse(AccessControl.hasAuthorization("sub-digital"));
        assertFalse(AccessControl.verifyCard(audio).getAccess());

        // the first rule (by priority) whose criteria hold decides
        rules(rule("low", 1, SUB, audioOnly), rule("high", 5, "{id:'f',name:'Free',type:'free',metadata:null}", audioOnly),
                rule("top", 9, SUB, criterion("keyword", "{keyword:['premium']}")));
        // No access ids are set here. top (priority 9) fails its keyword test, so high (5) with
        // its free method decides and access holds; had low (1) gone first, its subscription would
        // deny, so higher priorities are tried first.
        assertTrue(AccessControl.verifyCard(audio).getAccess());

        // other methods are tried before a meter, so entitled readers use no meter views
        rules(rule("biz", 1, METER + "," + SUB, audioOnly));
        AccessControl.setUserAccess(new JSONObject("{access_ids:['sub-digital']}"));
        assertTrue(AccessControl.verifyCard(audio).getAccess());
        assertEquals(0, Prefs.getMeter("meter-biz"));
        // A stored store subscription with no access ids also grants access without using the
        // meter.
        Prefs.setSubscription("digital_monthly");
        AccessControl.setUserAccess(new JSONObject("{access_ids:[]}"));
        assertTrue(AccessControl.verifyCard(audio).getAccess());
        assertEquals(0, Prefs.getMeter("meter-biz"));
    }

    @Test
    public void meterCountsNewStoriesWithMessagesThenLocks() throws Exception {
        // while metercheck finds views left, the meter lets stories in; then the subscription rule takes over
        rules(rule("metered", 20, METER, BUSINESS, criterion("metercheck", "{meter:'meter-biz'}")), rule("paid", 10, SUB, BUSINESS));
        String[] messages = {"Two left", "", "Last one"};
        for (int n = 1; n <= 3; n++) {
            // Story n is the nth new one: the meter counts to n and shows Two left at 1, nothing
            // at 2, Last one at 3. Reopening a1 each pass counts nothing and shows no message.
            AccessControl.Result result = AccessControl.verifyArticle(article("a" + n));
            assertTrue(result.getAccess());
            assertEquals(messages[n - 1], result.getMessage().first);
            assertEquals(n, Prefs.getMeter("meter-biz"));
            AccessControl.Result again = AccessControl.verifyArticle(article("a1"));
            assertTrue(again.getAccess());
            assertEquals("", again.getMessage().first);
        }
        // With 3 of 3 views used metercheck fails, so paid decides: denied with its offer and the
        // meter still at 3.
        AccessControl.Result locked = AccessControl.verifyArticle(article("a4"));
        assertFalse(locked.getAccess());
        assertEquals(new Pair<>("Message paid", "Title paid"), locked.getMessage());
        assertEquals(3, Prefs.getMeter("meter-biz"));

        // a meter method alone counts the view that runs it out and denies it
        rules(rule("biz", 1, SUB + "," + METER, BUSINESS));
        // The meter is still at 3 from above, so a5 is denied.
        assertFalse(AccessControl.verifyArticle(article("a5")).getAccess());
    }

    @Test
    public void metersResetWhenTheMonthChanges() throws Exception {
        // The reset date is tried as now, one month back and one year back; the year-back date has
        // the same month number, so the year has to be compared too.
        Calendar when = Calendar.getInstance();
        Calendar[] older = {(Calendar) when.clone(), (Calendar) when.clone()};
        older[0].add(Calendar.MONTH, -1);
        older[1].add(Calendar.YEAR, -1);

        Prefs.addMeterCount("meter-biz");
        Prefs.addFreeAsset("a1");
        resetDate(when);
        rules(rule("biz", 1, METER, BUSINESS));
        // In the current month the count of 1 and the free asset survive createRules.
        assertEquals(1, Prefs.getMeter("meter-biz"));
        assertTrue(Prefs.isFreeAsset("a1"));
        for (Calendar past : older) {
            // Each pass adds a view and a free asset, so the reset checked below clears fresh
            // data.
            Prefs.addMeterCount("meter-biz");
            Prefs.addFreeAsset("a1");
            resetDate(past);
            rules(rule("biz", 1, METER, BUSINESS));
            assertEquals(0, Prefs.getMeter("meter-biz"));
            assertFalse(Prefs.isFreeAsset("a1"));
        }
    }

    @Test
    public void editionRulesFollowPageUrlPaperDateAndLogin() throws Exception {
        // Dates in yyyy-MM-dd form: today's paper and one from 30 days ago.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String old = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 30 * DAY));
        String pages = criterion("assettype", "{assettype:['edition','page']}");
        String eedition = "{id:'sub-eedition',name:'E',type:'subscription',metadata:null}";

        // rules that are not about editions or page urls leave editions open
        rules(rule("kw", 1, SUB, criterion("keyword", "{keyword:['premium']}")));
        // A keyword rule leaves editions open.
        assertTrue(AccessControl.verifyEdition(today, page("'news'"), true).getAccess());

        rules(rule("ee", 1, eedition, pages));
        // The third argument is true for opening an edition and false for a page turn, as the last
        // test checks through the meter.
        AccessControl.Result denied = AccessControl.verifyEdition(today, page("'news'"), true);
        assertFalse(denied.getAccess());
        assertEquals(new Pair<>("Message ee", "Title ee"), denied.getMessage());
        AccessControl.setUserAccess(new JSONObject("{access_ids:['sub-eedition']}"));
        // With sub-eedition among the access ids the page is allowed.
        assertTrue(AccessControl.verifyEdition(today, page("'news'"), false).getAccess());
        AccessControl.setUserAccess(new JSONObject("{access_ids:[]}"));

        // url rules see the page as <host>/<first section>/page-<n>/page_<id>.html
        rules(rule("sports", 1, SUB, criterion("url", "{url:['/sports/'],url_exclude:['page_free']}")),
                rule("puzzles", 2, SUB, criterion("urlpattern", "{pattern:['/puzzles/']}")));
        // A first section sports gives a url under /sports/ without page_free, so it is denied;
        // puzzles matches the pattern; news first is allowed, and no section at all is allowed.
        assertFalse(AccessControl.verifyEdition(today, page("'sports','news'"), true).getAccess());
        assertFalse(AccessControl.verifyEdition(today, page("'puzzles'"), true).getAccess());
        assertTrue(AccessControl.verifyEdition(today, page("'news','sports'"), true).getAccess());
        assertTrue(AccessControl.verifyEdition(today, page(""), true).getAccess());

        // paper date and login state
        rules(rule("recent", 1, SUB, pages, criterion("starttime", "{starttime:'7 days'}")));
        // Today's paper is within 7 days and covered; the 30-day-old paper is not.
        assertFalse(AccessControl.verifyEdition(today, page("'news'"), true).getAccess());
        assertTrue(AccessControl.verifyEdition(old, page("'news'"), true).getAccess());
        rules(rule("in", 2, SUB, pages, criterion("user", "{login_required:'1'}")),
                rule("out", 1, "{id:'m-user',name:'Login',type:'user',metadata:null}", pages, criterion("user", "{login_required:'0'}")));
        // Signed out, in (priority 2) fails its login_required 1 criterion, so out decides with
        // its login offer; after logIn, in applies first.
        assertEquals("Message out", AccessControl.verifyEdition(today, page("'news'"), true).getMessage().first);
        logIn();
        assertEquals("Message in", AccessControl.verifyEdition(today, page("'news'"), true).getMessage().first);
    }

    @Test
    public void editionMeterCountsOpeningsNotPageTurns() throws Exception {
        rules(rule("ee", 1, METER, criterion("assettype", "{assettype:['edition']}")));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Opening counts one view and shows the first message; the page turn adds none, so the
        // meter stays at 1.
        AccessControl.Result open = AccessControl.verifyEdition(today, page("'news'"), true);
        assertTrue(open.getAccess());
        assertEquals("Two left", open.getMessage().first);
        AccessControl.verifyEdition(today, page("'news'"), false);
        assertEquals(1, Prefs.getMeter("meter-biz"));
    }
}
