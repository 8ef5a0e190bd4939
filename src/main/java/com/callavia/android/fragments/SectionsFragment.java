/*
 * Builds the sections menu: a search box, favorite topics, the remaining topics, more links and
 * entries for bookmarks, reading history and favorites editing. All of its colors and labels come
 * from Configuration. The topic lists are split by the saved favorites in Prefs and rebuilt on
 * every resume, so changes made in FavoritesFragment show on return. Taps hand a new fragment to
 * the hosting TabActivity, or open a URL in the web view activity.
 */
package com.callavia.android.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.adapters.MoreLinkAdapter;
import com.callavia.android.adapters.SectionAdapter;
import com.callavia.android.adapters.SectionFeatureCardAdapter;
import com.callavia.android.databinding.FragmentSectionsBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Topics;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class SectionsFragment extends BaseFragment {

    private FragmentSectionsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept in a field because onResume, onPause and updateAdapters read it
        // later.
        binding = FragmentSectionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The feature-card list gets its adapter once here; the three topic lists only get layout
        // managers, and their adapters are set in updateAdapters on each resume.
        SectionFeatureCardAdapter featureCardAdapter = new SectionFeatureCardAdapter(getActivity());
        binding.recyclerViewSection.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerViewSection.setAdapter(featureCardAdapter);

        binding.rvTopics.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvFavorites.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvMore.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.scrollView.setBackgroundColor(Configuration.getSectionBackgroundColor());

        // Configured labels replace the layout's text only when they are non-empty.
        if (!Configuration.getLabelTopics().isEmpty()) {
            binding.tvTopicsHeader.setText(Configuration.getLabelTopics());
        }

        if (!Configuration.getLabelMore().isEmpty()) {
            binding.tvMore.setText(Configuration.getLabelMore());
        }

        binding.tvEdit.setTextColor(Configuration.getDefaultAccentColor());
        // Edit and add-favorites both open FavoritesFragment; onResume shows only one of them.
        binding.tvEdit.setOnClickListener(v -> ((TabActivity) requireActivity()).setFragment(new FavoritesFragment()));

        binding.tvAddFavorites.setTextColor(Configuration.getDefaultAccentColor());
        binding.tvAddFavorites.setOnClickListener(v -> ((TabActivity) requireActivity()).setFragment(new FavoritesFragment()));
        binding.llBookmarks.setOnClickListener(v -> ((TabActivity) requireActivity()).setFragment(new BookmarksFragment()));

        binding.llReadingHistory.setOnClickListener(v -> ((TabActivity) requireActivity()).setFragment(new ArticleHistoryFragment()));

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting opens the search results with the query; typing alone does nothing.
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((TabActivity)requireActivity()).setFragment(SearchFragment.newInstance(query));
                // Clearing the box after navigating leaves it empty when the user comes back.
                binding.searchView.setQuery("", false);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // View.OnScrollChangeListener exists only from API 23, so older devices don't hide the
        // keyboard on scroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener)
                    (v, scrollX, scrollY, oldScrollX, oldScrollY) -> Utility.hideKeyboard(requireActivity()));
        }

        // Text, header, cell background and indicator colors are applied from Configuration in the
        // groups below.
        TextView[] tvArray = {
                binding.tvAddFavorites,
                binding.tvBookmarks,
                binding.tvEdit,
                binding.tvReadingHistory
        };
        for (TextView textView : tvArray) {
            textView.setTextColor(Configuration.getSectionTextColor());
        }

        TextView[] tvHeaderArray = {
                binding.tvFavoritesHeader,
                binding.tvSavedHeader,
                binding.tvTopicsHeader,
                binding.tvMore
        };
        for (TextView textView : tvHeaderArray) {
            textView.setTextColor(Configuration.getSectionHeaderColor());
        }

        View[] llArray = {
                binding.llAddFavorites,
                binding.llBookmarks,
                binding.llReadingHistory
        };
        for (View view1 : llArray) {
            view1.setBackgroundColor(Configuration.getCellBackgroundColor());
        }

        ImageView[] inArray= {
                binding.indAddFavorites,
                binding.indBookmarks,
                binding.indReadingHistory
        };
        for (ImageView imageView : inArray) {
            imageView.setColorFilter(Configuration.getIndicatorColor());
        }
    }

    /**
     * Splits the configured topics by whether Prefs marks each title as selected, keeping their
     * order: selected topics go to favorites and the rest to topics.
     */
    private void updateAdapters() {
        List<Topics> selectedTopics = new ArrayList<>();
        List<Topics> unSelectedTopics = new ArrayList<>();
        List<Topics> topics = Configuration.getTopics();
        for (Topics topic : topics) {
            if (Prefs.isTopicSelected(topic.title)) {
                selectedTopics.add(topic);
            } else {
                unSelectedTopics.add(topic);
            }
        }

        SectionAdapter.SectionSelectedListener sectionSelectedListener = topic -> {
            // webkit_view topics open their URL in the web view; others open a section feed, but
            // only when the host is a TabActivity.
            if (topic.webkit_view) {
                ExternalWebViewActivity.create(requireActivity(), topic.url);
            } else {
                if (requireActivity() instanceof TabActivity) {
                    ((TabActivity)requireActivity()).setFragment( SectionFeedFragment.newInstance(topic));
                }
            }
        };

        // The topics header and its divider hide once every topic is a favorite.
        handleTopicHeaderVisibility(unSelectedTopics.isEmpty() ? View.GONE : View.VISIBLE);
        SectionAdapter favoriteTopicAdapter = new SectionAdapter(selectedTopics, sectionSelectedListener);
        binding.rvFavorites.setAdapter(favoriteTopicAdapter);

        SectionAdapter topicAdapter = new SectionAdapter(unSelectedTopics, sectionSelectedListener);
        binding.rvTopics.setAdapter(topicAdapter);

        MoreLinkAdapter adapter = new MoreLinkAdapter(Configuration.getMoreLinks(), moreLinks -> {
            // Links with a null or empty url do nothing when tapped.
            if (moreLinks.url != null && !moreLinks.url.isEmpty()) {
                ExternalWebViewActivity.create(requireActivity(), moreLinks.url);
            }
        });
        binding.rvMore.setAdapter(adapter);
    }

    private void handleTopicHeaderVisibility(int visibility) {
        binding.tvTopicsHeader.setVisibility(visibility);
        binding.lineTopics.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exactly one of the edit link or the add-favorites row shows: edit when saved topics
        // exist, and the add row with its divider when there are none.
        binding.tvEdit.setVisibility(Prefs.getSavedTopics().isEmpty() ?  View.GONE: View.VISIBLE);
        binding.llAddFavorites.setVisibility(Prefs.getSavedTopics().isEmpty() ? View.VISIBLE : View.GONE);
        binding.lineAddFavorites.setVisibility(Prefs.getSavedTopics().isEmpty() ? View.VISIBLE : View.GONE);

        updateAdapters();
    }

    @Override
    public void onPause() {
        // Drops the keyboard and the search focus so neither stays up over the next screen.
        Utility.hideKeyboard(requireActivity());
        binding.searchView.clearFocus();
        super.onPause();
    }
}
