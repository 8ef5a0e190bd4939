/*
 * Shows the full list for one For You section, opened from the more link in ForYouFragment. It
 * reads the section key from its arguments, shows the key's label as title and loads items with
 * one request into a fresh adapter.
 */
package com.callavia.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.adapters.ForYouAdapter;
import com.callavia.android.databinding.FragmentForYouSectionBinding;
import com.callavia.android.models.Search;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class FragmentForYouSection extends Fragment {

    private FragmentForYouSectionBinding binding;
    /**
     * Argument key under which newInstance stores the section key.
     */
    private static final String TITLE = "title";
    private String title;
    private ForYouAdapter adapter = new ForYouAdapter();

    /**
     * The analytics screen event is sent here, when the fragment is built, not when it is shown.
     */
    public static FragmentForYouSection newInstance(String title) {
        FragmentForYouSection fragment = new FragmentForYouSection();

        Bundle arguments = new Bundle();
        arguments.putString(TITLE, title);
        fragment.setArguments(arguments);

        AnalyticsCollector.sendScreenEvent("See More: " + title);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentForYouSectionBinding.inflate(inflater, container, false);

        title = getArguments().getString(TITLE);
        binding.tvTitle.setText(ForYouFragment.getTopicLabel(requireContext(), title));

        binding.rvSection.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A new adapter for each view creation, so a recreated view starts empty and loads again
        // instead of adding to the old items.
        adapter = new ForYouAdapter();
        binding.rvSection.setAdapter(adapter);
        binding.clMain.setBackgroundColor(Configuration.getViewBackgroundColor());

        loadItems();

        return binding.getRoot();
    }

    private void loadItems() {
        binding.progressBar.setVisibility(View.VISIBLE);

        // Passes 16 and 50 where ForYouFragment passes 0 and 16 for its own list.
        APIService.getForYouItem(title, 16, 50, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The progress bar hides on success and on both failure paths; failures only log
                // and leave the list empty.
                binding.progressBar.setVisibility(View.GONE);

                // Parsed as in ForYouFragment, but only the items are used and the total is
                // ignored.
                Search result = new GsonBuilder().create().fromJson(String.valueOf(response), Search.class);
                adapter.addItems(result.items);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                throwable.printStackTrace();
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                binding.progressBar.setVisibility(View.GONE);
            }
        });
    }

}
