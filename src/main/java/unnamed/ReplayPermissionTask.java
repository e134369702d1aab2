package unnamed;

import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.player.liveplayer.controls.PauseChannelControlFragment;

/**
 * The pause controls' background replay check: whether the channel in the arguments has a station
 * video, answered to the callback on the given handler's thread.
 */
public final class ReplayPermissionTask implements Runnable {
    private final PauseChannelControlFragment fragment;
    private final Handler receiveHandler;
    private final ISuccess<Boolean> callback;

    public ReplayPermissionTask(PauseChannelControlFragment fragment, Handler receiveHandler, ISuccess<Boolean> callback) {
        this.fragment = fragment;
        this.receiveHandler = receiveHandler;
        this.callback = callback;
    }

    @Override
    public void run() {
        final boolean hasStationVideo = PauseChannelControlFragment.hasStationVideo(fragment);
        receiveHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.success(hasStationVideo);
            }
        });
    }
}
