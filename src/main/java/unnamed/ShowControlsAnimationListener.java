package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;

/**
 * Once the controls have faded in, ControlFragment marks them visible (restarting the hide timeout).
 */
public final class ShowControlsAnimationListener extends AnimatorListenerAdapter {
    private final ControlFragment fragment;

    public ShowControlsAnimationListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ControlFragment.updateControlsVisible(fragment, true);
    }
}
