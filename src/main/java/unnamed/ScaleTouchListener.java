package unnamed;

import android.view.ScaleGestureDetector;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;

/**
 * A pinch on the container's player: spreading gives the controls a positive scale and pinching a
 * negative one; each control fragment decides which one switches its orientation.
 */
public final class ScaleTouchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final CommonPlayerContainerFragment container;

    public ScaleTouchListener(CommonPlayerContainerFragment container, byte unused) {
        this.container = container;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        Fragment controlFragment = container.getControlFragment();
        if (scaleFactor != 1f && controlFragment instanceof ControlFragment) {
            ((ControlFragment) controlFragment).onScalePlayer(scaleFactor > 1f ? 1 : -1);
        }
    }
}
