/*
 * Checks that a profile whose tabs setting is just "sections" yields a single tab. The tab bar is
 * hidden, and the pager's only page is the sections screen. The server setting is made in setUp,
 * before the test launches the app.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.fragments.SectionsFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A profile with one tab hides the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class TabSingleTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        // Set before launch, because the tab list is read from the profile when the app starts.
        server.set("tabs", "sections");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void oneTabHidesTheBar() throws Exception {
        TabActivity activity = (TabActivity) AppHost.launch();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, tabs.getTabCount());
        assertEquals(View.GONE, tabs.getVisibility());
        // instantiateItem returns the fragment the adapter holds for position 0, which lets the
        // test check its type.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof SectionsFragment);
    }
}
