package unnamed;

import com.ralrevex.orionandroid.ui.helper.HeadsetHelper;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;

/**
 * The headset's media buttons drive the container's player: play resumes, pause pauses and the
 * hook button toggles.
 */
public final class HeadsetStateListener implements HeadsetHelper.IHeadsetListener {
    private final CommonPlayerContainerFragment container;

    public HeadsetStateListener(CommonPlayerContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onStart() {
        container.resumePlayer();
    }

    @Override
    public void onPause() {
        container.pausePlayer();
    }

    @Override
    public void toggle() {
        container.toggleVideoPlaying();
    }
}
