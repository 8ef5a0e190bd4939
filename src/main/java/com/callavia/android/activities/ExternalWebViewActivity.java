/*
 * Displays a given URL in a JavaScript-enabled WebView with a custom action bar offering back,
 * close and share, and overlays a native paywall when the page asks for one. The URL arrives as
 * the "url" extra set by create and is loaded on every onResume. Both that load and every link the
 * page follows add Utility's headers for domains that Utility.isDomainExist accepts. On each page
 * start, subscribers get a window flag while non-subscribers get a listener for the page's
 * 'ShowNowappPaywall' event, which calls back through the "interfaceName" bridge to show the
 * restricted layout on the UI thread. The progress dialog shown in onCreate is hidden when a page
 * finishes, fails, or triggers the paywall.
 */
package com.callavia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.callavia.android.R;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Article;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.HashMap;
import java.util.Objects;

public class ExternalWebViewActivity extends BaseActivity {

    /**
     * Assigned in setupConfiguration, which must run before onCreate attaches the back click
     * listener.
     */
    ImageView backTopImageView, imageViewShare;
    WebView webView;
    /**
     * Header map fetched once in onCreate and sent only with loads whose URL passes
     * Utility.isDomainExist.
     */
    private HashMap<String, String> headerValue;
    private View layoutRestricted;
    /**
     * Rebuilt from the currently loaded page each time share is tapped.
     */
    private Article article;

    /**
     * Puts the URL in the "url" extra; onResume skips loading when that extra is null or empty.
     */
    public static void create(Context context, String url) {
        Intent intent = new Intent(context, ExternalWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_web_view);
        // Must precede the back-button listener below, since it fills backTopImageView.
        setupConfiguration();
        webView = findViewById(R.id.webView);
        layoutRestricted = findViewById(R.id.clRestricted);
        // Drops cached resources and back history so the back button walks only pages visited in
        // this instance.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        showProgressDialog();

        headerValue = Utility.getInstance().getHeaderUrl();

        // Banner setup failures are printed and ignored so the page still loads without the ad.
        try {
            ViewGroup rootView = findViewById(android.R.id.content);
            String bannerAdUnit = Configuration.getBannerAdUnit();
            Utility.getInstance().implementBottomBannerAds(this, rootView, bannerAdUnit);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void getPawWallEvent(String msg) {
                Log.e("MYTAG", msg);
                if (msg != null && !msg.equalsIgnoreCase("")) {
                    // The page sends JSON.stringify('NativePaywall'), i.e. NativePaywall wrapped
                    // in double quotes, so quotes are stripped before the case-insensitive match;
                    // any other message is only logged.
                    if (msg.replaceAll("\"", "").equalsIgnoreCase("NativePaywall")) {
                        // Subscription is checked again here because it may have changed since the
                        // listener was injected.
                        if(!Prefs.isSubscribed()){
                            hideProgressDialog();
                            loadPaywallScreen();
                        }
                    }
                }
            }
        }, "interfaceName");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs on every navigation, so the flag or listener is injected into each new
                // page; subscribers get no listener and never reach the bridge.
                if (Prefs.isSubscribed()){
                    webView.loadUrl("javascript:window.nowapp_in_app_purchase = true;");
                }else{
                    webView.loadUrl("javascript:window.nowapp_event =(function() {" + "javascript:document.addEventListener('ShowNowappPaywall', "+ "function(){"+ "var event_payWall = JSON.stringify('NativePaywall');" + "interfaceName.getPawWallEvent(event_payWall);"+ "});" + "})();");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // The load is redone by hand so matching domains carry the headers, and returning
                // true tells the WebView not to load the link itself.
                if (Utility.isDomainExist(url)) {
                    webView.loadUrl(url, headerValue);

                } else {
                    //Load the given  URL
                    webView.loadUrl(url);

                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the dialog from onCreate; repeated calls across pages are harmless because
                // hideProgressDialog only dismisses.
                hideProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hideProgressDialog();
            }


        });

        backTopImageView.setOnClickListener(v -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                // Going back also hides the paywall overlay since the previous page may not be
                // restricted; with no history the activity closes.
                layoutRestricted.setVisibility(View.GONE);
            } else {
                finish();
            }
        });
    }

    private void loadPaywallScreen() {
        runOnUiThread(() -> {
           setRestricted();
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Clears any overlay and reloads the URL on every resume, so returning from the subscribe
        // or login screen shows the page under the new subscription state.
        layoutRestricted.setVisibility(View.GONE);

        String url = getIntent().getStringExtra("url");
        if (url != null && !url.equals("")) {
            if (Utility.isDomainExist(url)) {
                webView.loadUrl(url, headerValue);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * The subscribe button appears only when subscribe products are configured, and the login link
     * only for users not logged in; both start their flows with the "paywall" source label.
     */
    private void setRestricted() {
        layoutRestricted.setVisibility(View.VISIBLE);

        TextView tvLogin =  findViewById(R.id.tvLogin);
        Button bSubscribe =  findViewById(R.id.bSubscribe);

        if (Configuration.getSubscribeProducts().isEmpty()) bSubscribe.setVisibility(View.GONE);
        else bSubscribe.setVisibility(View.VISIBLE);
        Utility.setSelectedButtonColors(bSubscribe);
        bSubscribe.setOnClickListener(v -> SubscribeActivity.launchSubscribeFlow(ExternalWebViewActivity.this, "paywall"));

        if (Prefs.isLoggedIn()) tvLogin.setVisibility(View.GONE);
        else {
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(view1 -> LoginActivity.newInstance(ExternalWebViewActivity.this, "paywall"));
        }
    }

    public void setupConfiguration() {
        ActionBar actionBar = getSupportActionBar();
        // Throws if the activity's theme provides no action bar.
        Objects.requireNonNull(actionBar).setBackgroundDrawable(new ColorDrawable(Configuration.getNavBarColor()));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_webview);
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

        View view;
        view = actionBar.getCustomView();
        View logo = view.findViewById(R.id.ivAction);
        // Hides the logo so the custom bar shows only the back, close and share controls.
        logo.setVisibility(View.GONE);

        backTopImageView = view.findViewById(R.id.ivBackImgTop);
        backTopImageView.setVisibility(View.VISIBLE);

        ImageView imageViewClose = view.findViewById(R.id.ic_close);
        imageViewClose.setVisibility(View.VISIBLE);
        imageViewClose.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        imageViewClose.setOnClickListener(v -> finish());

        imageViewShare = view.findViewById(R.id.ic_share);
        imageViewShare.setImageResource(R.drawable.share);
        imageViewShare.setVisibility(View.VISIBLE);
        imageViewShare.setOnClickListener(v -> {
            article = new Article();
            // Empty id because the shared page is not a known article; title and url come from the
            // page currently shown.
            article.id = "";
            article.title = webView.getTitle();
            article.url = webView.getUrl();
            Utility.getInstance().shareArticle(article, ExternalWebViewActivity.this);
        });

        //applyConfiguration:
        backTopImageView.setColorFilter(Configuration.getNavBarTextColor());
        // Share and close icons get the same configured nav-bar text colour as the back icon.
        imageViewShare.setColorFilter(Configuration.getNavBarTextColor());
        imageViewClose.setColorFilter(Configuration.getNavBarTextColor());

        //Status bar color
        Window window = getWindow();
        // Status bar takes the same colour as the action bar background set above.
        window.setStatusBarColor(Configuration.getNavBarColor());

    }

}
