/*
 * Fades and slides one view in as a ValueAnimator runs. On each frame it makes the view visible,
 * uses the animated value as its alpha and moves the view horizontally by the part of the distance
 * that is left.
 */
package app.carousel2;

import android.animation.ValueAnimator;
import android.view.View;

import com.ralrevex.orionandroid.carousel.layoutmanager.CarouselLayoutManager;

import app.fragment.ViewFragmentKt;

public class FadeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;
    public final float translationDistance;

    public FadeAnimatorUpdateListener(final CarouselLayoutManager layoutManager, final View view, final float translationDistance) {
        this.view = view;
        this.translationDistance = translationDistance;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Float values, as ofFloat does, or this cast throws
        // ClassCastException.
        float animatedValue = (Float) animation.getAnimatedValue();
        ViewFragmentKt.setVisible(view);
        view.setAlpha(animatedValue);
        // At value 0 the view sits the full distance away, and at 1 it reaches offset 0; for
        // example, 0.25 with a distance of 200 gives a translation of 150.
        view.setTranslationX((1f - animatedValue) * translationDistance);
    }
}
