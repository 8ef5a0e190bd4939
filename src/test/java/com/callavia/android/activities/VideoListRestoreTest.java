package com.callavia.android.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.callavia.android.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The video playlist started again by the system in a new process, from its plain intent (kept
 * apart from VideoListTest, whose cases open it first).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListRestoreTest {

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
    public void playlistRelaunchedWithoutItsVideosCloses() throws Exception {
        // the app has run before and stored its configuration; the new process never opened the playlist
        AppHost.launch();
        ActivityController<VideoListActivity> controller = Robolectric.buildActivity(VideoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
