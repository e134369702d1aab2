/*
 * Starts the inner zone's pulse after an animation ends and stores it as the overlay's current
 * animator, so later code can cancel it. After a 500 ms start delay, scale grows from 1.0 to 1.1
 * over 500 ms. Then scale shrinks back while pulseScale rises from 1.1 to 2.0 and pulseAlpha falls
 * from 1 to 0, all over 500 ms.
 */
package app.cast.highlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import com.google.android.gms.cast.framework.internal.featurehighlight.InnerZoneDrawable;
import com.google.android.gms.internal.cast.zzcl;
import com.google.android.gms.internal.cast.zzcu;

public final class PulseAnimatorListener extends AnimatorListenerAdapter {
    public final HighlightOverlay overlay;

    public PulseAnimatorListener(HighlightOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        InnerZoneDrawable zoneDrawable = overlay.innerZone;
        AnimatorSet animatorSet = new AnimatorSet();

        Animator growthAnimator = ObjectAnimator.ofFloat(zoneDrawable, "scale", 1.0f, 1.1f).setDuration(500L);
        Animator shrinkAnimator = ObjectAnimator.ofFloat(zoneDrawable, "scale", 1.1f, 1.0f).setDuration(500L);

        PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("pulseScale", 1.1f, 2.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("pulseAlpha", 1.0f, 0.0f);
        Animator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(zoneDrawable,
                                                                       scale,
                                                                       alpha).setDuration(500L);

        animatorSet.play(growthAnimator);
        // after(growth).with(pulse) starts the shrink and the pulse together once growth ends, so
        // one pass lasts 1000 ms after the delay.
        animatorSet.play(shrinkAnimator).after(growthAnimator).with(pulseAnimator);
        // An AnimatorSet interpolator is applied to every child animator, replacing their own.
        animatorSet.setInterpolator(zzcu.zzc());
        animatorSet.setStartDelay(500L);
        zzcl.zzb(animatorSet, -1, null);

        // When this runs from the entrance set's end, the field still holds that finished set, so
        // it is replaced without being cancelled.
        overlay.currentAnimator = animatorSet;
        overlay.currentAnimator.start();
    }
}
