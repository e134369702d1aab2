/*
 * Wraps one fixed View as a header for RecyclerViewAdapter. Each holder request wraps the current
 * view in a new holder, and binding leaves the view unchanged.
 */
package com.ralrevex.orionandroid.ui.titlecard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHeader implements IRecyclerViewHeader {

    private View view;

    public RecyclerViewHeader(View view) {
        this.view = view;
    }

    /**
     * Only holders created after this call see the new view.
     */
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(final Context context, final ViewGroup parent) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {

    }

    final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
