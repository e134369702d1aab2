package app.liveimage.fade;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Sets Channel Logo to invisible and still image to visible
 * When animation to show still image finishes
 */
public class ShowOnEndListener extends AnimatorListenerAdapter {

    public final SetBitmapAction owner;

    public ShowOnEndListener(SetBitmapAction owner) {
        this.owner = owner;
    }

    /**
     * Runs only when the logo fade-out ends, so the logo is hidden once it reaches zero alpha.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        owner.holder.view.channelLogo.setVisibility(View.INVISIBLE);
        owner.holder.view.stillImage.setVisibility(View.VISIBLE);
    }
}
