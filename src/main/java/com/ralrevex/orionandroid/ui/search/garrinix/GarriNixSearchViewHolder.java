package com.ralrevex.orionandroid.ui.search.garrinix;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

/**
 * One search result row: poster, title, status icon (now, replay or recording: the row's first
 * icon view, a guess), subtitle, watch progress (channel rows only; null otherwise) and more button.
 */
final class GarriNixSearchViewHolder extends RecyclerView.ViewHolder {
    final View root;
    final ImageView image;
    final TextView title;
    final ImageView icon;
    final TextView subtitle;
    final ProgressBar progressBar;
    final View moreButton;

    GarriNixSearchViewHolder(View root) {
        super(root);
        this.root = root;
        image = root.findViewById(R.id.search_item_poster);
        title = root.findViewById(R.id.search_item_title);
        icon = root.findViewById(R.id.search_item_recording_icon);
        subtitle = root.findViewById(R.id.search_item_subtitle);
        progressBar = root.findViewById(R.id.search_item_progress);
        moreButton = root.findViewById(R.id.search_item_more_action);
    }
}
