/*
 * Stops a WebView from navigating by itself: links it would load are opened in a Custom Tab pinned
 * to Chrome when Chrome is installed, or handed to any app that handles ACTION_VIEW otherwise.
 * Both shouldOverrideUrlLoading overloads share handleUri.
 */
package com.callavia.android.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

public class CustomWebViewClient extends WebViewClient {
    /**
     * Must be an Activity, since handleUri casts it before opening the tab.
     */
    Context context;

    public CustomWebViewClient(Context context) {
        super();
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUri(Uri.parse(url));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUri(request.getUrl());
    }

    private boolean handleUri(Uri uri) {
        Log.i("TAG--URL", "Uri =" + uri);
        final String host = uri.getHost();
        final String scheme = uri.getScheme();
        if (uri == null) {
            Log.d("TAG-->", "false");
            return false;
        }
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(Configuration.getNavBarColor());
        openCustomTab((Activity) context, builder.build(), uri);
        // Returning true tells the WebView the load is handled, so the page itself never
        // navigates.
        return true;
    }

    public static void openCustomTab(Activity activity,
                                     CustomTabsIntent customTabsIntent,
                                     Uri uri) {
        // create a custom tabs view intent
        String packageName = "com.android.chrome";
        // getLaunchIntentForPackage is non-null only when Chrome is installed and launchable.
        if (activity.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            // if chrome is installed open in chrome
            customTabsIntent.intent.setPackage(packageName);
            try {
                customTabsIntent.launchUrl(activity, uri);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed launch is reported with a short toast rather than propagated.
                Toast.makeText(activity, "Invalid URL", Toast.LENGTH_SHORT).show();
            }
        } else {
            // open in any other browser
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
