package unnamed;

import android.view.View;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.PauseChannelControlFragment;

/**
 * The background replay check answered: the full-screen (start-over) button hook gets the result
 * of the station video check in place of the first, flag-only answer.
 */
public final class ReplayPermissionCallback implements ISuccess<Boolean> {
    private final PauseChannelControlFragment fragment;
    private final View view;

    public ReplayPermissionCallback(PauseChannelControlFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void success(Boolean hasStationVideo) {
        fragment.processFullScreeButton(view, hasStationVideo);
    }
}
