package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.PauseChannelControlFragment;

/**
 * The start-over button on the pause overlay of PauseChannelControlFragment.
 */
public final class StartOverClickListener implements View.OnClickListener {
    private final PauseChannelControlFragment fragment;

    public StartOverClickListener(PauseChannelControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onStartoverClick();
    }
}
