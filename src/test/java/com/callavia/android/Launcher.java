package com.callavia.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The host's part of starting the app, not a test: starts the stand-in content server on a free
 * port, points the app's "content.server" setting at it, launches the manifest's launcher activity
 * as Robolectric (the host) does, follows each activity it starts, and saves a PNG of each screen
 * under target/screenshots. Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Launcher {

    private static final int SCREENS = 4;

    @Test
    public void start() throws Exception {
        StubServer server = AppHost.start();
        System.out.println("content server: " + server.baseUrl());
        File folder = new File("target/screenshots");
        folder.mkdirs();

        Intent intent = AppHost.launcherIntent();
        for (int n = 1; intent != null && n <= SCREENS; n++) {
            Activity activity = AppHost.open(intent);
            intent = AppHost.next(activity, 8000);
            File png = new File(folder, "launch-" + n + "-" + activity.getClass().getSimpleName() + ".png");
            save(activity, png);
            System.out.println(activity.getClass().getName() + " -> " + png.getPath());
        }
        server.stop();
    }

    static void save(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
