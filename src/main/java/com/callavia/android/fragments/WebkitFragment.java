/*
 * Shows one web page in a WebView, with the URL taken from the fragment arguments that newInstance
 * sets. onViewCreated turns on JavaScript and DOM storage and reads the shared header map once. It
 * then installs a client that loads in-domain links itself with those headers, and loads the start
 * URL by the same rule. Both navigation callbacks go through the string overload, so every link is
 * judged the same way.
 */
package com.callavia.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callavia.android.R;
import com.callavia.android.utilities.CustomWebViewClient;
import com.callavia.android.utilities.Utility;

import java.util.HashMap;

/**
 * The webkit tab: shows the tab's page in a web view. Links on the app's domain open in the tab,
 * with the shared request headers; other links leave for a custom tab.
 */
public class WebkitFragment extends BaseFragment {

    private static final String URL = "url";

    /**
     * The URL travels in the arguments bundle, so it is still there after the fragment is
     * recreated; onViewCreated reads it back under the same key.
     */
    public static WebkitFragment newInstance(String url) {
        WebkitFragment fragment = new WebkitFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webkit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        WebView webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // The map is read once per view, so every later in-domain navigation sends this same map.
        HashMap<String, String> headerValue = Utility.getInstance().getHeaderUrl();
        webView.setWebViewClient(new CustomWebViewClient(requireActivity()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, because it has
                // just been loaded with the headers. Other hosts are left to the handling of
                // CustomWebViewClient.
                if (Utility.isDomainExist(url)) {
                    view.loadUrl(url, headerValue);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Delegates to the string overload, so WebViews that call this overload follow the
                // same domain rule.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });

        String url = getArguments() != null ? getArguments().getString(URL) : null;
        // A null or empty URL leaves the view blank.
        if (url != null && !url.isEmpty()) {
            if (Utility.isDomainExist(url)) {
                webView.loadUrl(url, headerValue);
            } else {
                webView.loadUrl(url);
            }
        }
    }
}
