package com.callavia.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * What the device does around the app that Robolectric leaves out: the manifest's content
 * providers, the runtime's user agent, the user's answer to the notification prompt, and the
 * content server, here the stand-in one on a free port with the app's setting pointed at it.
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
}
