package com.callavia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.utilities.SharedData;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Steps around the app's media players for the media tests: the home feed's blocks, the players'
 * clock (the main looper's, which Robolectric only moves on request), the signed-in reader and
 * the server's web service.
 */
public final class Playback {

    private static StubServer server;

    private Playback() {
    }

    /**
     * AppHost.start() for each test, keeping the first server of the JVM for all of them: the app
     * keeps the first server's URLs (cards and their media) in static fields. The playing-asset
     * LiveData starts new, as in a new process: the screens of an earlier test stay resumed under
     * Robolectric and their observers would release players whose threads are gone.
     */
    public static StubServer start() throws Exception {
        SharedData.sAssetPlaying = new MutableLiveData<>("");
        StubServer started = AppHost.start();
        if (server == null) {
            server = started;
        } else {
            started.stop();
            System.setProperty("content.server", server.baseUrl());
        }
        return server;
    }

    /** The home feed's holder of the given class (the feed lays out all of its blocks). */
    public static <T extends RecyclerView.ViewHolder> T block(Activity tabs, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                RecyclerView feed = ((HomeFragment) fragment).feedComponent.recyclerView;
                for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
                    RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
                    if (type.isInstance(holder)) return type.cast(holder);
                }
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " in the home feed");
    }

    /** The row at the position of a list inside a view (a block's cards, a sheet's queue...). */
    public static View row(View parent, int listId, int position) {
        RecyclerView list = parent.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Lets the players run for millis of playback time, running what falls due, in 50 steps so
     * that the players' own threads keep up with the clock.
     */
    public static void play(long millis) throws InterruptedException {
        for (int step = 0; step < 50; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 50));
            AppHost.waitUntil(0, () -> false);
        }
    }

    /** Lets the players run in short steps until the condition holds; returns the condition. */
    public static boolean playUntil(BooleanSupplier condition) throws InterruptedException {
        return AppHost.waitUntil(10000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Signs the subscriber in as the login screen leaves it: the user and the token in Prefs. */
    public static void signIn(StubServer server) throws Exception {
        JSONObject user = call(server, "user/authenticate/", "user=subscriber@example.com&password=subscriber123");
        Prefs.saveUser("subscriber@example.com", user.getString("id"), user.getString("screen_name"));
        Prefs.setAuthToken(user.getJSONObject("authtoken").getString("value"), user.getJSONObject("authtoken").getLong("expires"));
    }

    /** Posts a form to a call of the server's web service and returns its answer. */
    public static JSONObject call(StubServer server, String call, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "tncms/webservice/v1/" + call).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The drawable resource an image view shows. */
    public static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }
}
