/*
 * A per-frame bridge from a ValueAnimator to an ExpandableLayout.
 */
package app.ui.animation;

import android.animation.ValueAnimator;

import com.ralrevex.horizon.ui.expandable.ExpandableLayout;

/**
 * Forwards each animated value to the ExpandableLayout.
 */
public class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener
{

    public final ExpandableLayout layout;

    public ExpandAnimationListener(final ExpandableLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation)
    {
        // The animator must produce Float values, as ValueAnimator.ofFloat does. Any other value
        // type throws ClassCastException here.
        layout.setExpansion((Float)animation.getAnimatedValue());
    }

}
