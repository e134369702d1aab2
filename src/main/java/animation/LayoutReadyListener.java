/*
 * Waits for a view's first real layout, then slides it into place once and hands control to
 * SettleRunnable. On a pass with non-zero measured size it unregisters itself, works out a target
 * Y from the DragDismissHelper, shifts the view 400 px down and animates it back up to the target
 * over the helper's short animation duration.
 */
package animation;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final DragDismissHelper owner;
    public final Function0 onEnd;

    public LayoutReadyListener(View v, DragDismissHelper helper, Function0 callback) {
        super();
        this.view = v;
        this.owner = helper;
        this.onEnd = callback;
    }

    @Override
    public void onGlobalLayout() {
        // Passes with zero width or height are skipped, and the listener stays registered until a
        // measured pass arrives.
        if (this.view.getViewTreeObserver().isAlive() && this.view.getMeasuredHeight() > 0 && this.view.getMeasuredWidth() > 0) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            View v = this.view;
            DragDismissHelper helper = this.owner;
            float base;
            float offset;
            if (helper.animated) {
                // place the menu right below the header
                base = helper.containerView.getY() + helper.headerView.getY() + helper.headerView.getHeight();
                offset = helper.getMenuOffset();
            } else {
                // Non-animated mode targets the view's current Y plus the horizontal margin.
                offset = v.getY();
                base = ((Number) helper.horizontalMargin.getValue()).intValue();
            }

            float endY = base + offset;
            v.setY(v.getY() + (float) 400);
            v.animate().y(endY).setDuration(helper.animationDuration).withEndAction(new SettleRunnable(this.owner, endY, this.onEnd)).start();
        }
    }
}
