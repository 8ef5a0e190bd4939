/*
 * Runs the onboarding activity against a stub server set to show the topics and weather pages. One
 * test checks that a topic saved at onboarding becomes the sections the For You tab searches for;
 * the other checks that the weather step stays put with no zip code when no location can be had.
 * The helper next clicks a button of the current step and asserts that a step of the expected
 * class is on top with its view created.
 */
package com.callavia.android.fragments.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.fragments.ForYouFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

/** The onboarding topic list and weather steps of the first run. */
@RunWith(RobolectricTestRunner.class)
public class TopicsAndWeatherOnboardingTest {

    private StubServer server;
    private FragmentActivity onboarding;

    @Before
    public void setUp() throws Exception {
        // onboarding_pages lists the pages in order, so the topics list comes before the weather
        // step.
        server = AppHost.start().set("on_boarding", 1).set("onboarding_pages", "topics,weather");
        onboarding = (FragmentActivity) AppHost.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment step() {
        return onboarding.getSupportFragmentManager().findFragmentById(R.id.frContainer);
    }

    /** Taps the button of the current step and waits for the next one. */
    private void next(int button, Class<? extends Fragment> step) throws InterruptedException {
        step().getView().findViewById(button).performClick();
        assertTrue(AppHost.waitUntil(3000, () -> step.isInstance(step()) && step().getView() != null));
    }

    @Test
    public void topicsSavedAtOnboardingBecomeTheForYouSections() throws Exception {
        next(R.id.bSign, TopicsListFragment.class);
        RecyclerView topics = step().getView().findViewById(R.id.rvTopics);
        // Toggles the first topic's switch, then pauses half a second before saving.
        topics.getChildAt(0).findViewById(R.id.switchSelect).performClick();
        AppHost.waitUntil(500, () -> false);
        next(R.id.bSave, WeatherFragment.class);
        step().getView().findViewById(R.id.bSkip).performClick();
        // Skipping weather ends onboarding; the next started intent is opened and cast to the tab
        // activity.
        TabActivity tab = (TabActivity) AppHost.open(AppHost.next(onboarding, 3000));

        // Clears earlier requests so only the loads made by the For You tab are examined.
        server.requests.clear();
        tab.setTabByTag("foryou");
        View forYou = null;
        // Finds the For You fragment among the manager's fragments by class; if several match, the
        // last one wins.
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof ForYouFragment) forYou = f.getView();
        }
        View progress = forYou.findViewById(R.id.progressBar);
        // Once the progress bar is gone the placeholder must also be hidden, so sections were
        // shown.
        AppHost.waitUntil(5000, () -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, forYou.findViewById(R.id.llPlaceholder).getVisibility());
        Set<String> sections = new HashSet<>();
        // The request list is copied before looping in case the server adds to it meanwhile. Each
        // editorial search request adds its c[] value: one request joins all sections with commas,
        // and one request is made per section.
        for (String r : new ArrayList<>(server.requests)) {
            if (r.startsWith("/tncms/webservice/v1/editorial/search/?")) sections.add(Uri.parse(r).getQueryParameter("c[]"));
        }
        assertEquals(Set.of("news,news/local,news/world", "news", "news/local", "news/world"), sections);
    }

    @Test
    public void noLocationKeepsTheWeatherStepWithNoZip() throws Exception {
        next(R.id.bSkip, WeatherFragment.class);
        // No location service answers here: the step says so and stays.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Fragment weather = step();
        // The tap runs with the location permission granted, and the failure shows as a dialog in
        // the step's child fragment manager under the tag dialog.
        weather.getView().findViewById(R.id.bSign).performClick();
        assertTrue(AppHost.waitUntil(5000, () -> weather.getChildFragmentManager().findFragmentByTag("dialog") != null));
        DialogSimpleMessage dialog = (DialogSimpleMessage) weather.getChildFragmentManager().findFragmentByTag("dialog");
        assertEquals("Unable to get your location.", ((TextView) dialog.getView().findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(weather, step());
        assertEquals("", Prefs.getZipcode());
    }
}
