package listeners;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;

import com.ralrevex.horizon.ui.anim.ripple.RippleFrameLayout;

import ui.animation.AnimatorListenerBase;

/**
 * Ends one ripple of a RippleFrameLayout. A wave that faded in (fade mode 1) stays for the
 * layout's life time and then fades out over its fade duration; either way the wave view is
 * removed from the layout at the end.
 */
public final class WaveAnimatorListener extends AnimatorListenerBase {
    public final RippleFrameLayout layout;
    public final ViewPropertyAnimator animator;
    public final RippleFrameLayout.RippleCircle wave;

    public WaveAnimatorListener(RippleFrameLayout layout, ViewPropertyAnimator animator, RippleFrameLayout.RippleCircle wave) {
        this.layout = layout;
        this.animator = animator;
        this.wave = wave;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        if (layout.fadeMode == 1) {
            animator.alpha(0f)
                    .setStartDelay(layout.getWaveLifeTime())
                    .setDuration(layout.fadeDuration)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            layout.removeView(wave);
                        }
                    })
                    .start();
        } else {
            layout.post(new Runnable() {
                @Override
                public void run() {
                    layout.removeView(wave);
                }
            });
        }
    }
}
