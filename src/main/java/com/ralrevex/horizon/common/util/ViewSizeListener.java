package com.ralrevex.horizon.common.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Waits until the view has been laid out with a size, then reports it once.
 */
final class ViewSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View view;
    private final ISuccess<View> callback;

    ViewSizeListener(View view, ISuccess<View> callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        if (view.getWidth() == 0 && view.getHeight() == 0) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (callback != null) {
            callback.success(view);
        }
    }
}
