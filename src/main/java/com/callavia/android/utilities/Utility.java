/*
 * Gathers helpers that the app's screens call for version checks, date and colour formatting,
 * screen measurement, sharing, banner ads, image loading and ad-URL placeholder filling. Most
 * members are static. The rest are reached through the single instance from getInstance, which
 * carries no fields of its own. Several helpers read app settings from Configuration and Prefs.
 * getAdvertisingID writes the advertising ID into Prefs on a background thread, and getUrlWithKey
 * later reads it from there, so that call should come first. Every shareArticle overload sends the
 * same Google, Firebase and AppsFlyer events through AnalyticsCollector and then opens the system
 * share chooser.
 */
package com.callavia.android.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.db.Prefs;
import com.callavia.android.db.model.ArticleHistory;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.models.Article;
import com.callavia.android.models.ArticleString;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.models.SearchItem;
import com.callavia.android.services.APIService;
import com.callavia.android.view_holders.BannerViewHolder;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
    private static Utility INSTANCE = null;

    private Utility() {

    }

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static Utility getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Utility();
        }

        return INSTANCE;
    }

    /**
     * Compares the built-in app version "9.6.1" with the server's minimum one dot-separated part
     * at a time, left to right. The first unequal part decides. For example, minimum "9.7" gives 9
     * = 9, then 6 < 7, so true. Minimum "9.5.9" gives 6 > 5, so false. A null or empty minimum
     * never requires an update.
     */
    public static boolean isUpdateRequired(String minimum_supported_app_version) {
        if (minimum_supported_app_version == null || minimum_supported_app_version.isEmpty()) return false;
        try {
            String[] currentAppVersionArr = "9.6.1".split("\\.");
            String[] minAppVersionArr = minimum_supported_app_version.split("\\.");

            if (minAppVersionArr.length > currentAppVersionArr.length) return true;

            for (int i = 0; i < currentAppVersionArr.length; i++) {
                // Getting here means every earlier part matched, so a shorter minimum such as
                // "9.6" against "9.6.1" returns false.
                if (minAppVersionArr.length < i + 1) return false;

                if (Integer.parseInt(currentAppVersionArr[i]) > Integer.parseInt(minAppVersionArr[i]))
                    return false;
                else if (Integer.parseInt(currentAppVersionArr[i]) < Integer.parseInt(minAppVersionArr[i]))
                    return true;
            }
        } catch (Exception e) {
            // A non-numeric part such as "9.x" throws NumberFormatException in parseInt, and the
            // method ends with false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches the flag name case-insensitively through toUpperCase in the default locale. Unknown
     * names get dark grey, and a null name throws.
     */
    public int getFlagColor(String name) {
        switch (name.toUpperCase()) {
            case "BREAKING":
                return Color.parseColor("#C9302C");
            case "HOT":
            case "ALERT":
            case "WEATHER ALERT":
                return Color.parseColor("#ff4800");
            default:
                return Color.parseColor("#333333");
        }
    }

    /**
     * @param date ISO 8601 date string, converted to "M/dd/yyyy h:mm a"; returned unchanged on failure or below API 24
     */
    public String convertDate(String date) {
        String article_date = date;

        // Below API 24 the input string comes back untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return article_date;
        }

        DateFormat newDateFormat = new SimpleDateFormat("M/dd/yyyy h:mm a");
        // Expects a date, a 'T', a time to the second and a zone offset. If parsing fails,
        // article_date keeps the raw input.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

        try {
            Date unformatted_article_date = dateFormat.parse(date);

            article_date = newDateFormat.format(unformatted_article_date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return article_date;
    }

    /**
     * @param date ISO 8601 date string, converted to "MMM dd, yyyy"; returned unchanged on failure
     */
    public String convertDate2(String date) {
        String article_date = date;

        // Locale.US keeps the month abbreviations in English whatever the device language. Unlike
        // convertDate there is no API-level check.
        DateFormat newDateFormat = new SimpleDateFormat("MMM dd, yyyy",Locale.US);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ",Locale.US);

        try {
            Date unformatted_article_date = dateFormat.parse(date);

            article_date = newDateFormat.format(unformatted_article_date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return article_date;
    }


    public void implementBottomBannerAds(Context context, View inflatedView, String unit) {
        // The early exit tests the configured banner unit, but the request below uses the unit
        // argument. An empty configured unit therefore means no ad and no listeners.
        if (Configuration.getBannerAdUnit().isEmpty()) {
            return;
        }

        RelativeLayout adContainer = inflatedView.findViewById(R.id.adView);
        FrameLayout frameContainer = inflatedView.findViewById(R.id.frame_container);
        ImageView crossImage = inflatedView.findViewById(R.id.image_close_ads);
        // The container stays hidden until onAdLoaded makes it visible. Tapping the close image
        // hides it again, and nothing here shows it afterwards.
        frameContainer.setBackgroundColor(Configuration.getStickyAdColor());
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameContainer.setVisibility(View.GONE);
            }
        });

        AdView mAdview = new AdView(context);
        mAdview.setAdSize(AdSize.BANNER);
        mAdview.setAdUnitId(unit);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdview.loadAd(adRequest);
        // Clears any ad view from an earlier call, so the layout holds at most one banner.
        adContainer.removeAllViews();
        adContainer.addView(mAdview);

        mAdview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                frameContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

    }

    /**
     * Lets the ad server choose among 320x50, 300x50 and 300x250. Each loaded ad replaces any
     * earlier ad view in the holder's layout.
     */
    public void loadBannerAd(Context context, String unit, final BannerViewHolder viewHolder) {
        AdLoader adLoader = new AdLoader.Builder(context, unit)
                .forAdManagerAdView(new OnAdManagerAdViewLoadedListener() {
                    @Override
                    public void onAdManagerAdViewLoaded(AdManagerAdView adManagerAdView) {
                        // Stretches the ad to the holder's width and centres it, whichever of the
                        // three sizes the server returned.
                        adManagerAdView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        viewHolder.relativeLayout.setGravity(Gravity.CENTER);
                        viewHolder.relativeLayout.removeAllViews();
                        viewHolder.relativeLayout.addView(adManagerAdView);

                    }
                }, AdSize.BANNER, new AdSize(300, 50), AdSize.MEDIUM_RECTANGLE
                )
                .withAdListener(new AdListener() {
                    // Load failures are ignored, so the holder keeps whatever it already showed.
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }
                })
                .withAdManagerAdViewOptions(new AdManagerAdViewOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }


    public void loadBannerAd(Context context, Block adBlock, BannerViewHolder viewHolder) {
        String bannerAdUnit = "";

        // Picks the unit in this order. In "manual" display mode, a block whose pos is
        // "floating-banner-ad" uses its own unit field, and any other block uses its adUnit's
        // unit, or "" when adUnit is null. In other modes, or with no block, the configured banner
        // unit is used.
        if (adBlock != null) {
            if (Configuration.getBannerAdIntervalDisplay().equalsIgnoreCase("manual")) {
                if (adBlock.pos != null && adBlock.pos.equalsIgnoreCase("floating-banner-ad")) {
                    bannerAdUnit = adBlock.unit;
                } else {
                    bannerAdUnit = adBlock.adUnit != null ? adBlock.adUnit.unit : "";
                }
            } else {
                bannerAdUnit = Configuration.getBannerAdUnit();
            }
        } else {
            bannerAdUnit = Configuration.getBannerAdUnit();
        }

        // An empty unit string is passed on to the loader unchanged.
        loadBannerAd(context, bannerAdUnit, viewHolder);
    }

    public void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Collects every link span across the whole text so that each can be swapped for a
        // ClickableSpan.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }

        text.setText(strBuilder);
    }

    /**
     * Puts a ClickableSpan over the same range with the same flags and drops the original URLSpan.
     * A tap on the new span only writes the range and flags to the debug log.
     */
    public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // Start, end and flags are read before the removal below, because a removed span no longer
        // has a position in the builder.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.d("Tag%%%", "start: " + start + "end: " + end + "flags: " + flags);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Get weather font from assets folder
     */
    public Typeface getWeatherIconTypeface(Context context) {
        // Builds a new Typeface from fonts/weather.ttf in assets on every call. Nothing is cached.
        return Typeface.createFromAsset(context.getAssets(), "fonts/weather.ttf");
    }

    /**
     * Records the share with Google and Firebase events, with content_type and item_id taken from
     * the card, then with an AppsFlyer "af_share" event. It then opens the system chooser with the
     * title as subject and the URL as plain text. The other overloads repeat these steps with
     * their own field names.
     */
    public void shareArticle(Card card, Context context)
    {
        AnalyticsCollector.sendGoogleEvent("share", "share", card.title);
        Bundle params = new Bundle();
        params.putString("content_type", card.type);
        params.putString("item_id", card.uuid);
        AnalyticsCollector.sendFirebaseEvent("share", params);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, card.title);
        share.putExtra(Intent.EXTRA_TEXT,  card.url);
        share.setType("text/plain");
        // The double-brace initialiser builds an anonymous HashMap subclass filled with the URL,
        // uuid and title.
        Map<String, Object> eventValue = new HashMap<String, Object>() {{
            put("af_description", card.url);
            put("asset_uuid", card.uuid);
            put("asset_title", card.title);
        }};
        AnalyticsCollector.sendAppsFlyerEvent(context, "af_share", eventValue);
        // A null chooser title lets the system use its default heading.
        context.startActivity(Intent.createChooser(share, null));

    }
    /**
     * Only this overload returns early on null input. There, no event is sent and no chooser
     * opens.
     */
    public void shareArticle(Article article, Context context) {
        if (article == null) return;

        AnalyticsCollector.sendGoogleEvent("share", "share", article.title);
        Bundle params = new Bundle();
        params.putString("content_type", article.type);
        params.putString("item_id", article.id);
        AnalyticsCollector.sendFirebaseEvent("share", params);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, article.title);
        share.putExtra(Intent.EXTRA_TEXT,  article.url);
        share.setType("text/plain");
        Map<String, Object> eventValue = new HashMap<String, Object>() {{
            put("af_description", article.url);
            put("asset_uuid", article.id);
            put("asset_title", article.title);
        }};
        AnalyticsCollector.sendAppsFlyerEvent(context, "af_share", eventValue);
        context.startActivity(Intent.createChooser(share, null));
    }

    /**
     * Same steps as the Card overload, with item_id and asset_uuid taken from the search item's
     * id.
     */
    public void shareArticle(SearchItem searchItem, Context context)
    {
        AnalyticsCollector.sendGoogleEvent("share", "share", searchItem.title);
        Bundle params = new Bundle();
        params.putString("content_type", searchItem.type);
        params.putString("item_id", searchItem.id);
        AnalyticsCollector.sendFirebaseEvent("share", params);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, searchItem.title);
        share.putExtra(Intent.EXTRA_TEXT,  searchItem.url);
        share.setType("text/plain");
        Map<String, Object> eventValue = new HashMap<String, Object>() {{
            put("af_description", searchItem.url);
            put("asset_uuid", searchItem.id);
            put("asset_title", searchItem.title);
        }};
        AnalyticsCollector.sendAppsFlyerEvent(context, "af_share", eventValue);
        context.startActivity(Intent.createChooser(share, null));

    }
    /**
     * Uses the bookmark's contentType as Firebase content_type and its id as item_id and
     * asset_uuid.
     */
    public void shareArticle(Bookmark bookmark, Context context){
        AnalyticsCollector.sendGoogleEvent("share", "share", bookmark.title);
        Bundle params = new Bundle();
        params.putString("content_type", bookmark.contentType);
        params.putString("item_id", bookmark.id);
        AnalyticsCollector.sendFirebaseEvent("share", params);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, bookmark.title);
        share.putExtra(Intent.EXTRA_TEXT,  bookmark.url);
        share.setType("text/plain");
        Map<String, Object> eventValue = new HashMap<String, Object>() {{
            put("af_description", bookmark.url);
            put("asset_uuid", bookmark.id);
            put("asset_title", bookmark.title);
        }};
        AnalyticsCollector.sendAppsFlyerEvent(context, "af_share", eventValue);
        context.startActivity(Intent.createChooser(share, null));
    }
    /**
     * Uses the history entry's assetType as content_type and its id as item_id and asset_uuid.
     */
    public void shareArticle(ArticleHistory history, Context context) {
        AnalyticsCollector.sendGoogleEvent("share", "share", history.title);
        Bundle params = new Bundle();
        params.putString("content_type", history.assetType);
        params.putString("item_id", history.id);
        AnalyticsCollector.sendFirebaseEvent("share", params);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, history.title);
        share.putExtra(Intent.EXTRA_TEXT, history.url);
        share.setType("text/plain");
        Map<String, Object> eventValue = new HashMap<String, Object>() {{
            put("af_description", history.url);
            put("asset_uuid", history.id);
            put("asset_title", history.title);
        }};
        AnalyticsCollector.sendAppsFlyerEvent(context, "af_share", eventValue);
        context.startActivity(Intent.createChooser(share, null));
    }
    /**
     * Same steps as the Article overload, but with no null check.
     */
    public void shareArticle(ArticleString article, Context context)
    {
        AnalyticsCollector.sendGoogleEvent("share", "share", article.title);
        Bundle params = new Bundle();
        params.putString("content_type", article.type);
        params.putString("item_id", article.id);
        AnalyticsCollector.sendFirebaseEvent("share", params);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, article.title);
        share.putExtra(Intent.EXTRA_TEXT,  article.url);
        share.setType("text/plain");
        Map<String, Object> eventValue = new HashMap<String, Object>() {{
            put("af_description", article.url);
            put("asset_uuid", article.id);
            put("asset_title", article.title);
        }};
        AnalyticsCollector.sendAppsFlyerEvent(context, "af_share", eventValue);
        context.startActivity(Intent.createChooser(share, null));

    }


    /**
     * Convert milliseconds to minutes and seconds
     */
    public static String formatMillis(Long millis) {
        // Integer division truncates. For example, 125,999 ms gives 125 s, which is 2 minutes and
        // 5 seconds, shown as "2:05". Minutes are not wrapped into hours, and a null millis throws
        // on unboxing.
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;

        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    public static boolean isViewVisible(View view) {
        Rect scrollBounds = new Rect();
        view.getHitRect(scrollBounds);
        // getHitRect only fills the Rect, and getLocalVisibleRect overwrites it. The result is
        // true when any part of the view is visible on screen.
        return view.getLocalVisibleRect(scrollBounds);
    }

    public static boolean isValidHexColorCode(String code) {
        // Accepts only "#RGB" or "#RRGGBB" with hex digits in either case. An alpha form such as
        // "#80FFFFFF" fails.
        String pattern = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$";
        Pattern p = Pattern.compile(pattern);
        if (code == null) {
            return false;
        }
        Matcher m = p.matcher(code);
        return m.matches();
    }

    public static String convertColorString(String color) {
        String pattern = "#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])";
        // Doubles each digit of a three-digit code, for example "#f0a" becomes "#ff00aa". The
        // pattern is not anchored, so it should be given a code that has already been validated.
        return color.replaceAll(pattern, "#$1$1$2$2$3$3");
    }

    public static int parseColor(String color) {
        if (isValidHexColorCode(color)) {
            // A valid code of length 4 is the short "#RGB" form, which Color.parseColor needs
            // expanded first.
            if (color.length() == 4) {
                return Color.parseColor(convertColorString(color));
            }

            return Color.parseColor(color);
        }

        // Null or invalid codes fall back to white instead of throwing.
        return Color.WHITE;
    }

    public static boolean isTablet(Context context) {
        // Masks the screen-size bits of screenLayout. Only LARGE and XLARGE count as a tablet.
        int deviceWidth = context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return (deviceWidth == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE || deviceWidth == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    public static int dpToPx(float dp, Context context) {
        // The cast truncates. For example, 10 dp at density 2.625 is 26.25 px, which returns 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public  HashMap<String, String> getHeaderUrl()
    {
        // Builds a new map on every call, so callers may add headers without affecting others.
        HashMap<String,String> header = new HashMap<>();
        header.put("X-Callavia-Now-API-Version", "3.0");
        return  header;
    }


    public static boolean isDomainExist(String url) {
        // Lower-cases both sides and checks containment anywhere in the URL, not only at its
        // start. A null url throws.
        if (url.toLowerCase().contains("https://app.example/".toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Turns "yyyy-MM-dd" into "MMM dd, yyyy" in the default locale. On a parse failure it returns
     * "", where convertDate2 returns its input.
     */
    public static String formateDateFromString( String inputDate)
    {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy",Locale.getDefault());
        String outputString="";
        try {
            Date date = inputFormat.parse(inputDate);
            outputString = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputString;
    }

    public static String getDomainName() {
        URI uri = null;
        try {
            uri = new URI("https://app.example/");
            String domain = uri.getHost();

            // Remove "www." if it exists
            if (domain.startsWith("www.")) {
                domain = domain.substring(4);
            }

            return domain;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return ""; // Return empty string if an error occurs
        }
    }

    public static String getDomain() {
        String url =getBaseUrlWithoutPrefix();
        return  url.substring(0,url.length()-1);
    }

    public  static boolean isSameMonth(Date date1, Date date2) {
        // Formatting both dates as month plus year means the same month in a different year
        // compares unequal.
        SimpleDateFormat fmt = new SimpleDateFormat("MMyyyy",Locale.getDefault());
        return fmt.format(date1).equals(fmt.format(date2));
    }

    public static void loadImageFromResourceOrThumbnail(Card card,ImageView imageview)
    {
        // Image priority is resource_url when its extension maps to an image MIME type, then
        // thumbnail, then the default drawable. The default drawable also serves as the
        // placeholder while a remote image loads.
        if (card.resource_url != null && !card.resource_url.isEmpty()&& Utility.isResourceImage(card.resource_url))
        {
            Picasso.get().load(card.resource_url).placeholder(R.drawable.default_image).into(imageview);
        }
        else if (card.thumbnail != null && !card.thumbnail.isEmpty())
        {
            Picasso.get().load(card.thumbnail).placeholder(R.drawable.default_image).into(imageview);
        }
        else
        {
           Picasso.get().load(R.drawable.default_image).into(imageview);
        }
    }


    public static void loadAssertionUrlInBackground(Context mContext) {
        // The WebView is never added to a layout. It only loads the stored assertion URL with DOM
        // storage on, and must be created on the main thread.
        WebView webView = new WebView(mContext);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(Prefs.getAuthAssertionUrl());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The view is destroyed on the first onPageFinished, so a page that never finishes
                // keeps it alive.
                webView.destroy(); // Dispose of the WebView after use
            }

        });
    }

    public static boolean isResourceImage(String url)
    {
        // The decision rests only on the extension. For example, ".../photo.jpg" gives "jpg", then
        // "image/jpeg", so true. A URL without an extension gets no MIME type and returns false.
        final String extension  = MimeTypeMap.getFileExtensionFromUrl(url);
        final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
         if(mimeType!=null && mimeType.contains("image") ) {
             return true;
         }
         return false;
    }

    public static void trackVideoPlayingAPI(String videoId,long playbackPosition)
    {
         // Sends nothing for logged-out users.
         if(Prefs.isLoggedIn())
         {
             // The position is converted to whole seconds, truncating, so 90,500 ms is sent as 90.
             // Both callbacks only defer to the library defaults.
             APIService.setVideoMarker(Prefs.getUserId(), videoId,
                     TimeUnit.MILLISECONDS.toSeconds(playbackPosition), new JsonHttpResponseHandler() {
                         @Override
                         public void onSuccess(int statusCode, Header[] headers, String responseString) {
                             super.onSuccess(statusCode, headers, responseString);
                         }
                         @Override
                         public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                             super.onFailure(statusCode, headers, responseString, throwable);
                         }
                     });
         }
    }
    /**
     * The content server's URL as the code names it, unless the "content.server" setting (a system
     * property such as http://127.0.0.1:8080/) points its hosts at another server.
     */
    public static String getServerUrl(String url) {
        String server = System.getProperty("content.server");
        return server == null || server.isEmpty() ? url : url.replaceFirst("^https://[^/]+/", server);
    }

    public static  String getBaseUrlWithoutPrefix()
    {
        return "https://app.example/".substring(8);
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input is rejected before the platform email pattern is applied.
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    public static long convertMillisToSec(long milliseconds)
    {
        // Truncates, so 1,999 ms is 1 s.
        return milliseconds / 1000;
    }
	
	public static void setSelectedButtonColors(Button button){
        // Selected look: the fill is tinted with the button colour and the text uses the button
        // text colour.
        button.setBackgroundTintList(ColorStateList.valueOf(Configuration.getButtonColor()));
        button.setTextColor(Configuration.getButtonTextColor());
    }

    public static void setUnselectedButtonColors(Button button){
        button.setTextColor(Configuration.getButtonColor());
        // Unselected look reverses the colours: text in the button colour, and the fill in the
        // text colour with a 2 px border. The cast requires the button's background to be a
        // GradientDrawable, otherwise it throws ClassCastException.
        GradientDrawable gd = (GradientDrawable) button.getBackground();
        gd.setStroke(2, Configuration.getButtonColor());
        gd.setColor(Configuration.getButtonTextColor());
        button.setBackground(gd);
    }

    /**
     * Maps the five ISO 8601 period codes P1W, P1M, P3M, P6M and P1Y to localized labels.
     */
    public static String getSubscriptionLength(Context context, String length) {
        // unknown periods keep their original value
        String result = length;
        if (length.equals("P1M")) {
            result = context.getString(R.string.month);
        } else if (length.equals("P3M")) {
            result = context.getString(R.string.months_3);
        } else if (length.equals("P6M")) {
            result = context.getString(R.string.months_6);
        } else if (length.equals("P1W")) {
            result = context.getString(R.string.week);
        } else if (length.equals("P1Y")) {
            result = context.getString(R.string.year);
        }

        return result;
    }

    public static String getSubscriptionDescription(Context context, String length) {
        StringBuilder result = new StringBuilder();
        Calendar cal = Calendar.getInstance();
        // An unknown code appends no billing text and leaves the calendar at now. The result then
        // starts with ". " and shows today's date. A null length throws in the switch.
        switch (length) {
            case "P1M":
                result.append(context.getString(R.string.billed_monthly));
                cal.add(Calendar.MONTH, 1);
                break;
            case "P3M":
                result.append(context.getString(R.string.billed_quarterly));
                cal.add(Calendar.MONTH, 3);
                break;
            case "P6M":
                result.append(context.getString(R.string.billed_semiannually));
                cal.add(Calendar.MONTH, 6);
                break;
            case "P1W":
                result.append(context.getString(R.string.billed_weekly));
                cal.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case "P1Y":
                result.append(context.getString(R.string.billed_yearly));
                cal.add(Calendar.YEAR, 1);
                break;
        }

        // The renewal date is now plus the period, formatted MM/dd/yyyy. Adding months to the 31st
        // lands on the last day of a shorter month.
        result.append(". ").append(String.format(context.getString(R.string.renews_on), new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(cal.getTime())));

        return result.toString();
    }

    public static String removeNewLineFromString(String str) {
        if (str == null) return "";
        // Only "\n" becomes a space, so "\r\n" turns into "\r ".
        return str.replaceAll("\n", " ");
    }

    public static int getRelativeTop(View view){
        int[] location = new int[2];
        // Index 1 of getLocationOnScreen is the y coordinate on the whole screen, not relative to
        // the parent.
        view.getLocationOnScreen(location);

        return location[1];
    }

    /**
     * Swaps in the loading icon and starts the rotate_clockwise animation loaded from resources.
     */
    public static void setProgressAnimation(Context context, AppCompatImageView iv) {
        Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
        rotation.setRepeatMode(Animation.INFINITE);
        iv.setImageResource(R.drawable.ic_circle_loading_icon);
        iv.startAnimation(rotation);
    }

    public static String applyHtmlFullWidth(String text) {
        // Only the first width="..." is changed. For example, '<iframe width="560" height="315">'
        // becomes '<iframe width="100%" height="315">'. A closing quote must follow the value, or
        // substring receives -1 and throws.
        if (text.contains("width=\"")) {
            String firstHalf = text.substring(0, text.indexOf("width=\"") + "width=\"".length());
            String lastHalf = text.substring(text.indexOf("\"", text.indexOf("width=\"") + "width=\"".length()));

            String newString = firstHalf + "100%" + lastHalf;

            return newString;
        } else {

            return text;
        }
    }

    //names longer than 25 characters are cut to their first 24
    public static String truncateProgramName(String name) {
        if (name.length() > 25) {
            return name.substring(0, 24);
        } else {
            return name;
        }
    }

    /**
     * Returns 64 lowercase hex characters, or "" if SHA-256 is unavailable. getBytes uses the
     * platform default charset, so the same text could hash differently where that charset
     * differs.
     */
    public static String sha256Hash(String input) {
        try {
            // Get a SHA-256 hash instance
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            // Convert the input string to a byte array
            byte[] input_bytes = input.getBytes();

            // Obtain the hash value
            byte[] hash = digest.digest(input_bytes);

            // Convert the hash value to a hex-formatted string
            StringBuilder hex_string = new StringBuilder(hash.length);

            for (byte b : hash) {
                // Masking with 0xff turns a negative byte into 0–255, so -1 becomes "ff". A value
                // below 16, such as 10, gives the single digit "a", which is padded to "0a" below.
                String hex = Integer.toHexString(0xff & b);

                // Pad the hex string with 0 if necessary
                if (hex.length() == 1) {
                    hex_string.append('0');
                }

                hex_string.append(hex);
            }

            return hex_string.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

            return "";
        }
    }

    public static String capitalizeFirstLetter(String text) {
        // The text must be non-empty, or substring throws. Only the first character changes, so
        // "hello world" becomes "Hello world".
        String first = text.substring(0, 1);
        String afterFirst = text.substring(1);

        return first.toUpperCase() + afterFirst;
    }
    public static String getEncode(String text) {
        String encode = null;
        try {
            // Uses form encoding, so "a b&c" becomes "a+b%26c". The result stays null only if
            // UTF-8 is unsupported.
            encode= URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    private static String getDeviceID() {
        // Upper-cases the stored random ID, as the {DEVICE_ID} placeholder expects.
        return getUniquePseudoID().toUpperCase();
    }

    private static String getUniquePseudoID() {
        // The first call creates a random UUID and saves it in Prefs, and later calls return that
        // saved value. Prefs.getDeviceID must not return null, since isEmpty is called on it.
        if(!Prefs.getDeviceID().isEmpty())
        {
            return Prefs.getDeviceID();
        }
        else{
            String uuId = UUID.randomUUID().toString();
            Prefs.setDeviceID(uuId);
            return uuId;
        }
    }

    public static String getUserAgent(){
        // Reads the runtime's http.agent property, which can be null.
        return System.getProperty("http.agent");
    }

    public static void getAdvertisingID() {
        // getAdvertisingIdInfo blocks, so it runs on a fresh single-thread executor rather than
        // the caller's thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            AdvertisingIdClient.Info idInfo = null;
            String advertId = null;
            try {
                idInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppController.getInstance());
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // The stored ID is null when the lookup failed or the user limits ad tracking.
                advertId = idInfo != null && !idInfo.isLimitAdTrackingEnabled() ? idInfo.getId() : null;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            String finalAdvertID = advertId;
            // The result is posted to the main looper, so Prefs is written from the main thread
            // some time after this method returns.
            handler.post(() -> Prefs.setAdvertisingID(finalAdvertID));
        });
    }
    public static String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) AppController.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();

        String ipAddress = Formatter.formatIpAddress(ip);

        return ipAddress;
    }

    public static int deviceWidth ()
    {
        WindowManager windowManager = null;
        try {
            windowManager = (WindowManager) AppController.getInstance().
                    getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int width = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if(windowManager!=null)
        {
           windowManager.getDefaultDisplay().getMetrics(displayMetrics);
           // Dividing pixels by density gives dp. For example, 1080 px at density 2.625 is about
           // 411. If the window service is missing, the method returns 0.
           width = (int) (displayMetrics.widthPixels / displayMetrics.density);
        }
        return width;
    }

    public static int deviceHeight ()
    {
        WindowManager windowManager = null;
        try {
            windowManager = (WindowManager) AppController.getInstance().
                    getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int height = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if(windowManager!=null)
        {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
              // Same conversion as deviceWidth, applied to the height in pixels.
              height = (int) (displayMetrics.heightPixels / displayMetrics.density);
        }
        return height;
    }

    /*
      {CONTENT_KEYWORD} The keywords of the content
        {WIDTH} Width of the viewport in DP units
        {HEIGHT} Height of the viewport in DP units
        {PLATFORM} The device platform name
        {DEVICE_ID} Stored random device ID in upper case
        {APP_BUNDLE} The Application ID, for example Google Maps is com.google.android.apps.maps
        {AD_IDENTIFIER} Advertiser identifier (IFA) for a device
        {IFA_TYPE} The IFA type
        {DEVICE_USER_AGENT} User agent string of the device
        {DEVICE_IP} IP address of the device
        {CONTENT_LENGTH} Length of the content; left unreplaced
        {CONTENT_TITLE} The URL-encoded title of the content
        {APP_DOMAIN} The URL-encoded base url of the app
        {APP_NAME} The URL-encoded name of the app
     */
    public static String getUrlWithKey(String baseUrl, String Adurlparam, Card card , int height)
    {
        StringBuilder mBuff = new StringBuilder();
        String adParam = "";
        if (Adurlparam != null)
        {
            if (!Adurlparam.equalsIgnoreCase("")) {
                String[] splitAdParam = Adurlparam.split("&");
                // The table has fourteen rows, so Adurlparam may hold at most fourteen pairs, and
                // every pair must contain '=', or the array indexing throws. Rows left unfilled
                // stay null.
                String[][] addParamTable = new String[14][2];
                for (int i = 0; i < addParamTable.length; i++) {
                    for (int j = 0; j < splitAdParam.length; j++) {
                        String[] addEachParam = splitAdParam[j].split("=");
                        // A pair whose key already appears in baseUrl is skipped, and its row
                        // stays null. If the first pair is skipped, the next kept pair still
                        // carries its leading "&", which yields "?&b=...".
                        if (!baseUrl.contains(addEachParam[0])) {
                            // The outer loop runs fourteen times but writes the same rows each
                            // time, so the table ends up as after one pass.
                            if (j == 0) {
                                addParamTable[j][0] = addEachParam[0];
                                addParamTable[j][1] = "=" + addEachParam[1];
                            } else {
                                addParamTable[j][0] = "&" + addEachParam[0];
                                addParamTable[j][1] = "=" + addEachParam[1];
                            }
                        }
                    }
                }

                String newLine = System.lineSeparator();

                for (String[] row : addParamTable) {
                    mBuff.append(Arrays.toString(row)).append(newLine);
                }
                adParam = mBuff.toString();
            }
        }
        // Arrays.toString gives rows like "[a, =1]" and "[null, null]". Stripping brackets, commas
        // and whitespace and then the word "null" leaves "a=1&b=2".
        String str = adParam.replaceAll("[\\[\\]\\s\\,]", "").replaceAll("null+","");
        Log.d("MACROSTAG","before UrlWithKey " + str );
        // Uses "&" when the URL already has a query and "?" when it does not.
        if (baseUrl.contains("?"))
        {
            baseUrl = baseUrl+"&";
        }
        else
        {
            baseUrl = baseUrl+"?";
        }

        baseUrl = baseUrl+str;

        // The placeholder values are read here. {AD_IDENTIFIER} depends on getAdvertisingID having
        // already stored an ID in Prefs.
        String[][] urlParamTable = new String[][]{
             {"{WIDTH}", String.valueOf(deviceWidth())},
             {"{HEIGHT}", String.valueOf(height)},
             {"{CONTENT_TITLE}",Utility.getEncode(card.title)},
             {"{CONTENT_LENGTH}",String.valueOf(0)},
             {"{CONTENT_KEYWORD}", (card.keywords != null) ? card.keywords : ""},
             {"{DEVICE_ID}", getDeviceID()},
             {"{AD_IDENTIFIER}", Prefs.getAdvertisingID()},
             {"{PLATFORM}",AppController.getInstance().getString(R.string.platform_name)},
             {"{IFA_TYPE}", AppController.getInstance().getString(R.string.ifa_type)},
             {"{APP_BUNDLE}", "com.example.app"},
             {"{APP_DOMAIN}", getEncode("https://app.example/")},
             {"{DEVICE_USER_AGENT}", getUserAgent()},
             {"{DEVICE_IP}", getLocalIpAddress()},
             {"{APP_NAME}",getEncode(AppController.getInstance().getString(R.string.app_name))}
        };

        // Loop through the table and replace the placeholders with corresponding values
        for (int i = 0; i < urlParamTable.length; i++) {
            // {CONTENT_LENGTH} is skipped, so that placeholder stays in the URL as written.
            // String.replace swaps every occurrence of each of the other placeholders.
            if(!(urlParamTable[i][0]).equalsIgnoreCase("{CONTENT_LENGTH}")){
                baseUrl = baseUrl.replace(urlParamTable[i][0], urlParamTable[i][1]);
            }
        }
        Log.d("MACROSTAG","after UrlWithKey " + baseUrl);
        return baseUrl;
    }

    public static int convertPixelsToDp(float px) {
        DisplayMetrics metrics = AppController.getInstance().getResources().getDisplayMetrics();
        // Truncates. For example, 100 px at density 2.625 is about 38.1, which returns 38.
        float dp = px / metrics.density;
        return (int) dp;
    }

}
