package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;

/**
 * The play/pause button of ControlFragment.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
    private final ControlFragment fragment;

    public PlayPauseClickListener(ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onPlayPauseButtonClick();
    }
}
