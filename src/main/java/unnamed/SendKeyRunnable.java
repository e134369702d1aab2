package unnamed;

import com.ralrevex.orionandroid.remote.RemoteControllerWrapper;

/** Connects the wrapper's controller if needed and sends the queued keys; without a connection they stay queued. */
public final class SendKeyRunnable implements Runnable {
    private final RemoteControllerWrapper wrapper;

    public SendKeyRunnable(RemoteControllerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (RemoteControllerWrapper.tryConnect(wrapper)) {
            RemoteControllerWrapper.sendQueuedKeys(wrapper);
        }
    }
}
