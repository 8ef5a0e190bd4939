/*
 * Shows one article fetched by id. loadArticleDetails requests it, parses it with Gson and hands
 * it to createArticle. createArticle checks access, saves history and turns the content blocks
 * into the rows ArticleDetailAdapter renders, with ad rows inserted. It then picks how child
 * assets appear: a single cover, a slider, or a paged image collection. Image collections load
 * children in batches of up to 15 through loadChild, whose callbacks share a pending counter, so
 * showImageCollection refreshes the list, grid and open dialog only once a batch has answered.
 * Scroll milestones, the initial view and leaving early feed shopping-cart style analytics events,
 * and an EventBus close event finishes the screen.
 */
package com.callavia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.callavia.android.R;
import com.callavia.android.adapters.ArticleDetailAdapter;
import com.callavia.android.adapters.ImageCollectionAdapter;
import com.callavia.android.adapters.ImageCollectionGridAdapter;
import com.callavia.android.components.ArticleSliderComponent;
import com.callavia.android.components.ArticleSliderElement;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.ImageCollectionDialog;
import com.callavia.android.base.WebkitBottomDialog;
import com.callavia.android.models.Article;
import com.callavia.android.models.ArticleContents;
import com.callavia.android.models.ArticleString;
import com.callavia.android.models.Content;
import com.callavia.android.models.Search;
import com.callavia.android.models.SearchItem;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AccessControl;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.AppController;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.CreateNotification;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Event;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the related-content listener so tapping a continue-reading row opens another article
 * screen on top of this one.
 */
public class ArticleDetailActivity extends BaseActivity implements ArticleDetailAdapter.RelatedContentClickListener {
    public static final String ARTICLE_ID = "articleId";
    public static final String WHERE_FROM = "whereFrom";
    public static final String POSITION = "position";
    ArticleDetailAdapter adapter;
    RecyclerView recyclerView;
    Article article;
    /**
     * Parsed content rows without ads or footer. tempArray starts as a copy of it and then
     * receives the ad and footer rows, and tempArray is the list the adapter shows. Both lists are
     * only appended to, so a rebuild must clear them first, as onStart does.
     */
    List<ArticleContents> contentMainList = new ArrayList<>();
    List<ArticleContents> tempArray = new ArrayList<>();
    String articleId = "";
    TextView textViewTitle;
    TextView textViewDate;
    ImageView backTopImageView;
    ImageView imageViewBookmark;
    /**
     * Starts as granted, so changeTextSize and onStart treat the screen as unrestricted until
     * createArticle replaces it with the verified result.
     */
    private AccessControl.Result accessResult = new AccessControl.Result(true);
    private View layoutRestricted;
    TextView tvSection;
    TextView tvByline;
    RecyclerView rvImageCollection;
    private ImageCollectionAdapter collectionAdapter;
    private ImageCollectionGridAdapter collectionGridAdapter;
    ImageView ivGrid;
    private Button bLoadMore;
    /**
     * Position passed by the opener. It stays 0 when the intent has none and is reported in the
     * analytics payloads.
     */
    private int position;
    /**
     * Loaded image collection children, kept sorted in the order of childrenIds. Its size is the
     * index where the next batch starts.
     */
    private List<ArticleString> children = new ArrayList<>();
    private List<String> childrenIds = new ArrayList<>();
    /**
     * Set while a batch of child requests is in flight, so repeated load-more taps don't start
     * overlapping batches.
     */
    private boolean loadingCollectionData = false;
    /**
     * Number of child requests still awaiting an answer; showImageCollection does nothing until it
     * is back to zero.
     */
    private int loadingCount = 0;
    private boolean isShowingGrid = false;
    private int scrollPercentage;
    /**
     * Each flag makes its scroll milestone event fire at most once per screen.
     */
    private boolean has15Completed;
    private boolean has51Completed;
    NestedScrollView nestedScrollView;
    View progressBar;

    /**
     * Fragment in fl_container showing either the single child asset or, for video and image
     * articles, the article itself.
     */
    private ArticleSliderElement cover;
    private FrameLayout fl_container;

    View include_article;
    FragmentContainerView fcSlider;
    private ArticleSliderComponent slider;

    private ImageCollectionDialog collectionDialog;

    /**
     * Same as the four-argument form with position 0.
     */
    public static Intent createOpenArticleIntent(Context context, String articleId, String whereFrom) {
        return createOpenArticleIntent(context, articleId, whereFrom, 0);
    }

    /**
     * Builds the intent onCreate reads: the id to fetch, the source label passed to analytics, and
     * the list position.
     */
    public static Intent createOpenArticleIntent(Context context, String articleId, String whereFrom, int position) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        intent.putExtra(WHERE_FROM, whereFrom);
        intent.putExtra(POSITION, position);

        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views take the serif or
        // default article style.
        setTheme(Configuration.isSerifFont() ? R.style.Theme_ArticleThemeSerif : R.style.Theme_ArticleTheme);
        setContentView(R.layout.activity_article_detail_2);

