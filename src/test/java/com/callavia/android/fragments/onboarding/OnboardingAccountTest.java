/*
 * Runs the first-run flow of the onboarding activity against a stub server with onboarding turned
 * on, at a fixed small screen size. step reads the fragment in the container frame at each call,
 * type sets a text field of that step, and tap clicks a control and then pauses half a second so
 * the step can react. Dialog messages are read and answered through UserSteps, and toasts through
 * the Robolectric toast shadow. Setup and teardown start and stop the server around each test.
 */
package com.callavia.android.fragments.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;
import com.callavia.android.UserSteps;
import com.callavia.android.activities.OnboardingActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.services.PushTopicsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The first-run steps: log in, sign up, the subscription offer and the push step. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class OnboardingAccountTest {

    private StubServer server;
    private Activity onboarding;

    @Before
    public void setUp() throws Exception {
        // Setting on_boarding to 1 makes the launch land on the onboarding activity, as the next
        // assertion checks.
        server = AppHost.start().set("on_boarding", 1);
        onboarding = AppHost.launch();
        assertTrue(onboarding instanceof OnboardingActivity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The step on top. */
    private Fragment step() {
        // Looked up on every call because each step replaces the previous one in the container.
        return ((AppCompatActivity) onboarding).getSupportFragmentManager().findFragmentById(R.id.frContainer);
    }

    private void type(int id, String text) {
        ((TextView) step().getView().findViewById(id)).setText(text);
    }

    private void tap(int id) throws InterruptedException {
        step().getView().findViewById(id).performClick();
        // A condition that never holds turns the wait into a plain half-second pause.
        AppHost.waitUntil(500, () -> false);
    }

    @Test
    public void logInShowsTheServersAnswerAndMovesToTheNotificationsStep() throws Exception {
        assertTrue(step() instanceof LoginFragment);
        type(R.id.etEmail, "reader@example.com");
        type(R.id.etPassword, "wrong");
        // The server's rejection text is shown as a message; answering it leaves the login step in
        // place for a retry.
        tap(R.id.bLogin);
        assertEquals("Invalid email or password", UserSteps.message());
        UserSteps.answer(true);

        type(R.id.etPassword, "reader123");
        tap(R.id.bLogin);
        assertEquals("You are now logged in.", UserSteps.message());
        // The login is already stored in Prefs before the success message is answered.
        assertTrue(Prefs.isLoggedIn());
        UserSteps.answer(true);
        // Answering the success message is what moves the flow on to the notifications step.
        AppHost.waitUntil(1000, () -> step() instanceof GetNotificationsFragment);
        assertTrue(step() instanceof GetNotificationsFragment);

        // No Play services here: the push token cannot be had, the step says so and stays.
        tap(R.id.bSign);
        AppHost.waitUntil(3000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("Could not register for notifications.", ShadowToast.getTextOfLatestToast());
        assertTrue(step() instanceof GetNotificationsFragment);
        // Skipping is the way past the notifications step once registration has failed.
        tap(R.id.bSkip);
        assertTrue(step() instanceof SelectTopicsFragment);
    }

    @Test
    public void signUpCreatesTheAccountAndOffersTheSubscription() throws Exception {
        tap(R.id.tvSignUp);
        assertTrue(step() instanceof SignupFragment);
        type(R.id.etEmail, "fresh@example.com");
        type(R.id.etPassword, "fresh123");
        // The repeated password differs from the first by one character, so the form shows the
        // mismatch message.
        type(R.id.etRepeatPassword, "fresh12");
        tap(R.id.bSignUp);
        assertEquals("The fields do not match.", UserSteps.message());
        UserSteps.answer(true);

        type(R.id.etRepeatPassword, "fresh123");
        tap(R.id.bSignUp);
        assertEquals("You are now logged in.", UserSteps.message());
        // Sign-up stores the email as the user name.
        assertEquals("fresh@example.com", Prefs.getUserName());
        UserSteps.answer(true);
        AppHost.waitUntil(1000, () -> step() instanceof SubscribeFragment);
        assertTrue(step() instanceof SubscribeFragment);

        // Without a billing service the subscription step shows a toast and leaves the offers list
        // with no adapter; skip still moves on.
        AppHost.waitUntil(5000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) step().getView().findViewById(R.id.rvOffers)).getAdapter());
        tap(R.id.bSkip);
        assertTrue(step() instanceof GetNotificationsFragment);
    }

    /**
     * With the PushTopicsTest shadow for Play services and the messaging package instrumented, the
     * push step can get a token and goes on to the topic list. Skipping login first reaches that
     * step directly.
     */
    @Test
    @Config(shadows = PushTopicsTest.PlayServices.class, instrumentedPackages = "com.google.firebase.messaging")
    public void theNotificationsStepListsTheTopicsTheServerHolds() throws Exception {
        tap(R.id.bSkip);
        assertTrue(step() instanceof GetNotificationsFragment);
        tap(R.id.bSign);
        AppHost.waitUntil(3000, () -> step() instanceof NotificationsListFragment);
        assertTrue(step() instanceof NotificationsListFragment);
        RecyclerView topics = step().getView().findViewById(R.id.rvNotifications);
        // Four topics come from the server; each row's title and switch state are joined into one
        // string, so order and checked state are compared at once.
        AppHost.waitUntil(3000, () -> topics.getChildCount() == 4);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < topics.getChildCount(); i++) {
            View row = topics.getChildAt(i);
            shown.append(((TextView) row.findViewById(R.id.tv_title)).getText())
                    .append(((CompoundButton) row.findViewById(R.id.button_subscribe)).isChecked() ? "=on " : "=off ");
        }
        assertEquals("Breaking News=on Local News=off Sports=off Weather Alerts=off ", shown.toString());
        tap(R.id.bSave);
        assertTrue(step() instanceof SelectTopicsFragment);
    }
}
