/*
 * Checks that the wizard builds its steps from the server profile. With only the login, topics and
 * reader pages enabled and web login on, the first step is topic selection. Skipping it leads to
 * the reading-experience step, whose Save starts the tabs. The login page is enabled yet never
 * shown, which is the web-login rule under test.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.callavia.android.AppHost;
import com.callavia.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The wizard shows only the pages the profile enables, and no login step with web login. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingPagesTest {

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
    public void disabledPagesAndLoginUnderWebLoginAreLeftOut() throws Exception {
        // The settings are chained onto the server before launch so the wizard is built from them.
        server.set("on_boarding", 1).set("native_web_login", true).set("onboarding_pages", "login,topics,reader");
        OnboardingActivity activity = (OnboardingActivity) AppHost.launch();
        Fragment step = activity.getSupportFragmentManager().findFragmentById(R.id.frContainer);
        // Although login is listed first, web login leaves it out, so the wizard opens on topics.
        assertEquals("SelectTopicsFragment", step.getClass().getSimpleName());

        step.requireView().findViewById(R.id.bSkip).performClick();
        assertTrue(AppHost.waitUntil(3000, () -> activity.getSupportFragmentManager().findFragmentById(R.id.frContainer)
                .getClass().getSimpleName().equals("ReadingExperienceFragment")));
        activity.getSupportFragmentManager().findFragmentById(R.id.frContainer).requireView().findViewById(R.id.bSave).performClick();
        assertEquals(TabActivity.class.getName(), AppHost.next(activity, 3000).getComponent().getClassName());
    }
}
