package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;

/**
 * Taps on the container outside the player and the channel strip show or hide the controls.
 */
public final class GestureTouchListener extends GestureDetector.SimpleOnGestureListener {
    private final CommonPlayerContainerFragment container;

    public GestureTouchListener(CommonPlayerContainerFragment container, byte unused) {
        this.container = container;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        Fragment controlFragment = container.getControlFragment();
        if (controlFragment instanceof ControlFragment) {
            ((ControlFragment) controlFragment).toggleControls();
            return true;
        }
        return false;
    }
}
