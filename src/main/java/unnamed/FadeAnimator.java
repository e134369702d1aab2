package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Fades the view between two alphas and leaves it at the given visibility (short system animation time, guess). */
public class FadeAnimator implements Animation.AnimationListener {
    private final View view;
    private final int endVisibility;
    private final AlphaAnimation animation;

    public FadeAnimator(View view, float from, float to, int endVisibility) {
        this.view = view;
        this.endVisibility = endVisibility;
        animation = new AlphaAnimation(from, to);
        animation.setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animation.setAnimationListener(this);
    }

    public void start() {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        view.setVisibility(endVisibility);
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
