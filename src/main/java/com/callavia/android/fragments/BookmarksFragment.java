/*
 * Lists the stored bookmarks and reads them again from the database on every resume, so bookmarks
 * added or removed elsewhere appear when the user comes back.
 */
package com.callavia.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.callavia.android.adapters.BookmarkAdapter;
import com.callavia.android.databinding.FragmentBookmarksBinding;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;

import java.util.List;

public class BookmarksFragment extends BaseFragment {

    private FragmentBookmarksBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBookmarksBinding.inflate(inflater, container, false);
        // The layout manager is set once, when the view is created; only the adapter changes
        // later.
        binding.rvBookmarks.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.clMain.setBackgroundColor(Configuration.getViewBackgroundColor());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built on each resume, and the empty-list message shows only when there
        // are no bookmarks.
        List<Bookmark> bookmarks = DbUtil.getBookmarks();
        binding.tvEmptyList.setVisibility(bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
        binding.rvBookmarks.setAdapter(new BookmarkAdapter(bookmarks));
    }
}
