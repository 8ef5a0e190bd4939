/*
 * Shows one e-edition page as an image inside a fixed-size container and lays tappable boxes over
 * it for the page's segments. onViewCreated puts a placeholder image in a 1620 by 800 container
 * and, when a page model is set, loadPageData fetches the page detail. Its success handler sizes
 * the container with fitToHeight or fitToWidth, each of which clears and redraws the segment
 * overlays, and then Picasso loads the page image into target. The page ImageView is the
 * container's first child and the overlays are RelativeLayouts added after it, which drawSegment
 * and removeSegment rely on. Taps on the image and on overlays go to the PageTabClickListener.
 */
package com.callavia.android.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.FragmentPageDetailBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.eedition.PageDetail;
import com.callavia.android.models.eedition.PageModel;
import com.callavia.android.models.eedition.Region;
import com.callavia.android.models.eedition.Segment;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DoubleClickListener;
import com.callavia.android.utilities.PageTabClickListener;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class PageDetailFragment extends Fragment {

    /**
     * Page being shown. Its id is used to fetch the detail, and its preview URL stands in for a
     * missing image URL; it is null after recreation, and then nothing is loaded.
     */
    private PageModel pageModel;
    /**
     * Parsed server response, null until the first successful load; the overlay drawing, the image
     * target and the sizing methods all read it.
     */
    public PageDetail pageDetail;
    private ImageView imageView;
    /**
     * True once drawSegment has run over the current container; removeSegment resets it so the
     * next drawSegment call draws again.
     */
    private boolean isDraw = false;
    public FragmentPageDetailBinding binding;
    /**
     * Percent growth, set only by fitToWidth, that drawSegment applies to region heights and top
     * offsets in the tablet fit-to-width layout; widthDeference does the same for widths and left
     * offsets.
     */
    private Double heightDeference;
    private Double widthDeference;
    /**
     * Set to true when a fit method falls back to the 800-pixel-wide layout because the scaled
     * page is not larger than 1620 by 800; nothing here sets it back to false.
     */
    public boolean isCustomSize = false;
    /**
     * Receives clicks, tab visibility and crop requests; it comes from newInstance or, failing
     * that, from the host in onAttach.
     */
    private PageTabClickListener pageTabClickListener;

    /**
     * Fields are set directly, not through arguments, so they are null after the system recreates
     * the fragment. onViewCreated guards pageModel, and onAttach takes the host activity, which
     * is the listener, back as pageTabClickListener.
     */
    public static PageDetailFragment newInstance(PageModel pageModel, PageTabClickListener pageTabClickListener) {
        PageDetailFragment pageDetailFragment = new PageDetailFragment();
        pageDetailFragment.pageModel = pageModel;
        pageDetailFragment.pageTabClickListener = pageTabClickListener;
        return pageDetailFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host only fills the listener when newInstance did not, so an explicitly passed
        // listener takes precedence.
        if (pageTabClickListener == null && context instanceof PageTabClickListener) {
            pageTabClickListener = (PageTabClickListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The page ImageView is created in code and added first, so it stays child 0 of the
        // container ahead of any overlays.
        imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.default_image);
        // Placeholder size until page data arrives and a fit method replaces it; the same 1620 and
        // 800 are the thresholds used in fitToHeight and fitToWidth.
        binding.imageViewLayout.getLayoutParams().height = 1620;
        binding.imageViewLayout.getLayoutParams().width = 800;
        binding.imageViewLayout.addView(imageView);
        binding.imageViewLayout.requestLayout();

        // Single and double taps on the page go straight to the listener, which has to be set by
        // the time the user taps.
        imageView.setOnClickListener(new DoubleClickListener() {
            @Override public void onDoubleClick() { pageTabClickListener.onDoubleClicked(); }

            @Override public void onSingleClick() { pageTabClickListener.onSingleClicked(); }
        });

        // A recreated fragment has no page model, so it keeps showing the placeholder and loads
        // nothing.
        if (pageModel != null) {
            loadPageData(pageModel.getId());
        }
    }

    /**
     * Logs a screen view for the page number, then fetches the page detail for the given id
     * asynchronously; all view work happens in the response handler.
     */
    private void loadPageData(String articleId) {
        AnalyticsCollector.sendScreenEvent("Page " + pageModel.getPage());
        Bundle analyticsEventBundle = new Bundle();
        analyticsEventBundle.putString("AnalyticsParameterScreenName", "Page " + pageModel.getPage());
        analyticsEventBundle.putString("AnalyticsParameterScreenClass", getClass().getName());
        AnalyticsCollector.sendFirebaseEvent("AnalyticsEventScreenView", analyticsEventBundle);

        APIService.getPageData(articleId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final JSONObject response) {
                // A page left before its data arrives has nothing to show it in.
                if (getContext() == null) {
                    return;
                }

                Gson gson = new GsonBuilder().create();
                pageDetail = gson.fromJson(String.valueOf(response), PageDetail.class);

                // Gson maps the whole JSON object onto PageDetail. A response without resources
                // stops here with only the progress bar hidden, leaving the placeholder size and
                // image.
                if (pageDetail.getResources() == null) {
                    binding.progressBar.setVisibility(View.GONE);
                    return;
                }

                // Phones always fit to height, while tablets follow the saved preference. Sizing
                // runs before the image request, so the overlays are drawn against the final
                // container size.
                if (Utility.isTablet(requireActivity())) {
                    if (Prefs.isFitToHeight()) {
                        fitToHeight();
                    } else {
                        fitToWidth();
                    }
                } else {
                    fitToHeight();
                }

                String imageUrl;
                // An empty image URL in the detail falls back to the page model's preview; if that
                // is also null or empty, the progress bar is hidden and no image is requested.
                if (!pageDetail.getResources().getImageUrl().equalsIgnoreCase("")) {
                    imageUrl = pageDetail.getResources().getImageUrl();
                } else {
                    imageUrl = pageModel.getPreview();
                }

                if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    Picasso.get().load(imageUrl).into(target);
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final Throwable t, final JSONObject response) {
                // On a failed request the placeholder stays and the error is only logged.
                binding.progressBar.setVisibility(View.GONE);
                Log.d("TAG", t.toString());
            }
        });
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a short-lived
     * target could be collected before the bitmap arrives.
     */
    private final Target target = new Target() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            imageView.setImageBitmap(bitmap);
            binding.progressBar.setVisibility(View.GONE);
            // Tells the listener to show the tab item only when the page has at least one segment,
            // and to hide it otherwise.
            if (pageDetail != null && pageDetail.getSegments() != null && pageDetail.getSegments().size() > 0) {
                pageTabClickListener.onHideShowTabItem(true);
            } else {
                pageTabClickListener.onHideShowTabItem(false);
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // On a failed image the progress bar is hidden and the placeholder image remains.
            binding.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /*
     * This Function use for drawing segements of region. (cutout)
     * */
    public void drawSegment() {

        if (getContext() == null) {
            return;
        }

        // Draws only when the container holds just the page ImageView and nothing has been drawn
        // since the last removeSegment; otherwise it draws nothing and tells the listener to
        // unselect the tab. A page with no segments still sets isDraw, so a repeat call takes the
        // unselect branch.
        if (binding.imageViewLayout.getChildCount() == 1 && !isDraw) {

            if (pageDetail != null && pageDetail.getSegments() != null && pageDetail.getSegments().size() > 0) {
                for (int i = 0; i < pageDetail.getSegments().size(); i++) {

                    Segment segment = pageDetail.getSegments().get(i);

                    // One overlay is created per region, so a segment with several regions gives
                    // several boxes that all carry the same segment id.
                    for (int j = 0; j < segment.getRegions().size(); j++) {
                        Region region = segment.getRegions().get(j);
                        RelativeLayout relativeLayout = new RelativeLayout(requireContext());
                        RelativeLayout.LayoutParams relParams;
                        // Region sizes and offsets are used as they are, except on a tablet in
                        // fit-to-width mode, where each grows by the truncated percentages from
                        // fitToWidth. Example: a widthDeference of 48.15 becomes 48, so a region
                        // 100 wide at left 200 becomes 148 wide at left 296.
                        if (Utility.isTablet(requireActivity())) {
                            if (Prefs.isFitToHeight()) {
                                relParams = new RelativeLayout.LayoutParams(region.getWidth(), region.getHeight());
                                relParams.setMargins(region.getLeft(), region.getTop(), 0, 0);
                            } else {
                                relParams = new RelativeLayout.LayoutParams(
                                        region.getWidth() + (region.getWidth() * widthDeference.intValue()) / 100,
                                        region.getHeight() + (region.getHeight() * heightDeference.intValue()) / 100);
                                relParams.setMargins(region.getLeft() + (region.getLeft() * widthDeference.intValue()) / 100,
                                        region.getTop() + (region.getTop() * heightDeference.intValue()) / 100,
                                        0,
                                        0);
                            }
                        } else {
                            relParams = new RelativeLayout.LayoutParams(region.getWidth(), region.getHeight());
                            relParams.setMargins(region.getLeft(), region.getTop(), 0, 0);
                        }
                        relativeLayout.setLayoutParams(relParams);
                        relativeLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rl_bg));
                        GradientDrawable drawable = (GradientDrawable) relativeLayout.getBackground();
                        // mutate gives this overlay its own drawable state, so changing its stroke
                        // does not change other views that use the same background resource.
                        drawable.mutate(); // <-- very important!
                        // Overlays start unselected, with a transparent stroke and the selection
                        // tag false.
                        drawable.setStroke(2, Color.TRANSPARENT);
                        // The plain tag holds the segment id, which a second tap on a non-cutout
                        // overlay passes to the article screen; only cutouts also keep their
                        // Region, for the crop dialog.
                        relativeLayout.setTag(segment.getUuid());
                        relativeLayout.setTag(R.string.is_enable_tag, false);

                        if (segment.getType() != null && segment.getType().equalsIgnoreCase("cutout")) {
                            relativeLayout.setTag(R.string.cutout_tag, true);
                            relativeLayout.setTag(R.string.region_tag, region);
                        } else {
                            relativeLayout.setTag(R.string.cutout_tag, false);
                        }

                        // The arrow is disabled and not clickable, so taps on it fall through to
                        // the overlay's own listener.
                        ImageView imageArrow = addIcon();
                        relativeLayout.addView(imageArrow);
                        binding.imageViewLayout.addView(relativeLayout);
                        setClickListener(relativeLayout);
                    }
                }
            }
            isDraw = true;
        } else {
            pageTabClickListener.onUnSelectedTab();
        }
    }

    /*
     * This is a method use for adding arrow icon.
     * */
    private ImageView addIcon() {

        // Builds a 50 by 50 pixel arrow at the overlay's top right edge, tinted and mostly
        // transparent.
        ImageView imageArrow = new ImageView(requireContext());
        RelativeLayout.LayoutParams relParamsIcon = new RelativeLayout.LayoutParams(50, 50);
        relParamsIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageArrow.setLayoutParams(relParamsIcon);
        imageArrow.setClickable(false);
        imageArrow.setEnabled(false);
        imageArrow.setImageResource(R.drawable.triangle_top_icon);
        imageArrow.setColorFilter(Color.parseColor("#4175AA"));
        imageArrow.setAlpha(0.3f);
        return imageArrow;
    }

    /*
     * This is a method use for removing cutout segements.
     * */
    public void removeSegment() {
        // Removes each direct child that is not an ImageView, one per pass: a pass stops at the
        // first such child, removes it and starts again, because removal shifts the indexes. The
        // loop ends when a full pass finds none, leaving only the page ImageView. The arrow icons
        // are ImageViews but sit inside the overlays, so they are removed with them.
        int checkGot = 0;
        while (checkGot == 0) {
            int childCount = binding.imageViewLayout.getChildCount();
            int i;
            for (i = 0; i < childCount; i++) {
                View v = binding.imageViewLayout.getChildAt(i);
                if (!(v instanceof ImageView)) {
                    binding.imageViewLayout.removeView(v);
                    break;
                }
            }
            if (i == childCount) {
                checkGot = 1;
            }
        }
        isDraw = false;
    }

    /*
     * This is a method use for setting click listener on cutout segements.
     * */
    private void setClickListener(RelativeLayout relativeLayout) {
        // An overlay acts on its second tap. The first tap marks it selected with an
        // accent-coloured stroke; the second performs its action and clears the stroke and the
        // selection. A cutout opens the crop dialog with its Region, and any other segment opens
        // the article whose id is the view's plain tag.
        relativeLayout.setOnClickListener(view -> {
            GradientDrawable drawable1 = (GradientDrawable) relativeLayout.getBackground();
            drawable1.mutate(); // <-- very important!
            if (((Boolean) relativeLayout.getTag(R.string.is_enable_tag))) {
                if (((Boolean) relativeLayout.getTag(R.string.cutout_tag))) {
                    pageTabClickListener.onShowCropDialog((Region) relativeLayout.getTag(R.string.region_tag));
                } else {
                    startActivity(ArticleDetailActivity.createOpenArticleIntent(requireContext(), relativeLayout.getTag().toString(), "e_edition"));
                }
                drawable1.setStroke(2, Color.TRANSPARENT);
                relativeLayout.setTag(R.string.is_enable_tag, false);
            } else {
                drawable1.setStroke(2, Configuration.getDefaultAccentColor());
                relativeLayout.setTag(R.string.is_enable_tag, true);
            }
        });
    }

    /**
     * Ratio of the page resource's height to 1623; it needs pageDetail and its resources to be
     * loaded, or it throws.
     */
    public float getDensityValue() {
        return (float) pageDetail.getResources().getHeight() / 1623.0f;
    }

    public void fitToHeight() {

        // Both sides are scaled to 36 percent with integer maths. A result larger than 1620 by 800
        // is used directly; otherwise the width is fixed at 800 and the height keeps the page's
        // aspect ratio. Example: 5000 by 3000 gives 1800 by 1080, used as is; 4166 by 2777 gives
        // 1499 by 999, so the container becomes 800 wide and 1200 high.
        int height = (pageDetail.getResources().getHeight() * 36) / 100;
        int width = (pageDetail.getResources().getWidth() * 36) / 100;

        if (height > 1620 && width > 800) {
            binding.imageViewLayout.getLayoutParams().height = height;
            binding.imageViewLayout.getLayoutParams().width = width;

        } else {
            isCustomSize = true;
            binding.imageViewLayout.getLayoutParams().height = (int) ((height / (float) width) * 800f);
            binding.imageViewLayout.getLayoutParams().width = 800;
        }

        binding.imageViewLayout.requestLayout();
        // Overlays are rebuilt after each resize so that they match the new container.
        removeSegment();
        drawSegment();
    }

    public void fitToWidth() {
        // The container takes the full display width and a height that keeps the aspect ratio of
        // the 36 percent sizes.
        int height = (pageDetail.getResources().getHeight() * 36) / 100;
        int width = (pageDetail.getResources().getWidth() * 36) / 100;
        ViewGroup.LayoutParams paramsLayout = binding.imageViewLayout.getLayoutParams();
        paramsLayout.height = (int) ((height / (float) width) * getScreenWidth());
        binding.imageViewLayout.getLayoutParams().width = getScreenWidth();
        binding.imageViewLayout.requestLayout();
        int modifyHeight = (int) ((height / (float) width) * getScreenWidth());
        int modifyWidth = 800;
        int modifyHeightForCutOut = (int) ((height / (float) width) * modifyWidth);

        // The growth percentages compare the fit-to-width size with the size fit-to-height would
        // have used. Example: 1800 by 1080 on a 1600-pixel display gives a height of 2666, so both
        // percentages are about 48.1. For 1500 by 1000 the base is 800 wide and 1200 high, and
        // with a 2400 height both come out at 100.
        if (height > 1620 && width > 800) {
            heightDeference = (modifyHeight - height) / (double) height * 100;
            widthDeference = (getScreenWidth() - width) / (double) width * 100;
        } else {
            isCustomSize = true;
            heightDeference = (modifyHeight - modifyHeightForCutOut) / (double) modifyHeightForCutOut * 100;
            widthDeference = (getScreenWidth() - modifyWidth) / (double) modifyWidth * 100;
        }
        removeSegment();
        drawSegment();
    }

    /**
     * Width of the whole display in pixels, taken from system resources rather than from this
     * fragment's view.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
