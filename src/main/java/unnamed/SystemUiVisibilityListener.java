package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.player.media.MediaControlFragment;

/**
 * The system bars came back while the media controls are hidden: the controls show with them, as
 * the standalone controls' system UI listener does.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final MediaControlFragment fragment;

    public SystemUiVisibilityListener(MediaControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0 && !fragment.areControlsVisible()) {
            fragment.toggleControls();
        }
    }
}
