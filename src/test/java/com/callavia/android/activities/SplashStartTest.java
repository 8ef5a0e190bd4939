/*
 * Drives the app's start against a stub server and checks which screen the splash hands over to.
 * Each test starts a fresh server in setUp and stops it in tearDown. The later-run case marks the
 * onboarding as shown before launching, so the app lands on the tab screen. The first-run case
 * leaves that flag unset and expects the onboarding. The failure case makes the server fail,
 * advances the main looper until the error dialog appears, then clears the failure and clicks
 * retry to let the start go on.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.db.Prefs;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** The splash loads the profile and config, then opens the onboarding or the tabs of the profile. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * Set anew in setUp for each test and stopped in tearDown, so no test sees another's settings.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        // Every test here runs with this on_boarding setting of 1. The first-run test expects the
        // onboarding with it, and the later-run test expects the tabs only because the Prefs flag
        // is set.
        server.set("on_boarding", 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void laterRunOpensTheProfileTabs() throws Exception {
        Prefs.setOnboardingShown();   // an earlier run finished the onboarding
        Activity activity = AppHost.launch();
        assertTrue(activity instanceof TabActivity);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The default profile gives five tabs, and the first one is tagged "home".
        assertEquals(5, tabs.getTabCount());
        assertEquals("home", tabs.getTabAt(0).getTag());
    }

    @Test
    public void firstRunOpensTheOnboarding() throws Exception {
        assertTrue(AppHost.launch() instanceof OnboardingActivity);
    }

    @Test
    public void networkFailureShowsRetryWhichGoesOnOnceTheServerIsBack() throws Exception {
        // Set before the splash opens, so its very first load fails.
        server.set("fail", true);
        Activity splash = AppHost.open(AppHost.launcherIntent());
        FragmentManager manager = ((SplashActivity) splash).getSupportFragmentManager();
        // The dialog comes a second after the failure: the main looper's clock is moved on while waiting.
        assertTrue(AppHost.waitUntil(8000, () -> {
            // Each poll advances the main looper's clock by 200 ms, so a dialog posted with a
            // delay gets to run after a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return manager.findFragmentByTag("dialog") != null;
        }));
        Fragment dialog = manager.findFragmentByTag("dialog");
        assertEquals(splash.getString(R.string.network_error), ((TextView) dialog.requireView().findViewById(R.id.tvMessage)).getText().toString());
        TextView retry = dialog.requireView().findViewById(R.id.bYes);
        assertEquals(splash.getString(R.string.retry), retry.getText().toString());
        // While the error dialog is up, the splash has started nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The failure is cleared before the click so that the retried load succeeds. The
        // onboarding flag is still unset, so the start goes on to the onboarding.
        server.set("fail", false);
        retry.performClick();
        // Waits up to 8000 for the splash's next started intent.
        Intent next = AppHost.next(splash, 8000);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }
}
