package ui.animation;

import android.view.animation.Animation;

/**
 * A view Animation listener for subclasses that act on the end only; start and repeat do nothing.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
