package com.ralrevex.orionandroid.ui.myvideos.section;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks RecordingsSectionFragment for the next page of network recordings when the list is
 * scrolled down to its last rows. isLoading holds while a page is on its way; the fragment clears
 * it on the result or the error.
 */
public class RecordingsPagingListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;
    private final RecordingsSectionFragment fragment;
    private final LinearLayoutManager layoutManager;
    public boolean isLoading;

    public RecordingsPagingListener(RecordingsSectionFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!isLoading && dy > 0
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= layoutManager.getItemCount()) {
            isLoading = true;
            fragment.forceRefresh();
        }
    }
}
