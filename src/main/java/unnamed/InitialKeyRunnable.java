package unnamed;

import com.ralrevex.orionandroid.remote.RemoteControllerWrapper;

/** Connects the wrapper's controller and then sends the first key, queued before this thread started. */
public final class InitialKeyRunnable implements Runnable {
    private final RemoteControllerWrapper wrapper;

    public InitialKeyRunnable(RemoteControllerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (RemoteControllerWrapper.tryConnect(wrapper)) {
            RemoteControllerWrapper.sendQueuedKeys(wrapper);
        }
    }
}
