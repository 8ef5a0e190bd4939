/*
 * Robolectric test that places the upgrade fragment over the launched app with the first access
 * rule from the stub server and checks the texts it shows, the details panel, and how it reports a
 * billing answer when no store is present. The rule is fetched straight from the server's rules
 * endpoint and passed as JSON text, so the fragment renders what the server sends.
 */
package com.callavia.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.databinding.FragmentUpdateSubscriptionBinding;
import com.callavia.android.fragments.DialogSimpleMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** The upgrade screen shows the premium rule's offer and the store's (unpaid) answer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeSubscriptionFragmentTest {

    @Test
    public void showsTheRuleAndItsBestOfferWithTheStoresAnswer() throws Exception {
        StubServer server = AppHost.start();
        FragmentActivity host = (FragmentActivity) AppHost.launch();
        String ruleJson;
        // Reads the app rules list directly over HTTP and keeps the first rule as a JSON string
        // for newInstance.
        try (InputStream in = new URL(server.baseUrl() + "tncms/webservice/v1/access/rules/?type=app").openStream()) {
            JSONArray rules = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("rules");
            ruleJson = rules.getJSONObject(0).toString();
        }
        UpgradeSubscriptionFragment fragment = UpgradeSubscriptionFragment.Companion.newInstance(ruleJson, "a-water-audit");
        // commitNow runs the transaction at once, so the binding and its views exist on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        FragmentUpdateSubscriptionBinding binding = fragment.getBinding();

        assertEquals("This story is for subscribers.", binding.tvDescription.getText().toString());
        assertEquals("Renews automatically. Cancel anytime in the store.", binding.tvDisclaimer.getText().toString().trim());

        // The details panel becomes visible only after this click.
        binding.bViewDetails.performClick();
        assertEquals(View.VISIBLE, binding.clDetails.getVisibility());
        assertTrue(binding.tvUpgradedPlan.getText().toString().contains("Every story"));
        assertTrue(binding.tvYourPlan.getText().toString().contains("Free stories"));
        // No store here: the billing client's answer is shown as an error message, and no price.
        assertTrue(AppHost.waitUntil(5000, () -> fragment.getChildFragmentManager().findFragmentByTag("dialog") instanceof DialogSimpleMessage));
        DialogSimpleMessage error = (DialogSimpleMessage) fragment.getChildFragmentManager().findFragmentByTag("dialog");
        assertFalse(((TextView) error.requireView().findViewById(R.id.tvMessage)).getText().toString().isEmpty());
        assertEquals("", binding.tvPrice.getText().toString());
        assertEquals(View.GONE, binding.progressBar.getVisibility());
        server.stop();
    }
}
