/*
 * Shows an article's body text and byline above a horizontal pager with one child page per asset
 * string passed at creation. newInstance stores the list in the arguments Bundle, onCreate reads
 * it back, and onCreateView builds the binding, applies text size and link colors, and wires up
 * the pager only when a list was found. setContent and updateTextSize write straight into the
 * binding, so they work only after onCreateView has run.
 */
package com.callavia.android.components;

import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.callavia.android.databinding.ArticleSliderComponentBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.CreateNotification;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class ArticleSliderComponent extends Fragment {
    private static final String ASSETS = "assets";

    private List<String> assets;
    private ArticleSliderComponentBinding binding;

    /**
     * Copies the list into an ArrayList because a Bundle stores only that list type; a null list
     * fails here, and the copy keeps later changes to the caller's list out of the arguments.
     */
    public static ArticleSliderComponent newInstance(List<String> assets) {
        ArticleSliderComponent fragment = new ArticleSliderComponent();

        Bundle args = new Bundle();
        args.putStringArrayList(ASSETS, new ArrayList<>(assets));

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading the list from the arguments rather than from a field set in newInstance lets it
        // come back when the system recreates the fragment.
        this.assets = getArguments().getStringArrayList(ASSETS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ArticleSliderComponentBinding.inflate(inflater, container, false);

        updateTextSize();

        binding.tvContent.setMovementMethod(new LinkMovementMethod());
        binding.tvContent.setLinkTextColor(Configuration.getArticleLinkColor());
        binding.tvByline.setLinkTextColor(Configuration.getArticleLinkColor());

        if (assets != null) {
            binding.vpFragments.setAdapter(new FragmentStateAdapter(this) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    // Positions run from 0 to size minus one; position 2 builds an element for the
                    // third asset and passes it the index 2.
                    return ArticleSliderElement.newInstance(assets.get(position), position);
                }

                @Override
                public int getItemCount() {
                    return assets.size();
                }
            });

            binding.vpFragments.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Every page change clears the app's notification through CreateNotification.
                    CreateNotification.dismissNotification(requireContext());
                }
            });

            // Keeps up to four pages on each side of the visible one alive, so swiping among
            // nearby pages does not rebuild them.
            binding.vpFragments.setOffscreenPageLimit(4);

            binding.indicator.attachToPager(binding.vpFragments);
        }

        return binding.getRoot();
    }

    public void setContent(Spanned content, String byline) {
        binding.tvContent.setText(content);
        binding.tvByline.setText(Utility.removeNewLineFromString(byline));
    }

    public void updateTextSize() {
        // The content starts from base 14 and the byline from base 10, each passed through
        // Prefs.getFontValue with the unit from Prefs.getTypedValue, so both follow whatever Prefs
        // currently returns.
        binding.tvContent.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(14));
        binding.tvByline.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(10));
    }
}
