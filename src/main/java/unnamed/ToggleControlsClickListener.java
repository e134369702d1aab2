package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;

/**
 * A tap on the video of ControlFragment shows or hides the controls.
 */
public final class ToggleControlsClickListener implements View.OnClickListener {
    private final ControlFragment fragment;

    public ToggleControlsClickListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleControls();
    }
}
