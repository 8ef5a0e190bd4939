/*
 * Shows an e-edition as a swipeable pager of page fragments, with a thumbnail strip, a bottom tab
 * bar and a paywall overlay. onCreate builds the tab bar and starts the page-list request. The
 * success callback parses the pages, finds the first puzzle page and calls loadData, which creates
 * the pager adapter, the thumbnail adapter and the page-change listener. Tab clicks go through
 * setHideShowMenu, and the share, print, crop, segment and fit actions work on the current
 * PageDetailFragment that ImgAdapter records. pagePosition is shared by the arrow buttons, the
 * page listener, the ad interval and the puzzle tab colouring.
 */
package com.callavia.android.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.print.PrintHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.R;
import com.callavia.android.adapters.IndicatorAdapter;
import com.callavia.android.customviews.CustomViewPager;
import com.callavia.android.databinding.ActivityPageListBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.PageDetailFragment;
import com.callavia.android.models.eedition.PageModel;
import com.callavia.android.models.eedition.Region;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AccessControl;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.PageTabClickListener;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the PageTabClickListener handed to every page fragment through ImgAdapter, so
 * fragments can toggle the bars, tab colours, segment tab and crop dialog here.
 */
public class EEditionPagesActivity extends BaseActivity implements PageTabClickListener {

    private ActivityPageListBinding binding;
    /**
     * Empty until read from the launching intent extras; it is sent to the page-list request and
     * to analytics, so a missing extra leaves it null.
     */
    private String editionId = "";
    /**
     * Passed to AccessControl with each page to decide paywall or meter display.
     */
    private String editionDate = "";
    private ImgAdapter imgAdapter;
    private IndicatorAdapter indicatorAdapter;

    /**
     * Replaced wholesale by the parsed API result; until then it is empty, which the adapters,
     * arrow handlers and onResume all read as "no pages".
     */
    private ArrayList<PageModel> pageModelArrayList = new ArrayList<>();

    /**
     * Zero-based index of the shown page, updated by the arrow buttons and by onPageSelected; the
     * ad interval and puzzle colouring read it.
     */
    private int pagePosition = 0;
    /**
     * Index of the first page whose section list contains "puzzles"; stays -1 when no such page
     * exists, in which case isPuzzle stays false and the puzzle tab is hidden.
     */
    private int puzzleFirstPos = -1;
    private final String TAG = "PageListTAG";
    /**
     * Must match the order in setupTabBar, where the puzzle tab is the second tab added (index 1).
     */
    private final int puzzleTabIndex = 1;
    /**
     * Set only by getPuzzleData; controls whether the puzzle tab is visible and whether it is
     * recoloured on page changes.
     */
    private boolean isPuzzle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPageListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // get edition data
        Bundle bundle = getIntent().getExtras();
        // Without extras the id and date keep their empty defaults.
        if (bundle != null) {
            editionId = bundle.getString("edition_id");
            editionDate = bundle.getString("edition_date");
        }

        // setup configuration data
        setupConfiguration();

        // setup tab bar
        this.setupTabBar();

        // getting Page List data
        this.getPageList();

        // Runs after setupTabBar so the tabs that setTabHideShow looks up by index already exist;
        // with no tabs, Objects.requireNonNull would throw.
        unSelectedTab();

        binding.recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen thumbnails bound, so scrolling back through the strip need not
        // rebind them.
        binding.recyclerView.setItemViewCacheSize(20);
        binding.recyclerView.setDrawingCacheEnabled(true);
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The thumbnail strip scrolls horizontally, one item per page.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        binding.tvPage.setTextColor(Configuration.getNavBarTextColor());
        binding.tvBack.setTextColor(Configuration.getNavBarTextColor());

        binding.ivForward.setColorFilter(Configuration.getNavBarTextColor());
        // The backward arrow starts tinted white because the pager opens on page 0, where there is
        // no previous page.
        binding.ivBackward.setColorFilter(ContextCompat.getColor(this, R.color.white));


        // back to previous screen
        binding.ivBackImgTop.setOnClickListener(view -> finish());


        // visible top and bottom bar
        binding.btnShow.setOnClickListener(view -> setHideShow(true));


