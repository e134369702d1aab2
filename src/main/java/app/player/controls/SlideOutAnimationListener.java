/*
 * Mirrors the slide-in listener, but fades the two views out. The alpha is one minus the animated
 * fraction, while the views move apart by the animator's integer value. The controls argument is
 * not kept.
 */
package app.player.controls;

import android.animation.ValueAnimator;
import android.view.View;

import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;

public class SlideOutAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View primaryView;
    public final View secondaryView;

    public SlideOutAnimationListener(NonLinearPlayerControls controls, View primaryView, View secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int translationStart = (Integer) animation.getAnimatedValue();
        // Example: fraction 0.25 with value 30 gives alpha 0.75, with the primary at +30 and the
        // secondary at -30. Values must be Integer for the cast above.
        float alphaAmount = 1 - animation.getAnimatedFraction();
        primaryView.setTranslationX(translationStart);
        secondaryView.setTranslationX(-translationStart);
        primaryView.setAlpha(alphaAmount);
        secondaryView.setAlpha(alphaAmount);
    }
}
