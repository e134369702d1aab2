package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;

/**
 * Once the controls have faded out, ControlFragment marks them hidden (cancelling the hide timeout).
 */
public final class HideControlsAnimationListener extends AnimatorListenerAdapter {
    private final ControlFragment fragment;

    public HideControlsAnimationListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ControlFragment.updateControlsVisible(fragment, false);
    }
}
