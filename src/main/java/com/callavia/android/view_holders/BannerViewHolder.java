/*
 * Wraps a row view and resolves its relative_ad_parent RelativeLayout once, at construction,
 * exposing it as a public field so callers need no further lookup.
 */
package com.callavia.android.view_holders;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout relativeLayout;

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);

        this.relativeLayout = itemView.findViewById(R.id.relative_ad_parent);
    }
}
