package com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.view;

import android.view.View;
import android.view.ViewTreeObserver;

import by.eltafen.android.xcore.callable.ISuccess;

/**
 * Before each frame: keeps the strip's width on its layout manager, focuses the row nearest the
 * centre and, with snapping on, records how far that row is off centre for the next nudge.
 */
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final ChannelRecyclerView view;

    PreDrawListener(ChannelRecyclerView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        final ChannelLayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager == null || view.getAdapter() == null || view.getWidth() == 0) {
            return true;
        }
        view.parentWidth = view.getWidth();
        layoutManager.setParentWidth(view.parentWidth);
        final int center = view.parentWidth / 2;
        ChannelRecyclerView.findCenterView(layoutManager, center, new ISuccess<View>() {
            @Override
            public void success(View centerView) {
                if (centerView == null) {
                    return;
                }
                final int position = layoutManager.getPosition(centerView);
                if (position != layoutManager.getFocusedPosition()) {
                    view.setFocusedPosition(position);
                }
                if (view.snapEnabled) {
                    view.scrollOffset = Math.round((centerView.getLeft() + centerView.getRight()) / 2.0F) - center;
                }
            }
        });
        return true;
    }
}
