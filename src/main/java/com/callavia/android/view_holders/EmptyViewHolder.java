/*
 * Wraps any given view as a row with no state or binding of its own.
 */
package com.callavia.android.view_holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View view) {
        super(view);
    }
}
