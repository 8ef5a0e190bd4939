/*
 * Shows the debug menu dialog over the launched activity against a stub server and checks its user
 * and selected-profile values. It then opens the profile version list, waits for three entries
 * from the server, picks the second and confirms. Confirming stores the chosen version in Prefs,
 * starts the splash activity as a new cleared task and finishes the host.
 */
package com.callavia.android.mainactivity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.SplashActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The debug menu's values, the server's profile versions, and choosing one restarts the start flow. */
@RunWith(RobolectricTestRunner.class)
public class DialogDebugMenuTest {

    @Test
    public void choosingAProfileVersionRestartsTheStart() throws Exception {
        StubServer server = AppHost.start();
        FragmentActivity host = (FragmentActivity) AppHost.launch();
        DialogDebugMenu menu = new DialogDebugMenu();
        menu.show(host.getSupportFragmentManager(), "debug");
        AppHost.waitUntil(1000, () -> menu.getView() != null);
        // With no user signed in, the id field shows the anonymous string and the selected profile
        // reads 0.
        assertEquals(host.getString(R.string.anonymous), ((TextView) menu.requireView().findViewById(R.id.tvUuid)).getText().toString());
        assertEquals("0", ((TextView) menu.requireView().findViewById(R.id.tvSelectedProfile)).getText().toString());

        menu.requireView().findViewById(R.id.tvSelectProfile).performClick();
        // The version list is its own dialog, found by tag in the host's fragment manager.
        AppHost.waitUntil(1000, () -> host.getSupportFragmentManager().findFragmentByTag("appmanVersions") != null);
        DialogDebugMenuAppManVersion versions = (DialogDebugMenuAppManVersion) host.getSupportFragmentManager().findFragmentByTag("appmanVersions");
        RecyclerView list = versions.requireView().findViewById(R.id.rvVersion);
        assertTrue(AppHost.waitUntil(5000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        // Measures and lays out the list by hand so its rows exist as children before one is
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Clicking the second of the three rows ends with version 2 stored once it is confirmed.
        list.getChildAt(1).performClick();

        AppHost.waitUntil(1000, () -> !versions.getChildFragmentManager().getFragments().isEmpty());
        // The confirmation dialog is the version dialog's first child fragment.
        DialogSimpleMessage confirm = (DialogSimpleMessage) versions.getChildFragmentManager().getFragments().get(0);
        confirm.requireView().findViewById(R.id.bYes).performClick();
        assertEquals(2, Prefs.getSelectedAppManVersion());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Compares the flags for equality, so the intent must carry exactly these two flags and no
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertTrue(host.isFinishing());
        server.stop();
    }
}
