package com.callavia.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the device does around the app that Robolectric leaves out: the manifest's content
 * providers, the runtime's user agent, the user's answer to the notification prompt, and the
 * content server, here the stand-in one on a free port with the app's setting pointed at it.
 * Also starts activities as the system does and lets the main looper run the server's answers.
 */
public final class AppHost {

    private AppHost() {
    }

    public static StubServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        StubServer server = StubServer.start(0);
        System.setProperty("content.server", server.baseUrl());
        return server;
    }

    /** The launcher's intent, as the home screen sends it. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean waitUntil(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** Waits for the activity to start another one and returns its intent, or null. */
    public static Intent next(Activity activity, long millis) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(millis, () -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Starts the app from its launcher and follows it to the screen it settles on. */
    public static Activity launch() throws Exception {
        Activity activity = open(launcherIntent());
        for (Intent next = next(activity, 8000); next != null; next = next(activity, 3000)) {
            activity = open(next);
        }
        return activity;
    }
}
