package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 2: the splash loads the profile and config, then opens the tabs of the profile. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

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
    public void laterRunOpensTheProfileTabs() throws Exception {
        Activity activity = AppHost.launch();
        assertTrue(activity instanceof TabActivity);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("home", tabs.getTabAt(0).getTag());
    }
}
