/*
 * Hosts a feed screen made of a list with pull-to-refresh, a breaking-news area, a pager, a live
 * video player and a live banner, all found by id once the layout is inflated. The views are
 * public fields, so code outside the class reaches them directly; they stay null until
 * onViewCreated runs. When the list stops scrolling, it hides the keyboard, pulls focus to the
 * refresh layout and posts "pause_video" to shared state. setLiveBanner reads the banner settings
 * from Configuration and either shows and styles the banner or hides it.
 */
package com.callavia.android.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.callavia.android.R;
import com.callavia.android.databinding.RowLiveBannerBinding;
import com.callavia.android.base.WebkitBottomDialog;
import com.callavia.android.models.AlertBanner;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

public class FeedComponent extends Fragment {
    public ImageView ivFullScreen;
    public TextView tvIndicator;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout linear_breaking;
    public LinearLayout linear_top_breaking;
    public TextView tv_breaking_title;
    public NestedScrollView scrollView;
    public View layoutLiveVideo;
    public StyledPlayerView videoPlayer;
    public TextView tvLiveLabel, tvLiveText;
    public View layoutLiveBanner;

    public ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.component_feed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefresh = view.findViewById(R.id.sw_refresh);
        linear_breaking = view.findViewById(R.id.linear_breaking);
        linear_top_breaking = view.findViewById(R.id.linear_top_breaking);
        tv_breaking_title = view.findViewById(R.id.tv_breaking_title);
        pager = view.findViewById(R.id.viewPager);
        swipeRefresh.setBackgroundColor(Configuration.getViewBackgroundColor());
        layoutLiveVideo = view.findViewById(R.id.layoutLiveVideo);
        layoutLiveBanner = view.findViewById(R.id.liveBanner);
        videoPlayer = view.findViewById(R.id.playerLive);
        scrollView = view.findViewById(R.id.scrollView);
        tvLiveLabel = view.findViewById(R.id.tvLiveLabel);
        tvLiveText = view.findViewById(R.id.tvLiveText);
        ivFullScreen = view.findViewById(R.id.ivFullScreen);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reacts only when scrolling settles, not on every frame; moving focus to
                // swipeRefresh takes it away from whichever view held it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Utility.hideKeyboard(requireActivity());
                    swipeRefresh.requestFocus();
                    // postValue hands the string to SharedData.sAssetPlaying observers on the main
                    // thread; if several posts land before delivery, observers see only the latest
                    // one.
                    SharedData.sAssetPlaying.postValue("pause_video");
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Runs once per view creation; being public, it can be called again later to redraw the
        // banner from the current Configuration.
        setLiveBanner();
    }

    public void setLiveBanner() {
        if (Configuration.showLiveBanner()) {
            layoutLiveBanner.setVisibility(View.VISIBLE);
            final AlertBanner alertBanner = Configuration.getAlertBanner();
            // Binds RowLiveBannerBinding onto the already inflated banner view on each call
            // instead of keeping a binding, so repeated calls restyle the same views.
            RowLiveBannerBinding binding = RowLiveBannerBinding.bind(layoutLiveBanner);
            // set values in view components
            binding.ivLabel.setImageResource(alertBanner.isAudio() ? R.drawable.ic_audio : R.drawable.ic_play);

            binding.tvMessage.setBackgroundColor(alertBanner.getBackgroundColor());
            binding.tvMessage.setTextColor(alertBanner.getTextColor());

            // Active banners use the label colors and inactive ones the inactive colors, for both
            // the icon tint and the label.
            if (alertBanner.isActive()) {
                binding.ivLabel.setColorFilter(alertBanner.getLabelTextColor());
                binding.tvLabel.setTextColor(alertBanner.getLabelTextColor());
                binding.tvLabel.setBackgroundColor(alertBanner.getLabelBackgroundColor());
            } else {
                binding.ivLabel.setColorFilter(alertBanner.getInactiveTextColor());
                binding.tvLabel.setTextColor(alertBanner.getInactiveTextColor());
                binding.tvLabel.setBackgroundColor(alertBanner.getInactiveBackgroundColor());
            }

            // A null text leaves whatever the message view already shows.
            if (alertBanner.text != null) {
                binding.tvMessage.setText(alertBanner.text);
            }
            // Example: an active banner with label_text "LIVE" shows "LIVE"; an inactive one with
            // inactive_text null and label_text "LIVE" also shows "LIVE"; a null or empty
            // label_text leaves the label unchanged in both cases.
            if (alertBanner.isActive() && alertBanner.label_text != null && !alertBanner.label_text.isEmpty() ||
                    !alertBanner.isActive() && alertBanner.inactive_text == null && alertBanner.label_text != null && !alertBanner.label_text.isEmpty()) {
                binding.tvLabel.setText(alertBanner.label_text);
            }
            // Covers the inactive case the check above excludes: inactive_text "OFF" is shown even
            // when label_text is "LIVE".
            if (!alertBanner.isActive() && alertBanner.inactive_text != null) {
                binding.tvLabel.setText(alertBanner.inactive_text);
            }
            // set on click listener for live banner
            layoutLiveBanner.setOnClickListener(v -> WebkitBottomDialog.create(alertBanner.getLiveStreamUrl(), requireActivity().getSupportFragmentManager()));
        } else {
            // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
            layoutLiveBanner.setVisibility(View.GONE);
        }
    }
}
