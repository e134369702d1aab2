package unnamed;

import android.app.Activity;

import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.player.containers.VodPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.VideoErrorHelper;

/**
 * The resolved stream address of VodPlayerContainerFragment's video, handled as the container
 * handles a redirected one: the address gets the device parameter and the player starts; an error
 * code is reported as a video error.
 */
public final class CorrectUrlCallback implements VideoErrorHelper.VideoHelperCallback {
    private final VodPlayerContainerFragment container;

    public CorrectUrlCallback(VodPlayerContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onSuccess(String url) {
        PlaybackContent playbackContent = container.getVideo();
        playbackContent.setUrl(container.updateUrl(url));
        container.initPlayer(playbackContent);
        container.hideProgress();
    }

    @Override
    public void onError(int errorCode) {
        container.onVideoError(errorCode, null, 0L);
        container.hideProgress();
    }

    @Override
    public Activity getActivity() {
        return container.getActivity();
    }
}
