/*
 * Slides two views in opposite horizontal directions by the animator's integer value and fades
 * both in with the animated fraction. The controls argument is not kept.
 */
package app.player.controls;

import android.animation.ValueAnimator;
import android.view.View;

import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;

public class SlideInAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View primaryView;
    public final View secondaryView;

    public SlideInAnimationListener(NonLinearPlayerControls controls, View primaryView, View secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws. Example: value 30 at
        // fraction 0.5 puts the primary at +30 and the secondary at -30, both at alpha 0.5.
        int translationStart = (Integer) animation.getAnimatedValue();
        float alphaAmount = animation.getAnimatedFraction();
        primaryView.setTranslationX(translationStart);
        secondaryView.setTranslationX(-translationStart);
        primaryView.setAlpha(alphaAmount);
        secondaryView.setAlpha(alphaAmount);
    }
}
