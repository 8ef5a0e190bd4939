/*
 * Tests subscribing from the Profile screen against the stub server, using the real billing
 * client, which finds no store under Robolectric. In the first test a logged-out user is sent to
 * log in and sign up, then reaches a subscribe screen with no offers, where nothing is bought or
 * verified. The second test logs in through Prefs, puts a hand-made offer list into the screen and
 * feeds purchases straight into onPurchasesUpdated. It checks that only the product the server
 * verifies is stored, and that Profile then links to the store's subscription management.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.UserSteps;
import com.callavia.android.db.Prefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Subscribing from Profile, with the real billing client that finds no store here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class SubscribeActivityTest {

    /**
     * Set anew in setUp for each test. Its requests list records every call the app made, which
     * verifyAsked reads.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Scans every recorded request for an "app/purchase" path. It is true once the screen has
     * asked the server to verify a purchase.
     */
    private boolean verifyAsked() {
        return server.requests.stream().anyMatch(r -> r.contains("app/purchase"));
    }

    /**
     * Casts the view to TextView, so the id must name a TextView or a subclass of it.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutUsersLogInFirstAndTheStoreOffersNothing() throws Exception {
        Activity tabs = AppHost.launch();
        UserSteps.openProfile(tabs);
        // A logged-out Profile labels the entry "Subscribe", and clicking it goes to the login
        // screen first.
        assertEquals("Subscribe", text(tabs, R.id.tvSubscribe));
        tabs.findViewById(R.id.llSubscribe).performClick();
        Activity login = AppHost.open(shadowOf(tabs).getNextStartedActivity());
        assertTrue(login instanceof LoginActivity);
        assertEquals("Sign up", text(login, R.id.bLogin));

        // The create-account link switches the login screen to sign-up before the credentials are
        // filled in.
        login.findViewById(R.id.tvCreateAccount).performClick();
        ((TextView) login.findViewById(R.id.etEmail)).setText("reader@example.com");
        ((TextView) login.findViewById(R.id.etPassword)).setText("reader123");
        login.findViewById(R.id.bLogin).performClick();
        // After sign-up, the login screen goes straight on to the subscribe screen, and Prefs now
        // reports the user as logged in.
        Intent next = AppHost.next(login, 5000);
        assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Prefs.isLoggedIn());

        Activity subscribe = AppHost.open(next);
        // With no store on this machine, the billing client reports the service as unavailable.
        // The screen shows that in a toast and leaves the offer list without an adapter.
        AppHost.waitUntil(5000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) subscribe.findViewById(R.id.rvOffers)).getAdapter());
        subscribe.findViewById(R.id.bSubscribe).performClick();
        // The condition is never true, so this just lets 1000 pass for the click to act.
        AppHost.waitUntil(1000, () -> false);
        assertNull(shadowOf(subscribe).getNextStartedActivity());
        assertFalse(verifyAsked());
        assertFalse(Prefs.isSubscribed());
    }

    /**
     * Builds store product details from JSON, with the sku as both id and title and a one-month
     * period. The price is 4990000 micros, which is 4.99 USD at one million micros to the unit.
     */
    private static SkuDetails product(String sku) throws Exception {
        return new SkuDetails(new JSONObject().put("productId", sku).put("type", "subs").put("title", sku).put("price", "$4.99")
                .put("price_amount_micros", 4990000).put("price_currency_code", "USD").put("subscriptionPeriod", "P1M").toString());
    }

    /** The store completes a purchase of the product the user picked in the list: it calls the screen's listener. */
    private static void buy(SubscribeActivity subscribe, int row, String sku) throws Exception {
        RecyclerView offers = subscribe.findViewById(R.id.rvOffers);
        // Waits up to 1000 for the list to lay out more than row children, so that getChildAt(row)
        // is not null.
        AppHost.waitUntil(1000, () -> offers.getChildCount() > row);
        offers.getChildAt(row).performClick();
        subscribe.findViewById(R.id.bSubscribe).performClick();
        // purchaseState 0 with acknowledged false marks a new purchase. Its token
        // "store-token-<sku>" is what the screen passes on to the server for verification.
        Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA.0000-" + sku).put("packageName", subscribe.getPackageName())
                .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", "store-token-" + sku).put("acknowledged", false).toString(), "signature");
        // Calls the screen's billing listener directly with an OK result, as the store would after
        // a purchase.
        subscribe.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));
    }

    @Test
    public void onlyAPurchaseTheServerVerifiesIsKept() throws Exception {
        // Logs in without the login screen. The user and the auth token come from the server's
        // authenticate call and are stored in Prefs, just as a login would store them.
        JSONObject user = new JSONObject(UserSteps.get(server, "tncms/webservice/v1/user/authenticate?user=reader@example.com&password=reader123"));
        Prefs.saveUser("reader@example.com", user.getString("id"), user.getString("screen_name"));
        Prefs.setAuthToken(user.getJSONObject("authtoken").getString("value"), user.getJSONObject("authtoken").getLong("expires"));
        Activity tabs = AppHost.launch();
        UserSteps.openProfile(tabs);
        // Profile shows "Modify account information" only once it sees the user as logged in.
        AppHost.waitUntil(5000, () -> "Modify account information".equals(text(tabs, R.id.tvLogin)));
        tabs.findViewById(R.id.llSubscribe).performClick();
        SubscribeActivity subscribe = (SubscribeActivity) AppHost.open(shadowOf(tabs).getNextStartedActivity());
        // The store's product list, as the screen shows one (this machine has no store to ask).
        ((RecyclerView) subscribe.findViewById(R.id.rvOffers)).setAdapter(subscribe.new ProductAdapter(List.of(product("gold_yearly"), product("digital_monthly"))));

        // The server rejects gold_yearly as an unknown product. The message is answered, and no
        // subscription is stored.
        buy(subscribe, 0, "gold_yearly");
        assertEquals("Unknown product gold_yearly", UserSteps.message());
        UserSteps.answer(true);
        assertFalse(Prefs.isSubscribed());

        // The server verifies digital_monthly. Prefs then stores that sku, and the server's access
        // record for the user's token includes the digital subscription.
        buy(subscribe, 1, "digital_monthly");
        assertEquals("Please log in or create an account to complete your purchase.", UserSteps.message());
        assertEquals("digital_monthly", Prefs.getSubscription());
        assertTrue(UserSteps.get(server, "tncms/webservice/v1/access/user?authtoken=" + Prefs.getAuthToken()).contains("sub-digital"));

        // Back from the subscribe screen to the tabs. Reopening Profile shows "Manage
        // subscription", and the entry now opens the store's subscription page for the sku and
        // package.
        tabs.onBackPressed();
        UserSteps.openProfile(tabs);
        AppHost.waitUntil(5000, () -> "Manage subscription".equals(text(tabs, R.id.tvSubscribe)));
        tabs.findViewById(R.id.llSubscribe).performClick();
        Intent store = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=digital_monthly&package=com.callavia.android", store.getDataString());
    }
}
