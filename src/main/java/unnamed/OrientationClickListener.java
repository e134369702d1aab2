package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;

/**
 * The orientation button of ControlFragment.
 */
public final class OrientationClickListener implements View.OnClickListener {
    private final ControlFragment fragment;

    public OrientationClickListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleOrientation();
    }
}
