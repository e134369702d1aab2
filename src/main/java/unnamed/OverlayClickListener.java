package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlFragment;

/**
 * A tap on the tablet remote's TV message hides the message (guess: no file shows the overlay's
 * work).
 */
public final class OverlayClickListener implements View.OnClickListener {
    private final RemoteControlFragment fragment;

    public OverlayClickListener(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
    }
}
