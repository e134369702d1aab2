package com.ralrevex.m4w.ui.player.controls;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolling the up-next list keeps the controls shown.
 */
final class NextVideosScrollListener extends RecyclerView.OnScrollListener {
    private final NextVideosController controller;

    NextVideosScrollListener(NextVideosController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            controller.controls.showControls();
        }
    }
}
