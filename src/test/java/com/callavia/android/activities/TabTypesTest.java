package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.fragments.BookmarksFragment;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.fragments.ProfileFragment;
import com.callavia.android.fragments.SearchFragment;
import com.callavia.android.fragments.WebkitFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The tab rules with a profile of tabs home, saved, webkit, an unknown type and profile, the weather
 * widget on and newsletters off; and the webkit tab and profile tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TabTypesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        server.set("tabs", "home,saved,webkit,bogus,profile").set("weather_bug", true).set("newsletter", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabTypesMapToScreensUnknownSkippedAndBarsFollowTheTabs() throws Exception {
        TabActivity activity = (TabActivity) AppHost.launch();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, tabs.getTabCount());
        Class<?>[] screens = {HomeFragment.class, BookmarksFragment.class, WebkitFragment.class, ProfileFragment.class};
        String[] tags = {"home", "saved", "webkit", "profile"};
        for (int i = 0; i < 4; i++) {
            assertEquals(tags[i], tabs.getTabAt(i).getTag());
            assertEquals(screens[i], pager.getAdapter().instantiateItem(pager, i).getClass());
        }

        // With a profile tab, home keeps the search icon; with no search tab it opens search over the tabs.
        View actionBar = activity.getSupportActionBar().getCustomView();
        assertTrue(AppHost.waitUntil(5000, () -> ((TextView) actionBar.findViewById(R.id.tvTemperature)).getText().length() > 0));
        assertEquals(View.VISIBLE, actionBar.findViewById(R.id.llWeather).getVisibility());
        actionBar.findViewById(R.id.ivBackImgTop).performClick();
        AppHost.waitUntil(1000, () -> false);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frMain) instanceof SearchFragment);
        activity.onBackPressed();

        // The webkit tab loads its page from the profile's click_url.
        tabs.getTabAt(2).select();
        AppHost.waitUntil(1000, () -> false);
        WebView web = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).requireView().findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "pages/events.html", shadowOf(web).getLastLoadedUrl());

        // The profile tab: no profile icon on the bar; no reading experience (no e-edition tab) and no newsletters.
        tabs.getTabAt(3).select();
        AppHost.waitUntil(1000, () -> false);
        assertEquals(View.GONE, actionBar.findViewById(R.id.ivBackImgTop).getVisibility());
        View profile = ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).requireView();
        assertEquals(View.GONE, profile.findViewById(R.id.llReadingExperience).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.llNewsletter).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llNotification).getVisibility());
    }
}
