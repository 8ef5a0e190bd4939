/*
 * Walks the first-run onboarding wizard on the stub server, with on_boarding enabled so that
 * launch lands on OnboardingActivity. The current step is the fragment in frContainer, identified
 * by its class's simple name. click taps a view of that step and waits for the named next step.
 * answerDialog confirms the dialog that the login or sign-up step adds to its child fragment
 * manager. The tests cover the full path to the tabs, two back presses that race delayed work, and
 * a login that skips sign-up.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.db.Prefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServer;

/** The onboarding wizard of a first run, step by step, to the tabs. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    private StubServer server;
    private OnboardingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        // This is set before launch so the launch opens OnboardingActivity, as the cast below
        // requires.
        server.set("on_boarding", 1);
        // The device's push token as Play services keeps it (absent here): FirebaseMessaging answers from it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0).edit()
                .putString("|T|123|*", new JSONObject().put("token", "device-token-1").put("appVersion", "961")
                        .put("timestamp", System.currentTimeMillis()).toString()).commit();
        activity = (OnboardingActivity) AppHost.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment step() {
        // The fragment is looked up on each call because every step replaces the one in
        // frContainer.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frContainer);
    }

    /** Clicks a view of the current step and waits for the step named next. */
    private View click(int id, String next) throws InterruptedException {
        step().requireView().findViewById(id).performClick();
        // The next step's name is the assertion message, so a timeout reports which step never
        // came.
        assertTrue(next, AppHost.waitUntil(8000, () -> step().getClass().getSimpleName().equals(next)));
        return step().requireView();
    }

    private void answerDialog(FragmentManager manager) throws InterruptedException {
        // The test waits up to 8 s for the fragment tagged "dialog" before pressing its Yes
        // button.
        assertTrue(AppHost.waitUntil(8000, () -> manager.findFragmentByTag("dialog") != null));
        manager.findFragmentByTag("dialog").requireView().findViewById(R.id.bYes).performClick();
    }

    @Test
    public void stepsInOrderThenTabsAndTheNextStartGoesToTabs() throws Exception {
        assertEquals("LoginFragment", step().getClass().getSimpleName());
        View view = click(R.id.tvSignUp, "SignupFragment");
        ((EditText) view.findViewById(R.id.etEmail)).setText("newreader@example.com");
        ((EditText) view.findViewById(R.id.etPassword)).setText("secret1");
        ((EditText) view.findViewById(R.id.etRepeatPassword)).setText("secret1");
        view.findViewById(R.id.bSignUp).performClick();
        // Confirming the sign-up dialog leads to SubscribeFragment with the new user logged in.
        answerDialog(step().getChildFragmentManager());
        assertTrue(AppHost.waitUntil(3000, () -> step().getClass().getSimpleName().equals("SubscribeFragment")));
        assertTrue(Prefs.isLoggedIn());

        click(R.id.bSkip, "GetNotificationsFragment");
        view = click(R.id.bSign, "NotificationsListFragment");
        RecyclerView notifications = view.findViewById(R.id.rvNotifications);
        assertTrue(AppHost.waitUntil(5000, () -> notifications.getAdapter() != null));
        // The list counts only once its adapter is set, and four notification entries are
        // expected.
        assertEquals(4, notifications.getAdapter().getItemCount());
        click(R.id.bSave, "SelectTopicsFragment");
        view = click(R.id.bSign, "TopicsListFragment");
        RecyclerView topics = view.findViewById(R.id.rvTopics);
        AppHost.waitUntil(500, () -> topics.getChildCount() > 0);
        topics.getChildAt(0).findViewById(R.id.switchSelect).performClick();   // the News header: all of News
        // Waiting on a condition that never holds is simply a 500 ms pause for the switch's
        // effect.
        AppHost.waitUntil(500, () -> false);
        // With all of News chosen, the button offers to save rather than skip.
        assertEquals(activity.getString(R.string.save_topics), ((TextView) view.findViewById(R.id.bSave)).getText().toString());
        click(R.id.bSave, "WeatherFragment");
        // Saving stores News and its two subsections as the For You sections.
        assertEquals(Arrays.asList("news", "news/local", "news/world"), Prefs.getForYouSections());
        click(R.id.bSkip, "ReadingExperienceFragment");
        step().requireView().findViewById(R.id.bSave).performClick();

        // The last step's Save starts the tabs and records that onboarding was shown, so the next
        // launch goes straight to TabActivity.
        assertEquals(TabActivity.class.getName(), AppHost.next(activity, 3000).getComponent().getClassName());
        assertTrue(Prefs.isOnboardingShown());
        assertTrue(AppHost.launch() instanceof TabActivity);
    }

    @Test
    public void goingBackRightAfterPickingAReadingExperienceKeepsTheChoiceAndThePreviousStep() throws Exception {
        click(R.id.bSkip, "GetNotificationsFragment");
        click(R.id.bSkip, "SelectTopicsFragment");
        click(R.id.bSkip, "WeatherFragment");
        View view = click(R.id.bSkip, "ReadingExperienceFragment");
        view.findViewById(R.id.tvEEdition).performClick();
        // Back within the 300 ms the picture waits before it changes.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.ivBackImgTop).performClick();
        // idle runs only tasks already due, so the delayed change is still pending when the step
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WeatherFragment", step().getClass().getSimpleName());
        // Running out the 300 ms delay after going back must not move the wizard forward, and the
        // e-edition choice stays saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("WeatherFragment", step().getClass().getSimpleName());
        assertTrue(Prefs.isEEdition());
    }

    @Test
    public void goingBackBeforeTheNotificationTopicsLoadKeepsThePreviousStep() throws Exception {
        click(R.id.bSkip, "GetNotificationsFragment");
        click(R.id.bSign, "NotificationsListFragment");
        // Back before the looper delivers the server's answer to the topics request.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.ivBackImgTop).performClick();
        // This commits the back navigation at once, ahead of the pending answer to the topics
        // request.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("GetNotificationsFragment", step().getClass().getSimpleName());

        // Once the server has seen the topics request, another second lets its answer arrive, and
        // the wizard must stay on the earlier step.
        assertTrue(AppHost.waitUntil(5000, () -> server.requests.stream().anyMatch(r -> r.contains("action=topics"))));
        AppHost.waitUntil(1000, () -> false);
        assertEquals("GetNotificationsFragment", step().getClass().getSimpleName());
    }

    @Test
    public void loginSkipsSignUpAndFewerThanThreeTopicsAreCleared() throws Exception {
        View view = step().requireView();
        ((EditText) view.findViewById(R.id.etEmail)).setText("reader@example.com");
        ((EditText) view.findViewById(R.id.etPassword)).setText("reader123");
        view.findViewById(R.id.bLogin).performClick();
        // Confirming the login dialog skips the sign-up and subscribe steps and goes straight to
        // notifications.
        answerDialog(step().getChildFragmentManager());
        assertTrue(AppHost.waitUntil(3000, () -> step().getClass().getSimpleName().equals("GetNotificationsFragment")));

        click(R.id.bSkip, "SelectTopicsFragment");
        view = click(R.id.bSign, "TopicsListFragment");
        RecyclerView topics = view.findViewById(R.id.rvTopics);
        AppHost.waitUntil(500, () -> topics.getChildCount() > 3);
        topics.getChildAt(3).findViewById(R.id.switchSelect).performClick();   // Sports: one topic
        AppHost.waitUntil(500, () -> false);
        // At first the single topic is saved, and the placeholder and the skip label show that
        // this is not enough.
        assertEquals(Collections.singletonList("sports"), Prefs.getForYouSections());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvPlaceholder).getVisibility());
        assertEquals(activity.getString(R.string.skip_for_now), ((TextView) view.findViewById(R.id.bSave)).getText().toString());
        click(R.id.bSave, "WeatherFragment");
        // Leaving with fewer than three topics clears the saved list.
        assertTrue(Prefs.getForYouSections().isEmpty());
    }
}
