/*
 * Checks the start's version gate. The stub server is given a minimum Android version of 9.7, and
 * the splash is opened. The test then waits for the fragment tagged "dialog" and checks its header
 * text. It also checks that the dialog cannot be cancelled and that no activity starts within
 * 3000. Clicking yes must start an ACTION_VIEW intent whose data ends with the app's own package
 * id.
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.callavia.android.AppHost;
import com.callavia.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The start's gate: a profile asking for a newer app version stops the start at the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashUpdateTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void minimumVersionAboveTheAppShowsTheNonCancellableUpdateDialog() throws Exception {
        // The test expects 9.7 to be above this app's version, which is what trips the gate.
        server.set("android_min_version", "9.7");
        Activity splash = AppHost.open(AppHost.launcherIntent());
        FragmentManager manager = ((SplashActivity) splash).getSupportFragmentManager();
        assertTrue(AppHost.waitUntil(8000, () -> manager.findFragmentByTag("dialog") != null));
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag("dialog");
        assertEquals(splash.getString(R.string.app_update_dialog_title), ((TextView) dialog.requireView().findViewById(R.id.tvHeader)).getText().toString());
        // A non-cancellable dialog cannot be dismissed by back or by an outside tap, so the user
        // cannot skip the update.
        assertFalse(shadowOf(dialog.requireDialog()).isCancelable());
        // The null result shows that the splash goes no further while the dialog is up.
        assertNull(AppHost.next(splash, 3000));

        dialog.requireView().findViewById(R.id.bYes).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is keyed by this app's package name, taken from the activity rather than
        // written out.
        assertTrue(store.getDataString().endsWith("id=" + splash.getPackageName()));
    }
}
