/*
 * One-shot global-layout callback. It waits until the container's observer is alive and the
 * container has a nonzero measured width and height. It then unregisters itself and has the
 * metadata view place the pending content, using verticalLayout's width.
 */
package com.ralrevex.horizon.ui.metadata.preview;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public final class MeasureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View                 container;
    public final CustomMetadataView   metadataView;
    public final View                 content;

    public MeasureLayoutListener(View container, CustomMetadataView metadataView, View content) {
        this.container    = container;
        this.metadataView = metadataView;
        this.content      = content;
    }

    @Override
    public void onGlobalLayout() {
        if (container.getViewTreeObserver().isAlive() && container.getMeasuredHeight() > 0
                && container.getMeasuredWidth() > 0) {
            // Removal comes first; otherwise the next layout pass, which the newly added view
            // causes, would place the same content again.
            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            LinearLayout verticalLayout = (LinearLayout) container;
            metadataView.layoutView(content, metadataView.verticalLayout.getWidth());
        }
    }
}
