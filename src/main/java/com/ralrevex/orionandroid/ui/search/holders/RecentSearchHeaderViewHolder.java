/*
 * Builds the header row shown above the recent-search entries in a RecyclerView. The constructor
 * inflates the header layout and keeps its title, clear button and container. bind then makes the
 * row visible, sets its texts and attaches the clear action supplied by the caller.
 */
package com.ralrevex.orionandroid.ui.search.holders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.orionandroid.R;

public class RecentSearchHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final AppCompatTextView clearButton;
    private final View headerContainer;

    public RecentSearchHeaderViewHolder(@NonNull Context context, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; a view that
        // already has a parent cannot be added again.
        super(LayoutInflater.from(context).inflate(R.layout.item_search_history_header, parent, false));
        this.titleView = itemView.findViewById(R.id.titleView);
        this.clearButton = itemView.findViewById(R.id.id_clear);
        this.headerContainer = itemView.findViewById(R.id.id_container);
    }

    public void bind(@NonNull View.OnClickListener clearHistoryClickListener) {
        UiUtil.setVisibility(headerContainer, View.VISIBLE);
        titleView.setText(R.string.RECENT_SEARCHES);
        clearButton.setText(R.string.CLEAR);
        // The content description repeats the visible label, so accessibility services read the
        // button as its text.
        clearButton.setContentDescription(clearButton.getContext().getString(R.string.CLEAR));
        UiUtil.setVisibility(clearButton, View.VISIBLE);
        clearButton.setOnClickListener(clearHistoryClickListener);
    }
}
