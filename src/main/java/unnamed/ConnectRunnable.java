package unnamed;

import com.ralrevex.orionandroid.remote.RemoteControllerWrapper;

/** Connects the wrapper's controller to its box off the caller's thread. */
public final class ConnectRunnable implements Runnable {
    private final RemoteControllerWrapper wrapper;

    public ConnectRunnable(RemoteControllerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        RemoteControllerWrapper.tryConnect(wrapper);
    }
}
