/*
 * On each animation frame, scales a view's height and width to the animated percentage of a fixed
 * full size. It behaves the same as ViewScaleAnimationListener.
 */
package app.ui.teltarel;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ViewScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int fullHeight;
    public final int fullWidth;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is a percentage of the full size
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        // The animated value must be an Integer. For example, a full width of 200 at value 25
        // gives 200 * 25 / 100 = 50, and value 100 restores the full size.
        layoutParams.height = this.fullHeight * value / 100;
        layoutParams.width = this.fullWidth * value / 100;
        // Setting the params again makes the view lay out at the new size.
        this.view.setLayoutParams(layoutParams);
    }

    public ViewScaleUpdateListener(View view, int fullHeight, int fullWidth) {
        this.view = view;
        this.fullHeight = fullHeight;
        this.fullWidth = fullWidth;
    }
}
