/*
 * Update listener that invalidates the given view on every animation frame, so the view is redrawn
 * as the animated value changes.
 */
package animation3;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class RevealInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }

    /**
     * Only the view is kept; the behavior argument is ignored.
     */
    public RevealInvalidateListener(FabTransformationBehavior behavior, View view) {
        this.view = view;
    }
}
