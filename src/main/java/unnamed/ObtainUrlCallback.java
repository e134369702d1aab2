package unnamed;

import android.app.Activity;

import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.player.containers.LivePlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.VideoErrorHelper;

/**
 * The resolved stream address of LivePlayerContainerFragment's channel: the player starts with it;
 * an error code is reported as a video error (as the VOD container's callback does).
 */
public final class ObtainUrlCallback implements VideoErrorHelper.VideoHelperCallback {
    private final LivePlayerContainerFragment container;

    public ObtainUrlCallback(LivePlayerContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onSuccess(String url) {
        PlaybackContent playbackContent = container.getVideo();
        playbackContent.setUrl(container.updateUrl(url));
        container.initPlayer(playbackContent);
    }

    @Override
    public void onError(int errorCode) {
        container.onVideoError(errorCode, null, 0L);
    }

    @Override
    public Activity getActivity() {
        return container.getActivity();
    }
}
