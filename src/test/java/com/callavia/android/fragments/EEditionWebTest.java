/*
 * With the native release flag off, opening the e-edition tab through EEditionListTest.openTab
 * must show the fragment's WebView, hide the native scroll view and have loaded the e-edition
 * page.
 */
package com.callavia.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.callavia.android.AppHost;
import com.callavia.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The e-edition tab's other branch: without the native release flag the e-edition tab shows the e-edition web page. */
@RunWith(RobolectricTestRunner.class)
public class EEditionWebTest {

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
    public void webPageWhenTheNativeReleaseIsOff() throws Exception {
        // openTab waits for a ListPbFragment in both branches, so the web branch is checked on the
        // same fragment.
        View list = EEditionListTest.openTab(server, false);
        WebView web = list.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.nestedSV).getVisibility());
        assertEquals("https://newspaper.example/eedition/", shadowOf(web).getLastLoadedUrl());
    }
}
