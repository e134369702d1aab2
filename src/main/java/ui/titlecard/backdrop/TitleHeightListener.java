/*
 * Waits for a layout pass in which the view has a non-zero size. It then unregisters itself, so it
 * reports only once, and passes a height derived from the title to the callback.
 */
package ui.titlecard.backdrop;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ralrevex.horizon.ui.base.GraphicTitleView;

import callbacks2.ResultListener;

public final class TitleHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResultListener callback;
    public final int            offset;
    public final boolean        invertOffset;
    public final View           view;

    public TitleHeightListener(View view, boolean invertOffset, ResultListener callback, int offset) {
        super();
        this.view = view;
        this.invertOffset = invertOffset;
        this.callback = callback;
        this.offset = offset;
    }

    @Override
    public void onGlobalLayout() {
        // A pass with a zero size or a dead observer leaves the listener registered to try again
        // on the next layout.
        if (this.view.getViewTreeObserver().isAlive()
                && this.view.getMeasuredHeight() > 0 && this.view.getMeasuredWidth() > 0) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The view must be a GraphicTitleView. The result is offset plus height, or the height
            // alone when invertOffset is set; example: an offset of 24 and a height of 100 gives
            // 124, or 100.
            int titleHeight = ((GraphicTitleView)this.view).getHeight();
            if (!this.invertOffset) {
                this.callback.onResult(this.offset + titleHeight);
            } else {
                this.callback.onResult(titleHeight);
            }
        }
    }
}
