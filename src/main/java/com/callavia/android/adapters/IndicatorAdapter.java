/*
 * Shows a strip of page thumbnails with page labels and marks one page as selected with a blue
 * bottom bar. The adapter keeps the selected index and the selected row's bar view. Binding colors
 * each row's bar from the index. A click repaints the clicked bar, clears the previous one,
 * records the new selection and calls the Callback with the position. The page list passed in is
 * used directly.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.databinding.LayoutIndicatorItemBinding;
import com.callavia.android.models.eedition.PageModel;

import java.util.ArrayList;

public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.IndicatorViewHolder> {

    private final Context context;
    private final ArrayList<PageModel> pageModelArrayList;
    private final Callback listener;
    /**
     * Position of the selected page, 0 at the start; selectView is the bottom bar of the row last
     * seen as selected, used to clear it when another row is clicked.
     */
    private int selectedIndex;
    private View selectView;

    public IndicatorAdapter(Context context, ArrayList<PageModel> pageModels, Callback listener) {
        this.context = context;
        this.pageModelArrayList = pageModels;
        this.listener = listener;
        selectedIndex = 0;
    }

    @NonNull
    @Override
    public IndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IndicatorViewHolder(LayoutIndicatorItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final IndicatorAdapter.IndicatorViewHolder holder, final int position) {
        PageModel pageModel = pageModelArrayList.get(position);

        Picasso.get().load(pageModel.getPreview()).into(holder.logo);

        holder.tvNoOfPage.setText(pageModel.getPage());

        // Only the row at selectedIndex gets the blue bar; every other row gets a transparent
        // background, which also resets a recycled row that was selected before.
        if(selectedIndex == position) {
            holder.bottomIndicator.setBackgroundColor(context.getResources().getColor(R.color.blue));
            holder.bottomIndicator.setVisibility(View.VISIBLE);

            selectedIndex = position;
            selectView = holder.bottomIndicator;
        }else {
            holder.bottomIndicator.setBackgroundColor(Color.TRANSPARENT);
        }

        // The click captures the position from this bind, so it is the row's position at the time
        // it was bound.
        holder.clicker.setOnClickListener(view -> {

            // 1. Setup Blue Background Color
            holder.bottomIndicator.setBackgroundColor(context.getResources().getColor(R.color.blue));
            holder.bottomIndicator.setVisibility(View.VISIBLE);

            // 2. Clear Old Selected Background Color
            if(selectedIndex != position && selectView != null) {
                // selectView is null until a selected row has been bound, and then there is no
                // old indicator to clear.
                selectView.setBackgroundColor(Color.TRANSPARENT);
            }

            selectView = holder.bottomIndicator;
            selectedIndex = position;

            // 3. Callback to navigate page
            listener.onTitleClicked(position);
        });
    }

    /**
     * Only stores the index; it neither notifies the adapter nor updates selectView, so bars
     * already on screen keep their colors until rebound.
     */
    public void setSelectedIndex(int position) {
        selectedIndex = position;
    }

    @Override
    public int getItemCount() {
        return pageModelArrayList.size();
    }


    class IndicatorViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public View clicker;

        public TextView tvNoOfPage;
        public LinearLayout bottomIndicator;

        IndicatorViewHolder(LayoutIndicatorItemBinding binding) {
            super(binding.getRoot());
            logo = binding.logo;
            clicker = binding.clickr;
            tvNoOfPage = binding.tvNoOfPage;
            bottomIndicator = binding.bottomIndicator;
        }
    }

    // Callback
    public interface Callback {
        void onTitleClicked(int position);
    }
}
