/*
 * On each animation frame, resizes a view to a percentage of a fixed full size. The animated
 * Integer is that percentage, and both height and width are written into the view's layout params.
 */
package app.ui.teltarel;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ViewScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int fullHeight;
    public final int fullWidth;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is a percentage of the full size
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a full height of 300 gives 150 at
        // value 50 and 99 at value 33. The animator must produce Integer values.
        layoutParams.height = this.fullHeight * value / 100;
        layoutParams.width = this.fullWidth * value / 100;
        // Setting the params again makes the view lay out at the new size.
        this.view.setLayoutParams(layoutParams);
    }

    public ViewScaleAnimationListener(View view, int fullHeight, int fullWidth) {
        this.view = view;
        this.fullHeight = fullHeight;
        this.fullWidth = fullWidth;
    }
}
