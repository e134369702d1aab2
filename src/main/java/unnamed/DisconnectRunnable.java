package unnamed;

import com.ralrevex.orionandroid.remote.RemoteControllerWrapper;

/**
 * Drops the wrapper's controller under its connect lock; the next key or connect builds a new one. The
 * controller has no disconnect call of its own: its native session is released with the reference.
 */
public final class DisconnectRunnable implements Runnable {
    private final RemoteControllerWrapper wrapper;

    public DisconnectRunnable(RemoteControllerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        synchronized (RemoteControllerWrapper.getConnectLock(wrapper)) {
            RemoteControllerWrapper.resetController(wrapper);
        }
    }
}
