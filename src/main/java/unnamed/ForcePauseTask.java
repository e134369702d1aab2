package unnamed;

import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;

/**
 * The container's delayed forced pause; resumePlayer cancels it while it is pending.
 */
public final class ForcePauseTask implements Runnable {
    private final CommonPlayerContainerFragment container;

    public ForcePauseTask(CommonPlayerContainerFragment container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.pausePlayer();
    }
}
