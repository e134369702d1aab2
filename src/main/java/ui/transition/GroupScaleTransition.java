package ui.transition;

import android.view.View;
import android.view.ViewGroup;

import app.fragment.ViewFragmentKt;

/**
 * Resizes each direct child through its layout params. Grandchildren are left alone.
 */
public class GroupScaleTransition extends Transition2 {
    /**
     * -1 means no size has been captured yet.
     */
    public int targetHeight = -1;
    public int targetWidth = -1;

    public final void applyToChild(View child, float scale, boolean vertical) {
        // Waits for layout when either size is missing, so the base size is measured only once.
        if (this.targetHeight == -1 || this.targetWidth == -1) {
            // the size is captured once the child has been laid out
            ViewFragmentKt.doOnLaidOut(child, new SizeCaptureCallback(this, scale));
        } else {
            resizeView(child, scale);
        }
    }

    @Override
    public void apply(View child, float scale, boolean vertical) {
        // The view passed in must be a ViewGroup, otherwise the cast throws ClassCastException.
        ViewGroup group = (ViewGroup) child;
        for (int i = 0; i < group.getChildCount(); ++i) {
            applyToChild(group.getChildAt(i), scale, vertical);
        }
    }

    /**
     * The result is truncated to int. For example, a base of 201 x 0.5 gives 100 pixels, not 101.
     */
    public final void resizeView(View child, float scale) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        params.height = (int)((float) targetHeight * scale);
        params.width = (int)((float) targetWidth * scale);
        child.setLayoutParams(params);
    }
}
