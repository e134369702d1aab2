package com.ralrevex.orionandroid.ui.titlecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the season selector header row: wraps the header's one view (the seasons strip).
 */
final class SeasonSelectorViewHolder extends RecyclerView.ViewHolder {

    final SeasonSelectorRecyclerHeader header;

    SeasonSelectorViewHolder(SeasonSelectorRecyclerHeader header, View itemView) {
        super(itemView);
        this.header = header;
    }
}
