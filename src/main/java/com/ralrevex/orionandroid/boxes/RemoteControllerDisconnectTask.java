package com.ralrevex.orionandroid.boxes;

/**
 * Drops the wrapper's controller (its native session is freed when the reference is collected), so
 * a connect waiting for it gives up and the next key makes a new one.
 */
final class RemoteControllerDisconnectTask implements Runnable {
    private final RemoteControllerWrapper wrapper;

    RemoteControllerDisconnectTask(RemoteControllerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        synchronized (wrapper.controllerLock) {
            wrapper.controller = null;
        }
    }
}
