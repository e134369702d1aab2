package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;

/**
 * Once the full-screen controls have faded out, ControlFragment marks them hidden.
 */
public final class FullscreenHideAnimationListener extends AnimatorListenerAdapter {
    private final ControlFragment fragment;

    public FullscreenHideAnimationListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ControlFragment.handleControlsHidden(fragment);
    }
}