        recyclerView = findViewById(R.id.recyclerView);

        include_article = findViewById(R.id.include_article);
        include_article.setVisibility(View.GONE);

        fcSlider = findViewById(R.id.fcSlider);
        fl_container = findViewById(R.id.fl_container);

        nestedScrollView = findViewById(R.id.nested_scroll);
        textViewTitle = findViewById(R.id.title);
        textViewDate = findViewById(R.id.dateText);
        layoutRestricted = findViewById(R.id.clRestricted);
        tvSection = findViewById(R.id.tvSection);
        tvByline = findViewById(R.id.tvByline);
        rvImageCollection = findViewById(R.id.rvImageCollection);
        ivGrid = findViewById(R.id.ivGrid);
        progressBar = findViewById(R.id.progressBar);
        bLoadMore = findViewById(R.id.bLoadMore);

        // apply appearance
        textViewTitle.setTextColor(Configuration.getArticleTextColor());
        textViewDate.setTextColor(Configuration.getArticleTextColor());
        tvSection.setTextColor(Configuration.getArticleTextColor());
        tvByline.setTextColor(Configuration.getArticleTextColor());

        // Counted on every creation, before the article loads, so interstitial timing follows
        // screen opens rather than successful loads.
        updateViewCount();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            articleId = bundle.getString(ARTICLE_ID);

