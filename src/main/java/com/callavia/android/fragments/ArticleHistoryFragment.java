/*
 * Shows the stored article history as a list, reading it again from the database each time the
 * fragment resumes and after the user confirms clearing it. The empty-list message and the clear
 * action are switched in opposite ways, so exactly one of them is visible for any list.
 */
package com.callavia.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.callavia.android.R;
import com.callavia.android.adapters.ArticleHistoryAdapter;
import com.callavia.android.databinding.FragmentArticleHistoryBinding;
import com.callavia.android.db.model.ArticleHistory;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;

import java.util.List;

public class ArticleHistoryFragment extends BaseFragment {

    private FragmentArticleHistoryBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentArticleHistoryBinding.inflate(inflater, container, false);
        binding.rvHistory.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.clMain.setBackgroundColor(Configuration.getViewBackgroundColor());
        AnalyticsCollector.sendScreenEvent("History");
        // The clear action only opens a confirmation. The history is wiped and the list rebuilt in
        // the yes callback.
        binding.tvClear.setOnClickListener(v -> {
            DialogSimpleMessage.create(null, getString(R.string.confirm_clear_history),
                    getString(R.string.yes), getString(R.string.no), () -> {
                        DbUtil.clearArticleHistory();
                        updateData();
                    }, null, getChildFragmentManager());
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    /**
     * Reads the whole history again and replaces the adapter rather than updating it, so every
     * call rebuilds the list from the database.
     */
    private void updateData() {
        List<ArticleHistory> articleHistories = DbUtil.getArticleHistory();
        binding.tvEmptyList.setVisibility(articleHistories.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvClear.setVisibility(articleHistories.isEmpty() ? View.GONE : View.VISIBLE);
        binding.rvHistory.setAdapter(new ArticleHistoryAdapter(articleHistories));
    }
}