        // visible next page
        binding.ivForward.setOnClickListener(view -> {

            // Moves only when a next page exists; for example, with 12 pages and pagePosition 10
            // it becomes 11 and the pager is asked to show it.
            if (pagePosition < pageModelArrayList.size() - 1) {
                cropViewVisibilityGone(false);
                pagePosition = pagePosition + 1;
                binding.viewPager.setCurrentItem(pagePosition);
            }

            // After the move, being on the last index (11 of 12) disables and whitens forward;
            // otherwise both arrows are enabled and tinted with the nav bar text colour.
            if (pagePosition == pageModelArrayList.size() - 1) {
                binding.ivForward.setEnabled(false);
                binding.ivForward.setColorFilter(ContextCompat.getColor(this, R.color.white));

            } else {
                cropViewVisibilityGone(false);

                binding.ivForward.setEnabled(true);
                binding.ivBackward.setEnabled(true);

                binding.ivBackward.setColorFilter(Configuration.getNavBarTextColor());
                binding.ivForward.setColorFilter(Configuration.getNavBarTextColor());
            }
        });


        // visible previous page
        binding.ivBackward.setOnClickListener(view -> {

            // Mirror of the forward handler: it steps back only when pagePosition is above 0, then
            // disables and whitens backward once index 0 is reached.
            if (pagePosition > 0) {
                cropViewVisibilityGone(false);
                pagePosition = pagePosition - 1;
                binding.viewPager.setCurrentItem(pagePosition);
            }

            if (pagePosition == 0) {
                binding.ivBackward.setEnabled(false);
                binding.ivBackward.setColorFilter(ContextCompat.getColor(this, R.color.white));

            } else {
                cropViewVisibilityGone(false);

                binding.ivForward.setEnabled(true);
                binding.ivBackward.setEnabled(true);

                binding.ivForward.setColorFilter(Configuration.getNavBarTextColor());
                binding.ivBackward.setColorFilter(Configuration.getNavBarTextColor());

            }

        });

    }


    /**
     * getSupportActionBar must be non-null here, or requireNonNull throws; the layout's own bar
     * takes its place.
     */
    private void setupConfiguration() {
        //hiding the action bar
        Objects.requireNonNull(getSupportActionBar()).hide();

        // The custom bar and the status bar share the configured nav colour, so they read as one
        // strip.
        binding.actionBarPage.setBackgroundColor(Configuration.getNavBarColor());
        getWindow().setStatusBarColor(Configuration.getNavBarColor());
        binding.ivBackImgTop.setColorFilter(Configuration.getNavBarTextColor());

    }

    // get bitmap from crop view on done button
    public void onBtnDone(View view) {

        Bitmap bitmap = binding.cropImageView.getCroppedImage();

        showCropDialog(bitmap);
    }

    /**
     * On refresh button image
     */
    public void onBtnRefresh(View view) {
        binding.cropImageView.invalidate();
        binding.cropImageView.requestLayout();

    }

    /**
     * On cancel button hide crop view
     */
    public void onBtnCancel(View view) {

        unSelectedTab();

        binding.layoutViewPager.setVisibility(View.VISIBLE);
        binding.cropLayout.setVisibility(View.GONE);
        binding.cropImageView.invalidate();
    }


    // setup tab bar
    private void setupTabBar() {
        // Clears any existing tabs so the positions used in setHideShowMenu always start from 0.
        binding.tabLayout.removeAllTabs();

        // page button
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.tab_pages).setIcon(R.drawable.pages));

        // puzzle button
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.tab_puzzle).setIcon(R.drawable.puzzle));


        // share button
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.tab_share).setIcon(R.drawable.share));

        // print button
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.tab_print).setIcon(R.drawable.print));

        // crop button
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.tab_crop).setIcon(R.drawable.crop));

        // hide button
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.tab_hide).setIcon(R.drawable.hide));

        // display options
        if (Utility.isTablet(this)) {
            TabLayout.Tab displayTab = binding.tabLayout.newTab();
            displayTab.setText(R.string.display).setIcon(R.drawable.display_24);
            binding.tabLayout.addTab(displayTab);
        }


        // live view button
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.live_view).setIcon(R.drawable.segment_icon));

        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting and reselecting both run the action, so tapping the same tab again
                // toggles things such as the thumbnail strip or crop view.
                setHideShowMenu(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabUnselected -> " + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setHideShowMenu(tab.getPosition());
            }
        });
    }


    // set Hide/Show menus
    private void setHideShowMenu(int position) {

        switch (position) {
            case 0:
                cropViewVisibilityGone(false);

                // Toggles the thumbnail strip and shows the tab colours as selected only while the
                // strip is open.
                if (binding.recyclerView.getVisibility() == View.VISIBLE) {
                    binding.recyclerView.setVisibility(View.GONE);
                    unSelectedTab();
                } else {
                    selectedTab();
                    binding.recyclerView.setVisibility(View.VISIBLE);
                }
                break;

            // puzzle tab
            case 1:
                // jump to the first puzzle page
                binding.viewPager.setCurrentItem(puzzleFirstPos);

                cropViewVisibilityGone(false);
                if (binding.recyclerView.getVisibility() == View.VISIBLE) {
                    binding.recyclerView.setVisibility(View.GONE);
                }
                break;

            // share tab
            case 2:
                binding.recyclerView.setVisibility(View.GONE);
                cropViewVisibilityGone(false);

                // Shares the full bitmap of the current page; a null bitmap (no current fragment)
                // shares nothing.
                shareBitmap(getBitmapFromImageView());
                break;

            // print tab
            case 3:
                binding.recyclerView.setVisibility(View.GONE);
                cropViewVisibilityGone(false);

                printData();
                break;

            // crop tab
            case 4:
                binding.recyclerView.setVisibility(View.GONE);
                // Toggles crop mode: passes true only when the crop layout is not already visible.
                cropViewVisibilityGone(binding.cropLayout.getVisibility() != View.VISIBLE);

                // Asks the current fragment to remove its segment overlay.
                removeSegment();
                break;

            // hide tab
            case 5:
                cropViewVisibilityGone(false);
                setHideShow(false);
                break;


            // display options
            case 6:
                cropViewVisibilityGone(false);
                displayPopup();
                break;

            // segment tab
            case 7:

                binding.recyclerView.setVisibility(View.GONE);
                cropViewVisibilityGone(false);

                // The fragment is looked up twice; both calls read the same adapter field and
                // return the same object.
                if (getPageDetailFragment() != null) {
                    getPageDetailFragment().drawSegment();
                }
                break;
        }
    }

    // remove segment
    private void removeSegment() {
        if (getPageDetailFragment() != null) {
            getPageDetailFragment().removeSegment();
        }
    }

    // hide/show on header and footer
    private void setHideShow(boolean isVisible) {

        binding.recyclerView.setVisibility(View.GONE);

        if (isVisible) {
            unSelectedTab();
            binding.actionBarPage.setVisibility(View.VISIBLE);
            getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);

            getWindow().setStatusBarColor(Configuration.getNavBarColor());
            binding.tabLayout.setVisibility(View.VISIBLE);
            binding.btnShow.setVisibility(View.GONE);
        } else {
            selectedTab();

            binding.actionBarPage.setVisibility(View.GONE);
            // With the bars hidden the status bar turns white, and the light-status-bar flag keeps
            // its icons dark so they stay visible.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            getWindow().setStatusBarColor(Color.WHITE);

            binding.tabLayout.setVisibility(View.GONE);
            binding.btnShow.setVisibility(View.VISIBLE);
        }
    }


    // crop view visibility
    private void cropViewVisibilityGone(boolean isVisible) {
        if (isVisible) {

            selectedTab();

            binding.layoutViewPager.setVisibility(View.GONE);
            binding.cropLayout.setVisibility(View.VISIBLE);
            binding.cropImageView.invalidate();
            binding.cropImageView.requestLayout();

            // image set on crop image view
            binding.cropImageView.setImageBitmap(getBitmapFromImageView());

        } else {

            unSelectedTab();

            binding.layoutViewPager.setVisibility(View.VISIBLE);
            binding.cropLayout.setVisibility(View.GONE);
        }
    }


    // Show social sharing dialog method
    private void showCropDialog(Bitmap bitmap) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_share_layout, null);
        alertDialog.setView(dialogView);
        final AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);

        ImageView imageView = dialogView.findViewById(R.id.imageView);
        Button btnShare = dialogView.findViewById(R.id.btnShare);
        Button btnClose = dialogView.findViewById(R.id.btnClose);

        imageView.setImageBitmap(bitmap);
        btnShare.setOnClickListener(view1 -> shareBitmap(bitmap));
        btnClose.setOnClickListener(view13 -> dialog.dismiss());

        dialog.show();

    }


    // change the selected tab color
    private void selectedTab() {
        binding.tabLayout.setTabTextColors(getTabIconColorStateList(ContextCompat.getColor(this, R.color.selected_tab_color)));
        binding.tabLayout.setTabIconTint(getTabIconColorStateList(ContextCompat.getColor(this, R.color.selected_tab_color)));

        setTabHideShow();
    }


    // change the unselected tab color
    private void unSelectedTab() {
        binding.tabLayout.setTabTextColors(getTabIconColorStateList(ContextCompat.getColor(this, R.color.un_selected_tab_color)));
        binding.tabLayout.setTabIconTint(getTabIconColorStateList(ContextCompat.getColor(this, R.color.un_selected_tab_color)));

        setTabHideShow();
    }


    // changing the color at puzzle tab
    private void selectPuzzleTab(boolean isSelected) {
        // getTabAt returns null if the tab is missing; loadData calls this only when isPuzzle is
        // true, after setupTabBar has built the tabs.
        SpannableString ss = new SpannableString(binding.tabLayout.getTabAt(puzzleTabIndex).getText());

        android.text.style.ForegroundColorSpan colorSpanPuzzle;

        if (isSelected) {
            binding.tabLayout.getTabAt(puzzleTabIndex).getIcon().setColorFilter(getResources().getColor(R.color.selected_tab_color), PorterDuff.Mode.SRC_ATOP);
            colorSpanPuzzle = new android.text.style.ForegroundColorSpan(getResources().getColor(R.color.selected_tab_color));
        } else {
            binding.tabLayout.getTabAt(puzzleTabIndex).getIcon().setColorFilter(getResources().getColor(R.color.un_selected_tab_color), PorterDuff.Mode.SRC_ATOP);
            colorSpanPuzzle = new android.text.style.ForegroundColorSpan(getResources().getColor(R.color.un_selected_tab_color));
        }

        // The span covers the whole label, from 0 to ss.length().
        ss.setSpan(colorSpanPuzzle, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tabLayout.getTabAt(puzzleTabIndex).setText(ss);
    }

    // hide show Tab menu; the last (live view) tab ends up hidden either way
    private void setTabHideShow() {

        // The segment check reads the current fragment's pageDetail; with no current fragment it
        // is skipped.
        if (getPageDetailFragment() != null){
            if (getPageDetailFragment().pageDetail != null
                    && getPageDetailFragment().pageDetail.getSegments() != null
                    && getPageDetailFragment().pageDetail.getSegments().size() > 0) {

                Objects.requireNonNull(binding.tabLayout.getTabAt(binding.tabLayout.getTabCount() - 1)).view.setVisibility(View.VISIBLE);

            } else {
                Objects.requireNonNull(binding.tabLayout.getTabAt(binding.tabLayout.getTabCount() - 1)).view.setVisibility(View.GONE);

            }
        }


        Objects.requireNonNull(binding.tabLayout.getTabAt(binding.tabLayout.getTabCount() - 1)).view.setVisibility(View.GONE);
        // Puzzle tab visibility is re-applied on every colour change so it follows isPuzzle.
        Objects.requireNonNull(binding.tabLayout.getTabAt(puzzleTabIndex)).view.setVisibility(isPuzzle ? View.VISIBLE : View.GONE);
    }



    // get current visible fragment
    private PageDetailFragment getPageDetailFragment() {

        if (imgAdapter != null) {
            return (PageDetailFragment) imgAdapter.getCurrentFragment();
        }

        return null;
    }


    // icon color
    private ColorStateList getTabIconColorStateList(int color) {
        // Two states: activated maps to the given colour, and any non-activated tab always gets
        // the unselected colour.
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_activated}, new int[]{-android.R.attr.state_activated},}, new int[]{color, ContextCompat.getColor(this, R.color.un_selected_tab_color)});
    }

    /**
     * below methods are related with puzzle
     */

    // getting puzzle data if exists
    private void getPuzzleData() {
        if (pageModelArrayList != null && pageModelArrayList.size() > 0) {

            for (int i = 0; i < pageModelArrayList.size(); i++) {
                List<String> section = pageModelArrayList.get(i).getSection();

                if (section != null && section.size() > 0 && section.contains("puzzles")) {
                    puzzleFirstPos = i;
                    isPuzzle = true;
                    break;
                }
            }

        }
    }

    // puzzle exist or not
    private boolean isPuzzleExist() {
        // Reads the page at pagePosition, so the list must be non-empty; callers call it only when
        // isPuzzle is true, which needs at least one page.
        List<String> section = pageModelArrayList.get(pagePosition).getSection();

        if (section != null && section.size() > 0) {
            return section.contains("puzzles");
        }

        return false;
    }


    // Loading pager data
    private void loadData() {
        imgAdapter = new ImgAdapter(getSupportFragmentManager(), this);
        binding.viewPager.setAdapter(imgAdapter);
        binding.viewPager.setCurrentItem(0);
        if (! pageModelArrayList.isEmpty()) {
            // true marks this as the edition being opened, as opposed to a later page change,
            // which passes false.
            verifyAccess(pageModelArrayList.get(0), true);
        }
        // get sticky advertisement
        loadStickyAds();

        // select puzzle tab
        if (isPuzzle) {
            if (isPuzzleExist()) {
                // selection of puzzle tab
                selectPuzzleTab(true);
            } else {
                // un selection of puzzle tab
                selectPuzzleTab(false);
            }
        }

        binding.viewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every newly selected page is checked for access, so a restricted page shows the
                // paywall overlay as soon as it is reached.
                verifyAccess(pageModelArrayList.get(position), false);
                pagePosition = position;

                // One-based label; for example, position 4 of 12 pages shows the page string
                // followed by "5/12".
                binding.tvPage.setText((getResources().getString(R.string.page) + " " + (position + 1) + "/" + pageModelArrayList.size()));

                // indicator
                indicatorAdapter.setSelectedIndex(position);
                indicatorAdapter.notifyDataSetChanged();


                // indicator recycler view position
                binding.recyclerView.scrollToPosition(position);

                // Each page change closes the strip, resets tab colours and leaves crop mode, so
                // overlays from the previous page do not persist.
                binding.recyclerView.setVisibility(View.GONE);

                // button visibility
                unSelectedTab();
                cropViewVisibilityGone(false);

                // loading advertisement per page interval
                loadStickyAds();

                // next previous visibility
                if (pagePosition == pageModelArrayList.size() - 1) {
                    binding.ivForward.setEnabled(false);
                    binding.ivForward.setColorFilter(ContextCompat.getColor(EEditionPagesActivity.this, R.color.white));
                    binding.ivBackward.setEnabled(true);
                    binding.ivBackward.setColorFilter(Configuration.getNavBarTextColor());

                } else if (pagePosition == 0) {
                    binding.ivBackward.setEnabled(false);
                    binding.ivBackward.setColorFilter(ContextCompat.getColor(EEditionPagesActivity.this, R.color.white));
                    binding.ivForward.setEnabled(true);
                    binding.ivForward.setColorFilter(Configuration.getNavBarTextColor());

                } else {
                    binding.ivForward.setEnabled(true);
                    binding.ivBackward.setEnabled(true);

                    binding.ivBackward.setColorFilter(Configuration.getNavBarTextColor());
                    binding.ivForward.setColorFilter(Configuration.getNavBarTextColor());
                }

                //puzzle color
                if (isPuzzle) {
                    if (isPuzzleExist()) {
                        // selection of puzzle tab
                        selectPuzzleTab(true);
                    } else {
                        // un selection of puzzle tab
                        selectPuzzleTab(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The progress bar is hidden here on success, or in onFailure otherwise.
        binding.progressBar.setVisibility(View.GONE);

        // indicator adapter
        IndicatorAdapter.Callback callback = position -> binding.viewPager.setCurrentItem(position);

        indicatorAdapter = new IndicatorAdapter(this, pageModelArrayList, callback);
        binding.recyclerView.setAdapter(indicatorAdapter);


        // Initial label for the first page, e.g. "1/12"; later labels come from onPageSelected.
        binding.tvPage.setText((getResources().getString(R.string.page) + " " + 1 + "/" + pageModelArrayList.size()));
    }


    // printing image
    private void printData() {

        // PrintHelper opens the system print flow; SCALE_MODE_FIT fits the whole page onto the
        // paper without cropping.
        PrintHelper photoPrinter = new PrintHelper(EEditionPagesActivity.this);

        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);

        Bitmap bitmap = getBitmapFromImageView();

        if (bitmap != null) {
            photoPrinter.printBitmap("image", bitmap);
        }
    }


    // image sharing
    private void shareBitmap(Bitmap bitmap) {
        // A null bitmap means no current page fragment, so no share sheet is opened.
        if (bitmap != null) {
            Uri imageUri = getImageUri(bitmap);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The MIME type matches the JPEG written by getImageUri.
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_image)));
        }
    }


    // get bitmap from current visible pager image view
    private Bitmap getBitmapFromImageView() {
        // Takes the first child of the fragment's image layout as an ImageView and assumes its
        // drawable is a BitmapDrawable; returns null only when there is no current fragment.
        Bitmap bitmap = null;

        if (getPageDetailFragment() != null) {
            ImageView imageView = (ImageView) getPageDetailFragment().binding.imageViewLayout.getChildAt(0);

            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            bitmap = drawable.getBitmap();
        }

        return bitmap;
    }


    // get image uri from bitmap
    private Uri getImageUri(Bitmap inImage) {
        Uri bmpUri = null;
        // Files go under the app cache directory in an "images" folder; mkdirs is harmless when
        // the folder already exists.
        File imagesFolder = new File(getCacheDir(), "images");

        try {
            //noinspection ResultOfMethodCallIgnored
            imagesFolder.mkdirs();

            // A single fixed file name, so each share overwrites the previous capture.
            File file = new File(imagesFolder, "capture_image.jpg");
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // FileProvider needs the authority packageName + ".fileprovider" to match a provider
            // declared by the app; any failure in this block leaves the returned Uri null.
            bmpUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmpUri;
    }


    // getting sticky ad per page interval
    private void loadStickyAds() {

        int intervals = Configuration.getEEditionPageInterval();

        if (intervals > 0){
            ViewGroup.MarginLayoutParams btnParams = (ViewGroup.MarginLayoutParams) binding.btnShow.getLayoutParams();

            if ((pagePosition + 1) % intervals == 0) {
                // getting page interval
                try {
                    // Lifts the show button to 100 dp so it sits above the banner; it drops back
                    // to 30 dp when the ad is closed or hidden.
                    btnParams.setMargins(btnParams.leftMargin, btnParams.topMargin, btnParams.rightMargin, Utility.dpToPx(100f, this));

                    Utility.getInstance().implementBottomBannerAds(this, binding.getRoot(), Configuration.getEEditionPageAdUnit());

                    // ad close and resume
                    binding.includeAd.imageCloseAds.setOnClickListener(view1 -> {

                        // Closing the ad hides only the banner container; the next qualifying page
                        // shows it again.
                        btnParams.setMargins(btnParams.leftMargin, btnParams.topMargin, btnParams.rightMargin, Utility.dpToPx(30f, this));

                        binding.includeAd.frameContainer.setVisibility(View.GONE);
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                binding.includeAd.frameContainer.setVisibility(View.GONE);

                btnParams.setMargins(btnParams.leftMargin, btnParams.topMargin, btnParams.rightMargin, Utility.dpToPx(30f, this));
            }

        }
    }


    /**
     * API Calling Method
     */


    /*
     * Get page List
     * */
    private void getPageList() {
        // The progress bar stays visible until loadData or onFailure hides it.
        binding.progressBar.setVisibility(View.VISIBLE);

        APIService.getPageList(editionId, new JsonHttpResponseHandler() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONArray pages = response.getJSONArray("pages");

                    Gson gson = new Gson();
                    // Gson maps the "pages" JSON array onto PageModel objects; the TypeToken keeps
                    // the generic list type.
                    pageModelArrayList = gson.fromJson(String.valueOf(pages), new TypeToken<ArrayList<PageModel>>() {
                    }.getType());

                    // get puzzle parameters
                    getPuzzleData();

                    // hide/show option for puzzle
                    Objects.requireNonNull(binding.tabLayout.getTabAt(puzzleTabIndex)).view.setVisibility(isPuzzle ? View.VISIBLE : View.GONE);

                    // when api hit the success load data
                    loadData();

                } catch (Exception e) {
                    // A missing "pages" key or parse error is printed, and loadData is skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                binding.progressBar.setVisibility(View.GONE);
            }

        });
    }



    /**
     * TabClick Listener
     */
    @Override
    public void onDoubleClicked() {
        // Double tap toggles the bars: it shows them when the tab bar is hidden, and hides them
        // otherwise.
        setHideShow(binding.tabLayout.getVisibility() != View.VISIBLE);
    }

    @Override
    public void onSingleClicked() {
        // A single tap on the page closes the thumbnail strip and resets tab colours.
        unSelectedTab();
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onUnSelectedTab() {
        unSelectedTab();
    }

    @Override
    public void onSelectedTab() {
        selectedTab();
    }

    @Override
    public void onHideShowTabItem(boolean isVisibleSegment) {

        if (isVisibleSegment){
            Objects.requireNonNull(binding.tabLayout.getTabAt(binding.tabLayout.getTabCount() - 1)).view.setVisibility(View.GONE);

            if (getPageDetailFragment() != null){
                getPageDetailFragment().drawSegment();
            }

        } else {
            Objects.requireNonNull(binding.tabLayout.getTabAt(binding.tabLayout.getTabCount() - 1)).view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowCropDialog(Region region) {
        // Region values are dp and are converted with dpToPx before cutting the page bitmap.
        // Bitmap.createBitmap throws if the rectangle falls outside the bitmap, and that exception
        // is caught here, so no dialog appears.
        try {
            Bitmap bitmapCrop = Bitmap.createBitmap(getBitmapFromImageView(), dpToPx(region.getLeft().intValue()), dpToPx(region.getTop().intValue()), dpToPx(region.getWidth().intValue()), dpToPx(region.getHeight().intValue()));

            showCropDialog(bitmapCrop);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ImgAdapter Fragment Adapter
     */
    @SuppressWarnings("deprecation")
    public class ImgAdapter extends FragmentStatePagerAdapter {
        private Fragment mCurrentFragment;
        private final PageTabClickListener pageTabClickListener;

        public ImgAdapter(FragmentManager fragmentManager, PageTabClickListener pageTabClickListener) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the current page fragment to
            // resumed; neighbours stay started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.pageTabClickListener = pageTabClickListener;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment receives its page model and the activity as its tab listener.
            return PageDetailFragment.newInstance(pageModelArrayList.get(position), pageTabClickListener);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // Reads the shared list, so after the list is replaced the adapter is only re-created
            // in loadData.
            return pageModelArrayList.size();
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager calls this whenever the primary page changes; storing it is what lets
            // getPageDetailFragment find the visible page.
            if (getCurrentFragment() != object) {
                mCurrentFragment = (Fragment) object;
            }

            super.setPrimaryItem(container, position, object);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. While the page list is still empty, for example before the request
        // returns, nothing is checked; otherwise the first page is checked again with
        // openedEdition true.
        if (! pageModelArrayList.isEmpty()) {
            verifyAccess(pageModelArrayList.get(0), true);
        }
    }

    /**
     * AccessControl decides from the edition date and page. Denied access shows the full paywall.
     * Granted access hides it, unless a non-empty meter message came back, in which case a
     * closable banner is shown.
     */
    private void verifyAccess(PageModel pageModel, boolean openedEdition) {
        AccessControl.Result accessResult = AccessControl.verifyEdition(editionDate, pageModel, openedEdition);
        if (! accessResult.getAccess()) {
            setRestricted(accessResult);
        } else {
            binding.clRestricted.clRestricted.setVisibility(View.GONE);
            if (accessResult.getMessage() != null && !accessResult.getMessage().first.isEmpty()) {
                setMeterMessage(accessResult);
            }
        }
    }

    /**
     * Full paywall: a shade and title are shown with no close button, and Subscribe appears only
     * when subscribe products are configured. The message pair sets the description from first and
     * the title from second, each only when non-empty.
     */
    private void setRestricted(AccessControl.Result accessResult) {
        binding.clRestricted.clRestricted.setVisibility(View.VISIBLE);
        binding.clRestricted.vShade.setVisibility(View.VISIBLE);
        binding.clRestricted.tvRestrictedTitle.setVisibility(View.VISIBLE);
        binding.clRestricted.ivClose.setVisibility(View.GONE);
        binding.clRestricted.bSubscribe.setVisibility(Configuration.getSubscribeProducts().isEmpty() ? View.GONE : View.VISIBLE);

        Utility.setSelectedButtonColors(binding.clRestricted.bSubscribe);
        if (accessResult.getMessage() != null){
            if (!accessResult.getMessage().first.isEmpty()) {
                binding.clRestricted.tvRestrictedDescription.setText(Html.fromHtml(accessResult.getMessage().first));
            }
            if (!accessResult.getMessage().second.isEmpty()) {
                binding.clRestricted.tvRestrictedTitle.setText(Html.fromHtml(accessResult.getMessage().second));
            }
        }

        binding.clRestricted.bSubscribe.setOnClickListener(view -> {
            SubscribeActivity.launchSubscribeFlow(this, "paywall");
        });
        // Login link is offered only to users who are not logged in.
        if (Prefs.isLoggedIn()) {
            binding.clRestricted.tvLogin.setVisibility(View.GONE);
        } else {
            binding.clRestricted.tvLogin.setVisibility(View.VISIBLE);
            binding.clRestricted.tvLogin.setOnClickListener(view -> LoginActivity.newInstance(this, "paywall"));
        }
        // Every paywall display sends one analytics event tagged with the login state, and one
        // AppsFlyer event with the login flag and edition id.
        AnalyticsCollector.sendGoogleEvent("user_action", "paywall", Prefs.isLoggedIn() ? "signed_in" : "anonymous");
        Map<String, Object> values = new HashMap<>();
        values.put("logged_in", Prefs.isLoggedIn());
        values.put("asset_uuid", editionId);
        AnalyticsCollector.sendAppsFlyerEvent(this, "paywall_appear", values);
    }

    /**
     * Meter banner: no shade or title, the description comes from first, and a close button hides
     * the overlay. Callers reach it only when the message and its first string are present.
     */
    private void setMeterMessage(AccessControl.Result accessResult) {
        binding.clRestricted.clRestricted.setVisibility(View.VISIBLE);
        binding.clRestricted.vShade.setVisibility(View.GONE);
        Utility.setSelectedButtonColors(binding.clRestricted.bSubscribe);

        binding.clRestricted.tvRestrictedTitle.setVisibility(View.GONE);
        binding.clRestricted.bSubscribe.setVisibility(Configuration.getSubscribeProducts().isEmpty() ? View.GONE : View.VISIBLE);
        binding.clRestricted.tvRestrictedDescription.setText(Html.fromHtml(accessResult.getMessage().first));
        binding.clRestricted.bSubscribe.setOnClickListener(view -> {
            SubscribeActivity.launchSubscribeFlow(this, "paywall");
        });
        if (Prefs.isLoggedIn()) {
            binding.clRestricted.tvLogin.setVisibility(View.GONE);
        } else {
            binding.clRestricted.tvLogin.setVisibility(View.VISIBLE);
            binding.clRestricted.tvLogin.setOnClickListener(view -> LoginActivity.newInstance(this, "paywall"));
        }

        binding.clRestricted.ivClose.setVisibility(View.VISIBLE);
        binding.clRestricted.ivClose.setOnClickListener(view -> binding.clRestricted.clRestricted.setVisibility(View.GONE));
    }

    /**
     * Dp to Px
     */
    private int dpToPx(float dp) {
        // Uses the fragment's density when it reports a custom size, otherwise the fixed factor
        // 2.775; for example, 100 dp becomes (int) 277.5 = 277 px.
        return (int) (dp * (getPageDetailFragment() != null && getPageDetailFragment().isCustomSize ? getPageDetailFragment().getDensityValue() : 2.775f));
    }


    // visibility of popup menus
    private void displayPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.btn_display_popup, null);

        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;
        // Focusable, so a touch outside or the back key dismisses it.
        PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);

        // Anchored bottom-right, 20 px from the right edge and raised by the tab bar height plus
        // 80 px, so it clears the tab bar.
        popupWindow.showAtLocation(binding.tabLayout, Gravity.BOTTOM | Gravity.RIGHT, 20, binding.tabLayout.getHeight() + 80);

        TextView txtFitToHeight = popupView.findViewById(R.id.txtFitToHeight);
        TextView txtFitToWidth = popupView.findViewById(R.id.txtFitToWidth);

        ImageView imgFitToHeight = popupView.findViewById(R.id.imgFitToHeight);
        ImageView imgFitToWidth = popupView.findViewById(R.id.imgFitToWidth);

        if (Prefs.isFitToHeight()) {
            txtFitToHeight.setTextColor(ContextCompat.getColor(this, R.color.blue));
            imgFitToHeight.setColorFilter(ContextCompat.getColor(this, R.color.blue));
        } else {
            txtFitToWidth.setTextColor(ContextCompat.getColor(this, R.color.blue));
            imgFitToWidth.setColorFilter(ContextCompat.getColor(this, R.color.blue));
        }

        txtFitToHeight.setOnClickListener(view -> {
            // The preference is saved before applying, so other pages can read the choice; the
            // pop-up closes after either option.
            Prefs.setFitToHeight(true);

            if (getPageDetailFragment() != null) {
                getPageDetailFragment().fitToHeight();
            }

            popupWindow.dismiss();
        });

        txtFitToWidth.setOnClickListener(view -> {
            Prefs.setFitToHeight(false);

            if (getPageDetailFragment() != null) {
                getPageDetailFragment().fitToWidth();
            }

            popupWindow.dismiss();
        });

    }

}