            // only get the position if it was provided
            if (bundle.containsKey(POSITION)) {
                position = bundle.getInt(POSITION);
            }
        }

        // Starts the asynchronous fetch. The article field stays null until its success callback
        // runs, which is why the click handlers below check for null.
        loadArticleDetails(articleId);

        // Must run before the next line, since it is what assigns backTopImageView.
        setupConfiguration();
        backTopImageView.setOnClickListener(v -> onBackPressed());

        CreateNotification.dismissNotification(this);
        // Registered here and unregistered in onDestroy so the close-all event can finish this
        // screen.
        EventBus.getDefault().register(this);
    }

    public void setupConfiguration() {
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setBackgroundDrawable(new ColorDrawable(Configuration.getNavBarColor()));
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(R.layout.actionbar_article);
        // OR-ing adds the custom view flag while keeping the options already set; setting the flag
        // alone would drop them.
        mActionBar.setDisplayOptions(mActionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
        View mCustomView = mActionBar.getCustomView();

        backTopImageView = mCustomView.findViewById(R.id.ivBackImgTop);
        ImageView ivShare = mCustomView.findViewById(R.id.ivShare);

        // Passes whatever is in the article field at tap time, which is null until the fetch
        // succeeds.
        ivShare.setOnClickListener(v ->
                Utility.getInstance().shareArticle(article, this));
        imageViewBookmark = mCustomView.findViewById(R.id.ivBookmark);
        TextView tvTextSize = mCustomView.findViewById(R.id.tvTextSize);
        // fontChangeSize stores the next font setting and reapplies sizes to the header and rows.
        tvTextSize.setOnClickListener(v -> {
            fontChangeSize();
            changeTextSize();

        });

        backTopImageView.setColorFilter(Configuration.getNavBarTextColor());
        imageViewBookmark.setColorFilter(Configuration.getNavBarTextColor());
        ivShare.setColorFilter(Configuration.getNavBarTextColor());
        tvTextSize.setTextColor(Configuration.getNavBarTextColor());

        // Ignored until the article has loaded. It toggles the stored bookmark and then redraws
        // the icon from the stored state.
        imageViewBookmark.setOnClickListener((View view) -> {
            if (article != null) {
                DbUtil.toggleBookmark(article);
                updateBookmark();
            }
        });

        if (Configuration.getSiteExpModel().showArticleHomeButton()) {
            // remove the logo in favor of having a home button
            mCustomView.findViewById(R.id.ivLogo).setVisibility(View.INVISIBLE);

            // display and apply tint to the home button
            ImageView ivHome = mCustomView.findViewById(R.id.ivHome);
            ivHome.setColorFilter(Configuration.getNavBarTextColor());
            ivHome.setVisibility(View.VISIBLE);
            // Posts the event that onMessageEvent handles, so every registered article screen,
            // including this one, finishes.
            ivHome.setOnClickListener(v -> Event.sendSimpleEvent("close_all_articles"));
        }

        getWindow().setStatusBarColor(Configuration.getNavBarColor());
        getWindow().setStatusBarColor(Configuration.getNavBarColor());
    }

    /**
     * Applies the preferred size to the header views using base sizes 24, 16, 14 and 16 passed to
     * Prefs.getFontValue, then lets the slider and cover update themselves. Rows are refreshed
     * only when access is granted and the adapter exists. On the first build this runs from
     * buildMainContents before the adapter is created, so only the views change.
     */
    private void changeTextSize() {
        textViewTitle.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(24));
        textViewDate.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(16));
        if (slider != null) slider.updateTextSize();

        if (cover != null) cover.updateTextSize();
        if (tvSection != null) tvSection.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(14));
        if (tvByline != null) tvByline.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(16));

        if (accessResult.getAccess() && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the filled or outline icon from the stored bookmark state of the loaded article; does
     * nothing before the article loads.
     */
    private void updateBookmark() {
        if (article == null) return;

        imageViewBookmark.setImageResource(DbUtil.isBookmarked(article.id) ?
                R.drawable.bookmark_fill : R.drawable.bookmark);
    }

    /**
     * Fetches the article, parses the JSON into Article and passes it to createArticle. Both
     * failure overloads only hide the progress dialog, leaving the screen empty.
     */
    public void loadArticleDetails(String articleID) {
        showProgressDialog();
        APIService.getArticle(articleID, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideProgressDialog();
                Gson gson = new GsonBuilder().create();
                Log.d("TAG", "onSuccess: " + response);
                article = gson.fromJson(String.valueOf(response), Article.class);

                @SuppressWarnings(value = "DiscouragedApi")
                JsonObject params = Builders.buildJsonObject(builder -> {
                    builder.put("product_id", articleID);
                    builder.put("name", article.title);
                    builder.put("url", article.url);
                    builder.put("position", position);
                    // A missing preview image is sent as an empty url.
                    builder.put("image_url", article.preview_image == null ? "" : article.preview_image.url);
                    builder.put("quantity", 0);
                    builder.put("category", "editorial");
                    builder.put("price", 0.01);
                    builder.put("brand", article.source);
                    builder.put("currency", "");
                });

                // Sent only when the site configuration enables shopping-cart events, the same
                // switch trackViewing checks.
                if (Configuration.getSiteExpModel().getNativeArticleShoppingCartEvent()) {
                    AnalyticsCollector.sendSegmentEvent("Product Viewed", params);
                }

                // Screen and article events carry the source label the opener put in WHERE_FROM.
                AnalyticsCollector.sendScreenEvent("Article: " + article.title, getIntent().getStringExtra(WHERE_FROM));
                AnalyticsCollector.sendArticleEvent(article, getIntent().getStringExtra(WHERE_FROM), this.getClass().getName());

                createArticle(article);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // recreate the article if we have it, but don't have access
        if (article != null && !accessResult.getAccess()) {
            // buildMainContents appends to both lists, so they are emptied first to keep rows from
            // doubling, for instance after returning from the subscribe or login screens the
            // paywall opens.
            tempArray.clear();
            contentMainList.clear();
            createArticle(article);
        }
    }

    /**
     * Fetches related items with the spinner shown, then hands the filtered list to the adapter as
     * continue-reading rows; failures just hide the spinner.
     */
    public void getRelatedContent(Article article) {
        progressBar.setVisibility(View.VISIBLE);
        APIService.getRelatedContent(article, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.GONE);

                Gson gson = new GsonBuilder().create();
                Search search = gson.fromJson(String.valueOf(response), Search.class);

                // leave out the current article and keep at most 8 items
                ArrayList<SearchItem> items = new ArrayList<>();

                for (SearchItem item : search.items) {
                    // Example: ten results where the third is this article give the first, second
                    // and fourth to ninth, eight items, and the tenth is dropped.
                    if (!item.id.equals(article.id) && items.size() < 8) items.add(item);
                }

                // createArticle calls getRelatedContent before it creates the adapter, so this
                // relies on the response being handled after createArticle has assigned adapter.
                adapter.setContinueReading(items);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The steps run in a fixed order. Access is verified first because buildMainContents calls
     * changeTextSize, which reads accessResult. The adapter is created last so it receives the
     * finished tempArray with ads and footer already in place. History is saved even when the
     * paywall ends up shown.
     */
    public void createArticle(Article article) {
        accessResult = AccessControl.verifyArticle(article);

        DbUtil.saveArticleHistory(article);

        buildMainContents(article);

        updateBookmark();

        if (!accessResult.getAccess()) {
            setRestricted();
        } else {
            layoutRestricted.setVisibility(View.GONE);

            // With access granted, a non-empty message means a metered notice, shown as the
            // dismissible banner instead of the paywall.
            if (accessResult.getMessage() != null && !accessResult.getMessage().first.isEmpty()) {
                setMeterMessage();
            }

            // Ad setup failures are printed and the article stays readable.
            try {
                ViewGroup group = findViewById(android.R.id.content);
                Utility.getInstance().implementBottomBannerAds(this, group, Configuration.getBannerAdUnit());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // image collections don't load related content
        if (!article.isImageCollection()) {
            if (Configuration.showRelatedContent()) getRelatedContent(article);
        }

        // Rebuilt from scratch on each call so a rerun from onStart doesn't duplicate ids.
        childrenIds.clear();

        for (Article.Child child : article.getChildren()) {
            childrenIds.add(child.getId());
        }

        if (childrenIds.size() == 0) {
            // if we don't have any child ids, so don't show the slider region
            fcSlider.setVisibility(View.GONE);
        } else if (childrenIds.size() == 1) {
            // The single child goes into fl_container as the cover instead of using the slider.
            fcSlider.setVisibility(View.GONE);

            // if we had only one child id, put it in the first slot
            cover = ArticleSliderElement.newInstance(childrenIds.get(0));
            replaceFragment(cover);
            fl_container.setVisibility(View.VISIBLE);
        } else if (article.isImageCollection()) {
            // if we have "children" IDs, load those so we can display their image
            loadCollectionData();
        } else {
            // otherwise, we have more than one child. Create the slider
            fcSlider.setVisibility(View.VISIBLE);
            // The slider is placed with a plain replace and no back stack entry, unlike
            // replaceFragment.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            slider = ArticleSliderComponent.newInstance(childrenIds);
            fragmentTransaction.replace(fcSlider.getId(), slider);
            fragmentTransaction.commit();
        }

        // Runs after the child handling, so for a video or image article its own asset replaces a
        // single-child cover in fl_container.
        if (article.type.equalsIgnoreCase("video") || article.type.equalsIgnoreCase("image")) {
            // if we're a video or image, this replaces the cover
            cover = ArticleSliderElement.newInstance(article.id);
            replaceFragment(cover);
            fl_container.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The flag tells the adapter whether it is rendering an image collection.
        adapter = new ArticleDetailAdapter(this, tempArray, article.isImageCollection());
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        // Tracks reading depth as a whole percent of the scrollable distance. Example: a content
        // bottom of 3000 px and a scroll view height of 1000 px give a range of 2000, and scrollY
        // 300 gives 15, which fires the first milestone. Only the exact values 15 and 51 trigger,
        // and the flags keep each from repeating.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            int scrollY = nestedScrollView.getScrollY();
            View contentView = nestedScrollView.getChildAt(0);
            double computeVerticalScrollRange = contentView.getBottom() - nestedScrollView.getHeight();

            scrollPercentage = (int) (scrollY / computeVerticalScrollRange * 100);

            if (scrollPercentage == 15 && !has15Completed) {
                trackViewing("Product Added");
                has15Completed = true;
            }

            if (scrollPercentage == 51 && !has51Completed) {
                trackViewing("Order Completed");
                has51Completed = true;
            }
        });
    }

    /**
     * Sends a shopping-cart style event with the same properties as the Product Viewed event plus
     * the session id. It is skipped when the site switch is off or no article is loaded.
     */
    private void trackViewing(String event) {

        if (!Configuration.getSiteExpModel().getNativeArticleShoppingCartEvent()) return;
        if (article == null) return;

        @SuppressWarnings(value = "DiscouragedApi")
        JsonObject params = Builders.buildJsonObject(builder -> {
            builder.put("product_id", article.id);
            builder.put("name", article.title);
            builder.put("url", article.url);
            builder.put("position", position);
            builder.put("image_url", article.preview_image == null ? "" : article.preview_image.url);
            builder.put("quantity", 0);
            builder.put("category", "editorial");
            builder.put("price", 0.01);
            builder.put("brand", article.source);
            builder.put("currency", "");
            builder.put("cart_id:", AppController.getSessionId());
        });

        AnalyticsCollector.sendSegmentEvent(event, params);
    }

    /**
     * True when the window height is less than the scroll content height plus 120 dp, and false
     * when the content view is missing. Example: a 1920 px window, 1700 px of content and 120 dp
     * at 3x density as 360 px give 1920 < 2060, so true.
     */
    private boolean canScroll() {
        boolean canScroll = false;
        View contentView = nestedScrollView.getChildAt(0);

        if (contentView != null) {
            int contentHeight = contentView.getHeight();
            int deviceHeight = getWindowHeight();

            if (deviceHeight < contentHeight + Utility.dpToPx(120f, this)) {
                canScroll = true;
            }
        }

        return canScroll;
    }

    private int getWindowHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    /**
     * Puts the fragment into fl_container and adds a back stack entry named after it. Failures,
     * such as committing after state is saved, are printed instead of thrown.
     */
    private void replaceFragment(Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_container, fragment);
            fragmentTransaction.addToBackStack(fragment.toString());
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the blocking paywall. The shade is shown and the close icon hidden, so it can't be
     * dismissed. The message pair supplies the description in first and the title in second, each
     * rendered as HTML and left as laid out when empty. The subscribe button appears only when
     * products are configured, and the login link only for signed-out users.
     */
    private void setRestricted() {
        layoutRestricted.setVisibility(View.VISIBLE);

        TextView tvLogin = findViewById(R.id.tvLogin);
        Button button = findViewById(R.id.bSubscribe);
        TextView tvRestrictedTitle = findViewById(R.id.tvRestrictedTitle);
        TextView tvRestrictedDescription = findViewById(R.id.tvRestrictedDescription);
        View vShade = findViewById(R.id.vShade);
        findViewById(R.id.ivClose).setVisibility(View.GONE);

        button.setVisibility(Configuration.getSubscribeProducts().isEmpty() ? View.GONE : View.VISIBLE);

        Utility.setSelectedButtonColors(button);

        vShade.setVisibility(View.VISIBLE);

        if (accessResult.getMessage() != null) {
            if (!accessResult.getMessage().first.isEmpty())
                tvRestrictedDescription.setText(Html.fromHtml(accessResult.getMessage().first));

            if (!accessResult.getMessage().second.isEmpty())
                tvRestrictedTitle.setText(Html.fromHtml(accessResult.getMessage().second));
        }

        button.setOnClickListener(v -> SubscribeActivity.launchSubscribeFlow(this, "paywall"));

        if (Prefs.isLoggedIn()) {
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);

            tvLogin.setOnClickListener(v -> LoginActivity.newInstance(this, "paywall"));
        }

        // The paywall is reported both to Google analytics with the sign-in state and to AppsFlyer
        // with the article id.
        AnalyticsCollector.sendGoogleEvent("user_action", "paywall", Prefs.isLoggedIn() ? "signed_in" : "anonymous");

        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("logged_in", Prefs.isLoggedIn());
        eventValues.put("asset_uuid", article.id);

        AnalyticsCollector.sendAppsFlyerEvent(this, "paywall_appear", eventValues);
    }

    /**
     * Metered variant of the restricted banner: no shade, title hidden, only the description from
     * message.first, and a close icon that hides the banner. createArticle calls it only when that
     * text is non-empty.
     */
    private void setMeterMessage() {
        layoutRestricted.setVisibility(View.VISIBLE);

        TextView tvLogin = findViewById(R.id.tvLogin);
        Button button = findViewById(R.id.bSubscribe);
        ImageView ivClose = findViewById(R.id.ivClose);
        View vShade = findViewById(R.id.vShade);

        vShade.setVisibility(View.GONE);

        Utility.setSelectedButtonColors(button);

        button.setVisibility(Configuration.getSubscribeProducts().isEmpty() ? View.GONE : View.VISIBLE);

        TextView tvRestrictedTitle = findViewById(R.id.tvRestrictedTitle);
        TextView tvRestrictedDescription = findViewById(R.id.tvRestrictedDescription);

        tvRestrictedTitle.setVisibility(View.GONE);
        tvRestrictedDescription.setText(Html.fromHtml(accessResult.getMessage().first));

        button.setOnClickListener(v -> SubscribeActivity.launchSubscribeFlow(this, "paywall"));

        if (Prefs.isLoggedIn()) {
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);

            tvLogin.setOnClickListener(v -> LoginActivity.newInstance(this, "paywall"));
        }

        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(v -> layoutRestricted.setVisibility(View.GONE));
    }

    /**
     * Fills the header views, then turns each content block into one ArticleContents row. Later
     * steps overwrite earlier ones: assetType may come from string content, a related block, a
     * list format and finally the properties, and content may be replaced by properties.html. Rows
     * are built only when content is an ArrayList. Any other type leaves both lists empty, with no
     * ads or footer.
     */
    private void buildMainContents(Article article) {

        textViewTitle.setText(Html.fromHtml(article.title));
        String date = Utility.getInstance().convertDate(article.start_time);
        textViewDate.setText(date);

        if (tvByline != null) {
            if (article.byline != null && !article.byline.isEmpty()) {
                tvByline.setText(article.byline);
                tvByline.setVisibility(View.VISIBLE);
            } else {
                tvByline.setVisibility(View.GONE);
            }
        }

        if (tvSection != null) {
            if (article.source != null && !article.source.isEmpty()) {
                tvSection.setText(article.source);
                tvSection.setVisibility(View.VISIBLE);
            } else {
                tvSection.setVisibility(View.GONE);
            }
        }

        changeTextSize();

        if (article.content instanceof ArrayList) {
            ArrayList<Content> arr = (ArrayList<Content>) article.content;

            if (arr.size() > 0) {
                for (Content content : arr) {
                    ArticleContents mainContent = new ArticleContents();
                    if (content.content != null) {
                        if (content.content instanceof String) {
                            // String blocks of type html or para become para rows, which the
                            // per-character ad placement counts by length.
                            mainContent.content = content.content + "<li>";
                            if (content.type.equalsIgnoreCase("html") || content.type.equalsIgnoreCase("para"))
                                mainContent.assetType = "para";

                        } else if (content.content instanceof ArrayList) {
                            // Array content is a list of maps whose content values are
                            // concatenated. A missing key throws and is caught, leaving the row's
                            // content unset.
                            List<Map<String, Object>> arrContent = (List<Map<String, Object>>) content.content;

                            try {
                                if (arrContent.size() > 0) {
                                    StringBuilder joined = new StringBuilder();
                                    for (int j = 0; j < arrContent.size(); j++) {
                                        joined.append(arrContent.get(j).get("content").toString());
                                    }
                                    mainContent.content = joined.toString();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    // Related blocks concatenate the string form of each element and keep the
                    // block title.
                    if (content.type != null && content.type.equalsIgnoreCase("related")) {
                        if (content.content != null && ((ArrayList<Object>) content.content).size() > 0) {
                            mainContent.assetType = content.type;
                            StringBuilder finalArray = new StringBuilder();

                            for (int j = 0; j < ((ArrayList<Object>) content.content).size(); j++) {
                                finalArray.append(((ArrayList<Object>) content.content).get(j));
                            }

                            mainContent.content = finalArray.toString();
                            mainContent.title = content.title;
                        }
                    }

                    // List blocks become HTML lists. Example: format ordered with items a and b
                    // gives <ol><li> a</li><li> b</li></ol>. Any other format still becomes the
                    // assetType but gets no list markup.
                    if (content.items instanceof ArrayList) {
                        mainContent.assetType = content.format;
                        StringBuilder finalArray;

                        if (((ArrayList<String>) content.items).size() > 0) {
                            if (content.format.equalsIgnoreCase("ordered")) {
                                finalArray = new StringBuilder();
                                finalArray.append("<ol>");

                                for (int j = 0; j < ((ArrayList<String>) content.items).size(); j++) {
                                    String item = ((ArrayList<String>) content.items).get(j);

                                    finalArray.append("<li>");
                                    finalArray.append(" " + item);
                                    finalArray.append("</li>");
                                }

                                finalArray.append("</ol>");

                                mainContent.content = finalArray.toString();
                            } else if (content.format.equalsIgnoreCase("unordered")) {
                                finalArray = new StringBuilder();
                                finalArray.append("<ul>");

                                for (int j = 0; j < ((ArrayList<String>) content.items).size(); j++) {
                                    String item = ((ArrayList<String>) content.items).get(j);

                                    finalArray.append("<li>");
                                    finalArray.append(" " + item);
                                    finalArray.append("</li>");
                                }

                                finalArray.append("</ul>");

                                mainContent.content = finalArray.toString();
                            }
                        }
                    }

                    mainContent.type = content.type;
                    mainContent.byline = article.byline;

                    if (content.title != null) mainContent.title = content.title;
                    else mainContent.title = null;

                    if (content.properties != null) {
                        // Properties take priority: asset_type when present, otherwise the block
                        // type, and properties.type overrides both.
                        mainContent.assetType = content.properties.asset_type == null ? content.type : content.properties.asset_type;

                        if (content.properties.type != null) mainContent.assetType = content.properties.type;
                        if (content.properties.asset_id != null)
                            mainContent.assetId = content.properties.asset_id;
                        if (content.properties.resource_url != null)
                            mainContent.resourceUrl = content.properties.resource_url;
                        if (content.properties.html != null)
                            mainContent.content = content.properties.html;
                    }

                    if (content.relationships != null && content.relationships.child != null) {
                        mainContent.children = content.relationships.child;
                    }

                    contentMainList.add(mainContent);
                }
            }

            // tempArray starts as a copy of the parsed rows, so ad and footer insertions leave
            // contentMainList untouched.
            tempArray.addAll(contentMainList);

            addBannerAds();

            // The footer row is appended after the ads so it stays last. Image collections skip it
            // here and show the footer in their own web view instead.
            if (!Configuration.getArticleFooterContent().isEmpty() && !article.isImageCollection()) {
                ArticleContents content = new ArticleContents();
                content.assetType = "footer";

                tempArray.add(content);
            }
            Log.d("TAG_SIZE", tempArray.size() + "");
        }
    }

    /**
     * Inserts Ads rows into tempArray, either every N rows in paragraph mode or by accumulated
     * text length in character mode.
     */
    private void addBannerAds() {
        if (Configuration.isArticleParagraphAds()) {
            // If per paragraph
            if (Configuration.getArticleAdInterval() > 0) {
                if (tempArray.size() > 0) {
                    // Example with interval 3 and six rows: i=3 inserts an ad at index 3 and steps
                    // to 4, then i=7 fails against size 7. Because 6 is a multiple of 3 a trailing
                    // ad is appended, giving three rows, ad, three rows, ad. The extra i++ skips
                    // the inserted ad so each gap keeps the interval.
                    for (int i = 0; i < tempArray.size(); i += Configuration.getArticleAdInterval()) {
                        if (i > 0) {
                            ArticleContents mainContent = new ArticleContents();
                            mainContent.assetType = "Ads";
                            tempArray.add(i, mainContent);
                            i++;
                        }
                    }
                }

                // The trailing ad is added only when the row count is an exact multiple of the
                // interval, and never for image collections.
                if (contentMainList.size() % Configuration.getArticleAdInterval() == 0 && !article.isImageCollection()) {
                    ArticleContents mainContent = new ArticleContents();
                    mainContent.assetType = "Ads";
                    tempArray.add(mainContent);
                }
            }
        } else {
            // If per character

            int adAdded = 0;
            int currentCharacterLength = 0;

            if (tempArray.size() > 0) {
                // iterate over the original items only; ads inserted below shift the indexes
                int size = tempArray.size();
                // i counts original rows; i + adAdded is where that row sits after earlier
                // insertions. Para rows add their content length, rows with any other asset type
                // add 250, and rows without one add nothing.
                for (int i = 0; i < size; i++) {
                    ArticleContents itemTemp = tempArray.get(i + adAdded);
                    if (itemTemp.assetType != null) {
                        if (itemTemp.assetType.equals("para") && itemTemp.content != null) {
                            currentCharacterLength = currentCharacterLength + itemTemp.content.length();
                        } else {
                            currentCharacterLength = currentCharacterLength + 250;
                        }
                    }

                    // Example on a phone: para rows of 300 and 400 characters reach 700 at the
                    // second row, so the first ad goes right after it. The next ad needs more than
                    // 580 + 776 = 1356 and the third more than 2132. Tablets use 1164 per step.
                    if (adAdded == 0 && currentCharacterLength >= 580) {
                        ArticleContents mainContent = new ArticleContents();
                        mainContent.assetType = "Ads";

                        tempArray.add(i + 1, mainContent);

                        adAdded++;
                    }

                    int totalSize = 0;
                    boolean isTablet = Utility.isTablet(this);

                    if (!isTablet) {
                        totalSize = 776;
                    } else {
                        totalSize = 1164;
                    }

                    // Both checks run in one pass, so a single long row can add the first and
                    // second ads back to back.
                    if (adAdded > 0 && currentCharacterLength > (580 + (adAdded * totalSize))) {
                        ArticleContents mainContent = new ArticleContents();
                        mainContent.assetType = "Ads";

                        // i + adAdded + 1 is the slot right after the current row once earlier ads
                        // are counted.
                        tempArray.add(i + adAdded + 1, mainContent);

                        adAdded++;
                    }
                }
            }
        }
    }

    @Override
    public void contentClicked(SearchItem item) {
        // Opens the related article as a new screen labelled related_content, leaving this one on
        // the stack.
        startActivity(createOpenArticleIntent(this, item.id, "related_content"));
    }

    /**
     * Fetches an asset and opens its url in a bottom sheet web view. A response without a url is
     * printed and nothing opens.
     */
    public void getArticleView(String assetId) {
        progressBar.setVisibility(View.VISIBLE);

        APIService.getArticle(assetId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.GONE);
                Log.d("TAG", "onSuccess: " + response);

                try {
                    WebkitBottomDialog.create(response.getString("url"), getSupportFragmentManager());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d("TAG", String.valueOf(errorResponse));
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the next batch of at most 15 children, starting at the number already loaded; the
     * local loadingCount here is the end index. Example: 40 ids load 0 to 14, then 15 to 29 on
     * load more, then 30 to 39. It returns at once while a batch is still running.
     */
    public void loadCollectionData() {
        if (loadingCollectionData) return;

        int currentIndex = children.size();
        int loadingCount = childrenIds.size();

        int limit = currentIndex + 15;

        if (limit < loadingCount) {
            loadingCount = limit;
        }

        for (int i = currentIndex; i < loadingCount; i++) {
            loadChild(childrenIds.get(i), childrenIds);
        }
    }

    /**
     * Each call raises the pending count and marks a batch as running. Every callback lowers the
     * count before calling showImageCollection, which acts only once all requests have answered,
     * failures included.
     */
    public void loadChild(String assetId, List<String> order) {
        progressBar.setVisibility(View.VISIBLE);
        loadingCollectionData = true;
        loadingCount++;

        APIService.getArticle(assetId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                loadingCount--;

                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(Spanned.class, ArticleString.sContentSerializer);
                    Gson gson = gsonBuilder.create();

                    ArticleString child = gson.fromJson(String.valueOf(response), ArticleString.class);
                    // Children inherit the parent's hide_details and hide_headlines so they
                    // display the same way.
                    child.hide_details = article.hide_details;
                    child.hide_headlines = article.hide_headlines;

                    // Responses arrive in any order. With order A, B, C and C arriving first,
                    // sorting after each add still leaves the list as A, B, C.
                    children.add(child);

                    // enforce the order of the children by sorting them by the position in the array
                    Collections.sort(children, (child1, child2) -> order.indexOf(child1.id) - order.indexOf(child2.id));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                showImageCollection();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed child still counts as answered so the batch can finish. It just isn't
                // added, so the load more button stays visible.
                loadingCount--;

                showImageCollection();

                throwable.printStackTrace();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loadingCount--;

                showImageCollection();

                throwable.printStackTrace();
            }
        });
    }

    private void showImageCollection() {
        // ignore if there are still things loading
        if (loadingCount > 0) return;

        // we need to mark the loading as complete
        loadingCollectionData = false;

        // we may need to hide the loading indicator.
        progressBar.setVisibility(View.GONE);

        // we should only initialize if the adapter is null
        if (rvImageCollection.getAdapter() == null) {
            // apply appearance
            nestedScrollView.setBackgroundColor(Configuration.getCollectionBgColor());
            // The first complete batch switches the header text to the collection colours,
            // matching the collection background set just above.
            tvByline.setTextColor(Configuration.getCollectionBodyTextColor());
            textViewTitle.setTextColor(Configuration.getCollectionBodyTextColor());
            textViewDate.setTextColor(Configuration.getCollectionBodyTextColor());
            tvSection.setTextColor(Configuration.getCollectionBodyTextColor());

            Utility.setSelectedButtonColors(bLoadMore);

            ivGrid.setColorFilter(Configuration.getCollectionGridButtonIconColor());
            ivGrid.setBackgroundTintList(ColorStateList.valueOf(Configuration.getCollectionGridButtonFillColor()));

            WebView wv = findViewById(R.id.webViewFooter);
            wv.setVisibility(View.VISIBLE);
            wv.getSettings().setJavaScriptEnabled(true);
            // so that the contents zoom out instead of flow off to the side
            wv.getSettings().setLoadWithOverviewMode(true);
            wv.getSettings().setUseWideViewPort(true);

            // The configured footer HTML is wrapped by applyHtmlFullWidth before it is loaded.
            String html = Utility.applyHtmlFullWidth(Configuration.getArticleFooterContent());
            wv.loadData(html, "text/html", "UTF-8");

            bLoadMore.setOnClickListener(v -> loadCollectionData());

            // Tapping an item opens the dialog at that item's index in children and passes the
            // total id count, so the dialog knows how many exist in all.
            collectionAdapter = new ImageCollectionAdapter(item -> {
                // track the current dialog and show the image collection dialog
                collectionDialog = ImageCollectionDialog.show(getSupportFragmentManager(),
                        children, children.indexOf(item), childrenIds.size());
            });

            rvImageCollection.setVisibility(View.VISIBLE);
            rvImageCollection.setLayoutManager(new LinearLayoutManager(this));
            rvImageCollection.setAdapter(collectionAdapter);

            ivGrid.setVisibility(View.VISIBLE);

            ivGrid.setOnClickListener(v -> {
                if (isShowingGrid) {
                    // list mode

                    // we are going from grid mode back to list mode, so set the list mode stuff
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
                    rvImageCollection.setLayoutManager(layoutManager);
                    rvImageCollection.setAdapter(collectionAdapter);
                } else {
                    // grid mode

                    if (collectionGridAdapter == null) {
                        // Created on the first switch to grid. From then on every refresh below
                        // feeds it, so it stays current while the list is shown.
                        collectionGridAdapter = new ImageCollectionGridAdapter(position -> {
                            // track the current dialog and show the image collection dialog
                            collectionDialog = ImageCollectionDialog.show(getSupportFragmentManager(),
                                    children, position, childrenIds.size());
                        });

                        // we are going from list mode to grid mode, so make sure grid is up to date
                        // this is not necessary when going from grid to list mode
                        collectionGridAdapter.addItems(children);
                    }

                    // we are going from list mode to grid mode, so set the grid mode stuff
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
                    rvImageCollection.setLayoutManager(layoutManager);
                    rvImageCollection.setAdapter(collectionGridAdapter);
                }

                // swap between list and grid mode
                isShowingGrid = !isShowingGrid;
            });
        }

        // based on if there is more to load, determine if the load more button should be visible
        bLoadMore.setVisibility(childrenIds.size() > children.size() ? View.VISIBLE : View.GONE);

        // update the items
        collectionAdapter.addItems(children);

        // if we have the grid adapter, need to keep it updated if we're not in grid mode
        if (collectionGridAdapter != null) collectionGridAdapter.addItems(children);

        // update the dialog, since it may be showing
        if (collectionDialog != null && collectionDialog.isVisible()) collectionDialog.setItems(children);
    }

    /**
     * Increments the stored view count and shows an interstitial each time the count reaches a
     * multiple of the configured interval; with interval 5 that is the 5th, 10th and 15th open.
     */
    private void updateViewCount() {
        Prefs.setArticleViewCount(Prefs.getArticleViewCount() + 1);

        if (Prefs.getArticleViewCount() % Configuration.getInterstitialAdInterval() == 0) {
            showInterstitalAd(Configuration.getInterstitialAdUnit());
        }
    }

    /**
     * Steps the stored font setting and reapplies the sizes.
     */
    private void fontChangeSize() {
        Prefs.increaseFontSetting();
        changeTextSize();
    }

    /**
     * Leaving before the 51 percent milestone reports Product Removed. The activity then finishes
     * without calling super, so back stack entries added by replaceFragment are not popped first.
     */
    @Override
    public void onBackPressed() {
        if (!has51Completed) {
            trackViewing("Product Removed");
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. The close_all_articles event from the home button finishes each
     * registered article screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if ("close_all_articles".equals(event.getType())) {
            finish();
        }
    }
}
