/*
 * Builds a personalised home screen with a strip of top stories, a list for the selected For You
 * section, an optional slider of topic titles and a row of recent bookmarks. Each resume throws
 * away the per-section adapters and counts and sends one request for "recommended" and one for
 * each saved section. requestCount tracks the requests still open, and when the last one ends, the
 * items gathered from all responses feed the daily top stories. The section picked in the dialog
 * decides which adapter the list shows, and its total decides whether a link to
 * FragmentForYouSection appears.
 */
package com.callavia.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.R;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.adapters.BookmarkHorizontalAdapter;
import com.callavia.android.adapters.DailyTopAdapter;
import com.callavia.android.adapters.ForYouAdapter;
import com.callavia.android.adapters.HorizontalTopicsAdapter;
import com.callavia.android.databinding.FragmentForYouBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.onboarding.TopicsListFragment;
import com.callavia.android.models.ForYouTopic;
import com.callavia.android.models.Search;
import com.callavia.android.models.SearchItem;
import com.callavia.android.models.Topics;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;
import com.callavia.android.utilities.WeatherIconClass;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForYouFragment extends BaseFragment {

    private FragmentForYouBinding binding;
    /**
     * Total reported by the server for each section key, 0 until its response arrives;
     * showMoreIfNeeded reads it.
     */
    private final HashMap<String, Integer> counts = new HashMap<>();
    /**
     * One adapter per section key, rebuilt by getItems on each resume; the list shows the entry
     * for selectedTopic.
     */
    private final HashMap<String, ForYouAdapter> adapters = new HashMap<>();
    private final DailyTopAdapter adapterTop = new DailyTopAdapter();
    /**
     * Requests sent by loadItems that have not yet reached loadingFinished.
     */
    private int requestCount = 0;
    /**
     * Items from every response in the current round, the pool setDailyTop picks from; a story
     * returned by several sections is added once per section.
     */
    private final List<SearchItem> allItems = new ArrayList<>();
    /**
     * Key of the section shown: "recommended" or a name from Prefs.getForYouSections.
     */
    private String selectedTopic = "";
    /**
     * The slider's adapter was given this list object, so onResume refills it in place rather than
     * replacing it.
     */
    private final List<String> topics = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentForYouBinding.inflate(inflater, container, false);

        // With the article home button on, a heart takes the sun's place and the sun stays
        // INVISIBLE, keeping its space; otherwise the sun shows the "clear" glyph in the weather
        // icon font.
        if (Configuration.getSiteExpModel().showArticleHomeButton()) {
            binding.ivHeart.setVisibility(View.VISIBLE);
            binding.tvSun.setVisibility(View.INVISIBLE);
        } else {
            binding.tvSun.setTypeface(Utility.getInstance().getWeatherIconTypeface(requireContext()));
            binding.tvSun.setText(WeatherIconClass.getWeatherIconInstance(requireContext()).getIcon("clear"));
        }
        binding.clMain.setBackgroundColor(Configuration.getViewBackgroundColor());

        Utility.setSelectedButtonColors(binding.bSelect);
        binding.vAccentSection.setBackgroundColor(Configuration.getBlockAccentColor());

        binding.vAccentSection.setVisibility(Configuration.getAccentBarVisibility());

        binding.rvForYou.setLayoutManager(new LinearLayoutManager(requireContext()));

        binding.rvTopStories.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvTopStories.setAdapter(adapterTop);

        binding.rvTopics.setBackgroundColor(Configuration.getNavBarColor());
        binding.rvTopics.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // "headlines" switches to the home tab, or opens a new HomeFragment when setTabByTag
        // returns false; "topic_settings" opens FavoritesFragment; any other title opens a
        // SectionFeedFragment for each configured topic with that title.
        binding.rvTopics.setAdapter(new HorizontalTopicsAdapter(topics, s -> {
            if (s.equals("headlines")) {
                if (!((TabActivity) requireActivity()).setTabByTag("home")) {
                    ((TabActivity) requireActivity()).setFragment(new HomeFragment());
                }
            } else if (s.equals("topic_settings")) {
                ((TabActivity) requireActivity()).setFragment(new FavoritesFragment());
            } else {
                for (Topics topics : Configuration.getTopics()) {
                    if (topics.title.equals(s))
                        ((TabActivity) requireActivity()).setFragment(SectionFeedFragment.newInstance(topics));
                }
            }
        }));

        // Starts on "recommended", the one key getItems always creates.
        selectedTopic  = "recommended";
        // The callback parameter shadows the field, hence this.selectedTopic; picking a section
        // swaps in its existing adapter without a new request and rechecks the more link.
        binding.tvCurrentSection.setOnClickListener(v -> DialogForYouTopics.create(Utility.getRelativeTop(binding.tvCurrentSection), selectedTopic, getParentFragmentManager(), selectedTopic -> {
            this.selectedTopic = selectedTopic;
            binding.tvCurrentSection.setText(getTopicLabel(requireContext(), selectedTopic));
            binding.rvForYou.setAdapter(adapters.get(this.selectedTopic));
            showMoreIfNeeded();
        }));

        return binding.getRoot();
    }

    /**
     * Shows the link only when the server's total for the selected section is above 16, the number
     * loadItems passes: a total of 20 shows it, while 16, or no count yet, hides it.
     */
    private void showMoreIfNeeded() {
        if (counts.containsKey(selectedTopic) && counts.get(selectedTopic) > 16) {
            binding.tvMore.setVisibility(View.VISIBLE);
            binding.tvMore.setText(String.format(Locale.getDefault(), getString(R.string.view_more_stories_in_s), getTopicLabel(requireContext(), selectedTopic)));
            binding.ivMore.setVisibility(View.VISIBLE);
            // Both views open the same screen for selectedTopic as it is at click time.
            binding.tvMore.setOnClickListener(v -> ((TabActivity) requireActivity()).setFragment(FragmentForYouSection.newInstance(selectedTopic)));
            binding.ivMore.setOnClickListener(v -> ((TabActivity) requireActivity()).setFragment(FragmentForYouSection.newInstance(selectedTopic)));
        } else {
            binding.tvMore.setVisibility(View.GONE);
            binding.ivMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no sections saved, a placeholder covers the list, it and its button lead to topic
        // selection, and only "recommended" is loaded.
        if (Prefs.getForYouSections().isEmpty()) {
            binding.llPlaceholder.setVisibility(View.VISIBLE);
            binding.llPlaceholder.setOnClickListener(v -> ((TabActivity) requireActivity()).setFragment(new TopicsListFragment()));
            binding.bSelect.setOnClickListener(v -> ((TabActivity) requireActivity()).setFragment(new TopicsListFragment()));
        } else {
            binding.llPlaceholder.setVisibility(View.GONE);
        }

        // getItems runs first so that the map holds this round's new, still empty adapter for
        // selectedTopic, which the responses then fill; a key absent from the map gives null and
        // the list has no adapter.
        getItems();
        binding.rvForYou.setAdapter(adapters.get(selectedTopic));

        topics.clear();
        // Saved topics keep their saved order but are dropped when no configured topic has that
        // title; with none saved, every configured title is listed.
        if (Prefs.shouldShowFavoritesSlider()) {
            binding.rvTopics.setVisibility(View.VISIBLE);
            if (Prefs.getSavedTopics().isEmpty()) {
                for (Topics topics : Configuration.getTopics()) {
                    this.topics.add(topics.title);
                }
            } else {
                for (String s : Prefs.getSavedTopics()) {
                    for (Topics topics : Configuration.getTopics()) {
                        if (topics.title.equals(s)) {
                            this.topics.add(s);
                            break;
                        }
                    }
                }
            }
            binding.rvTopics.getAdapter().notifyDataSetChanged();
        } else {
            binding.rvTopics.setVisibility(View.GONE);
        }

        // Shows at most the last eight bookmarks, reversed: with ten, positions 2 to 9 appear as
        // 9, 8, down to 2.
        if (DbUtil.getBookmarks().isEmpty()) {
            binding.clBookmarks.setVisibility(View.GONE);
        } else {
            binding.clBookmarks.setVisibility(View.VISIBLE);
            binding.vAccentBookmarks.setBackgroundColor(Configuration.getBlockAccentColor());
            binding.vAccentBookmarks.setVisibility(Configuration.getAccentBarVisibility());

            List bookmarks = DbUtil.getBookmarks();
            if (bookmarks.size() > 8) {
                bookmarks = bookmarks.subList(bookmarks.size() - 8, bookmarks.size());
            }
            Collections.reverse(bookmarks);
            binding.rvBookmarks.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.rvBookmarks.setAdapter(new BookmarkHorizontalAdapter(bookmarks));
        }
    }

    /**
     * Each key gets a count of 0 and an empty adapter before its request goes out, because
     * loadItems takes the adapter from the map when it sends.
     */
    private void getItems() {
        allItems.clear();
        this.counts.clear();
        this.adapters.clear();
        counts.put("recommended", 0);

        ForYouAdapter adapter = new ForYouAdapter();
        adapters.put("recommended", adapter);
        loadItems("recommended");
        for (String title : Prefs.getForYouSections()) {
            counts.put(title, 0);
            ForYouAdapter forYouAdapter = new ForYouAdapter();
            adapters.put(title, forYouAdapter);
            loadItems(title);
        }
    }

    /**
     * Called once per finished request, on success or failure; at zero the progress bar hides and
     * the top stories are picked from everything gathered.
     */
    private void loadingFinished() {
        requestCount--;

        if (requestCount == 0) {
            binding.progressBar.setVisibility(View.GONE);
            setDailyTop();
        }
    }

    /**
     * When Prefs says the top set is due, it draws up to getTopItemsCount random ids not in the
     * previous set and stores them with the current time. It then shows the loaded items whose ids
     * are stored, and when fewer are found, tops up with random other items and stores the new
     * ids. With a count of 5 and only 3 stored ids among the loaded items, two random others join
     * and the stored set becomes those five ids.
     */
    private void setDailyTop() {
        if (Prefs.shouldUpdateTopItems()) {
            Collections.shuffle(allItems);

            Set<String> top = new HashSet<>();
            for (SearchItem item : allItems) {
                if (!Prefs.getTopItems().contains(item.id)
                        && top.size() < Prefs.getTopItemsCount()) {
                    top.add(item.id);
                }
                if (top.size() == Prefs.getTopItemsCount()) break;
            }

            Prefs.setTopItems(top);
            Prefs.setTopLastUpdate(System.currentTimeMillis());
        }

        List<SearchItem> topItems = new ArrayList<>();

        for (SearchItem item : allItems) {
            if (Prefs.getTopItems().contains(item.id) && !topItems.contains(item)) {
                topItems.add(item);
            }
        }

        if (topItems.size() < Prefs.getTopItemsCount()) {
            Collections.shuffle(allItems);

            for (SearchItem item : allItems) {
                if (!Prefs.getTopItems().contains(item.id) && topItems.size() < Prefs.getTopItemsCount()) {
                    topItems.add(item);
                }
                if (topItems.size() == Prefs.getTopItemsCount()) break;
            }

            Set<String> top = new HashSet<>();
            for (SearchItem item : topItems) {
                top.add(item.id);
            }
            Prefs.setTopItems(top);
        }

        adapterTop.setItems(topItems);
    }

    /**
     * Counts the request as open at once; each handler below calls loadingFinished to close it.
     */
    private void loadItems(final String title) {
        requestCount++;

        binding.progressBar.setVisibility(View.VISIBLE);
        // The adapter of this request: a later getItems replaces the map's entry, and a response
        // to an earlier request must not add to the new one.
        final ForYouAdapter adapter = adapters.get(title);

        APIService.getForYouItem(title, 0, 16, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The JSON object is turned back into text and parsed by Gson into a Search with
                // items and total.
                Search result = new GsonBuilder().create().fromJson(String.valueOf(response), Search.class);
                adapter.addItems(result.items);
                allItems.addAll(result.items);
                loadingFinished();
                // Stored after loadingFinished, so the top stories don't use it, but before
                // showMoreIfNeeded reads it.
                counts.put(title, result.total);

                // A fragment left before the answer only keeps the items and counts.
                if (isAdded() && binding.rvForYou.getAdapter() != null) {
                    binding.rvForYou.getAdapter().notifyDataSetChanged();
                    showMoreIfNeeded();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failures only log and close the request; the section keeps an empty adapter and
                // a count of 0, so no more link appears.
                throwable.printStackTrace();
                loadingFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                loadingFinished();
            }

            // A JSON array, as answer or as error, holds no items and ends the request too.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                loadingFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                throwable.printStackTrace();
                loadingFinished();
            }
        });
    }

    @Override
    public void onPause() {
        ((TabActivity) requireActivity()).removeActionMenuItems();
        super.onPause();
    }

    /**
     * Maps a section key to its label: "recommended" uses the string resource, other keys the
     * label of the first ForYouTopic with that system name, and an unknown key gives an empty
     * string.
     */
    public static String getTopicLabel(Context context, String systemName) {
        if (systemName.equals("recommended")) {
            return context.getString(R.string.recommended);
        } else {
            for (ForYouTopic topic : Configuration.getForYouTopics()) {
                if (topic.getSystemName().equals(systemName)) {
                    return topic.getLabel();
                }
            }
        }

        return "";
    }

}
