/*
 * Runs a search screen that sends a typed, spoken, filter-dialog or argument-supplied query to the
 * search API and lists the results in pages. performSearch builds the request from the query text
 * and the filter fields (asset type, sort, order, date range), which the chip adapter and the
 * filter dialog set before resubmitting. Each success appends to searchItems, moves lastItem (the
 * next offset) and totalItems, and refreshes the list through updateAdapter. The scroll listener
 * asks for the next page when the last loaded row is fully visible, and the visible progress bar
 * marks a request in flight. Analytics events go out on each search, on each result list and on
 * each item click.
 */
package com.callavia.android.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.adapters.SearchAdapter;
import com.callavia.android.databinding.FragmentSearchBinding;
import com.callavia.android.databinding.ItemSearchTypeBinding;
import com.callavia.android.models.Search;
import com.callavia.android.models.SearchItem;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener, SearchAdapter.SearchClickListener {

    /**
     * Argument key for the starting query, written by newInstance and read when the view is
     * created.
     */
    private static final String QUERY = "query";
    /**
     * Results of every page loaded for the current query. A new search clears it, each success
     * appends to it, and the adapter is always given the whole list.
     */
    private final List<SearchItem> searchItems = new ArrayList<>();
    private final List<AssetType> assetTypes = new ArrayList<>();
    private FragmentSearchBinding binding;
    private SearchAdapter adapter;
    /**
     * Value of the chosen asset-type chip. Empty means "All": no "t" parameter is sent and the
     * "All" chip is shown bold.
     */
    private String typeSelected = "";
    /**
     * Number of results held so far. It is the "o" offset of the next page and the "shown" count,
     * and paging stops once it equals totalItems.
     */
    private int lastItem = 0;
    /**
     * Total the server reports for the current query; it stays 0 until the first answer arrives.
     */
    private int totalItems = 0;
    /**
     * Filter state that persists across searches and is replaced only by the filter dialog's
     * callback.
     */
    private SortBy sortBy = SortBy.START_TIME;
    private Order order = Order.DESC;
    /**
     * An empty date means no bound; a non-empty value is sent as given, as "d1" or "d2".
     */
    private String dateFrom = "";
    private String dateTo = "";

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * Every instance made here has arguments, so onResume never focuses the field or shows the
     * keyboard for it.
     */
    public static SearchFragment newInstance(String query) {
        SearchFragment fragment = new SearchFragment();

        Bundle args = new Bundle();
        args.putString(QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept in a field because the listeners, the network callback and the voice
        // launcher all reach the views through it.
        binding = FragmentSearchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.clMain.setBackgroundColor(Configuration.getSectionBackgroundColor());
        // Submitting the field calls onQueryTextSubmit, which starts a new search.
        binding.searchView.setOnQueryTextListener(this);

        binding.ivSpeak.setColorFilter(Configuration.getSectionTextColor());
        binding.ivFilters.setColorFilter(Configuration.getSectionTextColor());

        binding.tvCount.setTextColor(Configuration.getDefaultAccentColor());

        binding.ivSpeak.setOnClickListener(v -> startVoiceRecognitionActivity());

        AnalyticsCollector.sendSegmentScreenEvent("Search");

        // A view made again, as on return from the back stack, fills the chips anew.
        assetTypes.clear();
        // all
        assetTypes.add(new AssetType("All", ""));
        // article
        assetTypes.add(new AssetType("Articles", "article"));
        // video
        assetTypes.add(new AssetType("Videos", "video"));
        // audio
        assetTypes.add(new AssetType("Audio", "audio"));
        // collection
        assetTypes.add(new AssetType("Collections", "collection"));
        // image
        assetTypes.add(new AssetType("Images", "image"));

        // Horizontal strip of asset-type chips, filled from assetTypes just above.
        binding.rvAssetTypes.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        binding.rvAssetTypes.setAdapter(new AssetTypeAdapter());

        binding.rvSearchItems.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SearchAdapter(getActivity());
        adapter.listener = this;

        binding.rvSearchItems.setAdapter(adapter);

        // Loads the next page when the last fully visible row is the last loaded one. For example,
        // with 20 results loaded (lastItem 20), row 19 coming into full view calls
        // performSearch(false). onScrolled fires many times, so the progress-bar check in
        // performSearch is what stops repeated requests for the same offset.
        binding.rvSearchItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvSearchItems.getLayoutManager();

                if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == lastItem - 1) {
                    performSearch(false);
                }
            }
        });

        // The filter fields are stored before setQuery submits the query. The submit runs a new
        // search that reads those fields, so reversing the order would search with the old
        // filters.
        binding.ivFilters.setOnClickListener(v -> DialogSearchFilters.show(getChildFragmentManager(), binding.searchView.getQuery().toString(), sortBy, order, dateFrom, dateTo, (
                query, sortBy, order, dateFrom, dateTo) -> {
            this.sortBy = sortBy;
            this.order = order;
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;

            binding.searchView.setQuery(query, true);
        }));

        // The starting query is submitted each time the view is created, so a new search runs with
        // it.
        if (getArguments() != null && getArguments().containsKey(QUERY)) {
            binding.searchView.setQuery(getArguments().getString(QUERY), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only an instance with no arguments gets focus and the keyboard. Focus is requested first
        // so that findFocus has a view to give the keyboard 2000 ms later.
        if (getArguments() == null) {
            binding.searchView.requestFocusFromTouch();
            binding.searchView.postDelayed(() -> {
                InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(binding.searchView.findFocus(), 0);
            }, 2000);
        }
    }

    /**
     * true starts over from offset 0; false fetches the page after the results already held.
     */
    public void performSearch(boolean isNewSearch) {
        String searchString = binding.searchView.getQuery().toString();

        // don't perform search if term is empty
        if (searchString.isEmpty()) {
            return;
        }

        // new search
        if (isNewSearch) {
            // reset array search
            searchItems.clear();
            // The reset is shown at once, so old results disappear before the new answer arrives.
            lastItem = 0;
            totalItems = 0;
            updateAdapter();
        } else {
            // don't retrieve more items, nor the page still loading (its spinner showing)
            if (totalItems == lastItem || binding.progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        // analytics collection
        AnalyticsCollector.sendSegmentEvent("Products Searched", Builders.buildJsonObject(json -> json.put("query", searchString)));

        // request parameters
        RequestParams params = new RequestParams();

        // query string
        params.put("q", searchString);

        // sorting
        if (sortBy != SortBy.RELEVANCE) {
            // Enum names are lower-cased into API values: START_TIME is sent as "start_time" and
            // TITLE as "title". RELEVANCE sends no "s" at all.
            params.put("s", sortBy.name().toLowerCase());
        }

        // order
        params.put("sd", order.name().toLowerCase());

        // items offset
        params.put("o", String.valueOf(lastItem));

        // type
        if (!typeSelected.isEmpty()) {
            params.put("t", typeSelected);
        }

        if (!dateFrom.isEmpty()) {
            params.put("d1", dateFrom);
        }

        if (!dateTo.isEmpty()) {
            params.put("d2", dateTo);
        }

        // The progress bar marks the request in flight for the paging check above; each callback
        // below hides it again.
        binding.progressBar.setVisibility(View.VISIBLE);
        APIService.search(params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // An answer that comes after the search was left has no screen to fill.
                if (getContext() == null) return;
                binding.progressBar.setVisibility(View.GONE);
                Log.d("search", response.toString());
                Gson gson = new GsonBuilder().create();
                // The JSON response is turned back into text for Gson, which maps it onto Search
                // to read its items and total.
                Search search = gson.fromJson(String.valueOf(response), Search.class);
                searchItems.addAll(search.items);
                // The offset comes from the size of the whole list, not the page size, so the next
                // request starts right after what is held.
                lastItem = searchItems.size();
                totalItems = search.total;

                // Collects the ids of all loaded results joined by commas for the search event
                // below. The list event likewise covers every result so far, each with its index
                // in the whole list as "position".
                StringBuilder products = new StringBuilder();
                AnalyticsCollector.sendSegmentEvent("Product List Viewed", Builders.buildJsonObject(json -> {
                    JSONArray array = new JSONArray();
                    try {
                        for (int i = 0; i < searchItems.size(); i++) {
                            SearchItem item = searchItems.get(i);

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("product_id", item.id);
                            jsonObject.put("name", item.title);
                            jsonObject.put("url", item.preview_url);
                            jsonObject.put("position", i);
                            jsonObject.put("image_url", item.preview_url);
                            jsonObject.put("quantity", 0);
                            jsonObject.put("category", "editorial");
                            jsonObject.put("price", 0.01);
                            jsonObject.put("brand", "");
                            jsonObject.put("currency", "");

                            array.put(jsonObject);

                            products.append(item.id).append(",");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json.put("list_id", "search_results")
                            .put("category", "Content: Search Results")
                            .put("products", array.toString());
                }));

                Map<String, Object> afSearchEvent = new HashMap<>();
                String items = products.toString();
                // Removes the trailing separator, so ids 7 and 9 collected as "7,9," become "7,9".
                if (items.endsWith(",")) {
                    items = items.substring(0, items.length() - 1);
                }

                afSearchEvent.put("af_search_string", searchString);
                afSearchEvent.put("af_content_list", items);

                AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_search", afSearchEvent);

                // The list and the count line are refreshed only after both analytics events are
                // sent.
                updateAdapter();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed page leaves lastItem unchanged, so the next scroll to the end asks for
                // the same offset again.
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Hands the whole list to the adapter and writes the total. A "shown" part is appended once at
     * least one result is held.
     */
    public void updateAdapter() {
        adapter.setItems(searchItems);

        String result = String.format(getString(R.string.d_results_found), totalItems);
        if (lastItem > 0) {
            result += String.format(getString(R.string.d_shown), lastItem);
        }

        binding.tvCount.setVisibility(View.VISIBLE);
        binding.tvCount.setText(result);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Utility.hideKeyboard(requireActivity());
        performSearch(true);
        // Returning false leaves the SearchView to do its default handling of the submit.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone never searches; only a submit does.
        return false;
    }

    /**
     * Sends a click event with the row position, then opens the detail screen with the item id,
     * the source "search" and that position.
     */
    @Override
    public void searchItemClicked(SearchItem element, int position) {
        // analytics collection
        AnalyticsCollector.sendSegmentEvent("Product Clicked", Builders.buildJsonObject(json -> {
            json.put("product_id", element.id)
                    .put("name", element.title)
                    .put("url", element.preview_url)
                    .put("position", position)
                    .put("image_url", element.preview_url)
                    .put("quantity", 0)
                    .put("category", "editorial")
                    .put("price", 0.01)
                    .put("brand", "")
                    .put("currency", "");
        }));

        startActivity(ArticleDetailActivity.createOpenArticleIntent(requireActivity(), element.id, "search", position));
    }

    /**
     * Fire an intent to start the speech recognition activity.
     */
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        try {
            // launch throws ActivityNotFoundException when no speech recognizer is installed; a
            // toast reports this instead.
            requestVoiceLauncher.launch(intent);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> requestVoiceLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                int resultCode = result.getResultCode();
                if (resultCode == Activity.RESULT_OK && result.getData() != null) {
                    ArrayList<String> voiceResults = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first recognized phrase is submitted as the query, which starts a new
                    // search. A result code not matched here, such as a cancel, does nothing.
                    binding.searchView.setQuery(voiceResults.get(0), true);
                } else if (resultCode == RecognizerIntent.RESULT_NETWORK_ERROR) {
                    Toast.makeText(getContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else if (resultCode == RecognizerIntent.RESULT_NO_MATCH) {
                    Toast.makeText(getContext(), getString(R.string.no_match), Toast.LENGTH_SHORT).show();
                } else if (resultCode == RecognizerIntent.RESULT_SERVER_ERROR) {
                    Toast.makeText(getContext(), getString(R.string.server_error), Toast.LENGTH_SHORT).show();

                }
            });

    @Override
    public void onPause() {
        // The keyboard is hidden before the fragment pauses.
        Utility.hideKeyboard(requireActivity());
        super.onPause();
    }

    /**
     * Sort keys; lower-cased names become the "s" parameter, except RELEVANCE.
     */
    public enum SortBy {
        RELEVANCE,
        TITLE,
        START_TIME
    }

    public enum Order {
        ASC,
        DESC
    }

    /**
     * A chip's label and the value sent as "t".
     */
    private static class AssetType {
        public String name;
        public String value;

        public AssetType(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * An inner class, so it reads and writes the fragment's assetTypes and typeSelected directly.
     */
    public class AssetTypeAdapter extends RecyclerView.Adapter<AssetTypeHolder> {

        @NonNull
        @Override
        public AssetTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AssetTypeHolder(ItemSearchTypeBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AssetTypeHolder holder, int position) {
            AssetType assetType = assetTypes.get(position);
            holder.binding.tvAssetType.setText(assetType.name);
            holder.binding.tvAssetType.setTextColor(Configuration.getSectionTextColor());
            // Only the chip whose value equals typeSelected is bold; at first that is "All", whose
            // value is empty.
            holder.binding.tvAssetType.setTypeface(null, (assetType.value.equals(typeSelected)) ? Typeface.BOLD : Typeface.NORMAL);

            holder.itemView.setOnClickListener(v -> {
                // All chips are redrawn so the bold moves, then a new search runs. With an empty
                // query performSearch returns at once, but the chosen type stays for the next
                // search.
                typeSelected = assetType.value;
                notifyDataSetChanged();

                performSearch(true);
            });
        }

        @Override
        public int getItemCount() {
            return assetTypes.size();
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder can reach the chip's text view.
     */
    public static class AssetTypeHolder extends RecyclerView.ViewHolder {
        private final ItemSearchTypeBinding binding;

        public AssetTypeHolder(ItemSearchTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
