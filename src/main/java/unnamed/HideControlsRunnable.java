package unnamed;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;

/**
 * The hide timeout of ControlFragment: the controls fade out.
 */
public final class HideControlsRunnable implements Runnable {
    private final ControlFragment fragment;

    public HideControlsRunnable(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideControls(true);
    }
}
