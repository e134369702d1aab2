package com.ralrevex.orionandroid.ui.settings.tvsetting;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.common.image.loader.ImageLoaderFactory;

/**
 * Pauses the shared image loader while a channel list is dragged or flung and resumes it when the
 * list comes to rest, as xcore's PauseOnScrollListener does for list views.
 */
public class PauseOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ImageLoaderFactory.getDefault().resume(recyclerView.getContext());
        } else {
            ImageLoaderFactory.getDefault().pause(recyclerView.getContext());
        }
    }
}
