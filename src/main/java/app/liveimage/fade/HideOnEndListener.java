package app.liveimage.fade;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Sets stillImage to invisible and channel logo to visible
 * When animation to show logo finishes.
 */
public class HideOnEndListener extends AnimatorListenerAdapter {

    public final ClearImageAction owner;

    public HideOnEndListener(ClearImageAction owner) {
        this.owner = owner;
    }

    /**
     * Runs only when the logo fade-in ends, so the logo becomes the only visible view.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        owner.holder.view.stillImage.setVisibility(View.INVISIBLE);
        owner.holder.view.channelLogo.setVisibility(View.VISIBLE);
    }
}
