package app.liveimage.fade;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides still image and shows channel logo placeholder when
 * animation is finished.
 */
public class ShowPlaceholderOnEndListener extends AnimatorListenerAdapter {

    public final FadeInOnLoadCallback owner;

    public ShowPlaceholderOnEndListener(FadeInOnLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Runs only once the logo fade-in ends, so the placeholder replaces the still image only when
     * the logo is fully opaque.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        owner.view.stillImage.setVisibility(View.INVISIBLE);
        owner.view.channelLogo.setVisibility(View.VISIBLE);
    }
}
