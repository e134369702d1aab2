package com.ralrevex.orionandroid.boxes;

/** Connects the wrapper's controller (reusing a connected one) and sends the keys queued so far. */
final class RemoteControllerKeyFlushTask implements Runnable {
    private final RemoteControllerWrapper wrapper;

    RemoteControllerKeyFlushTask(RemoteControllerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.connect()) {
            RemoteControllerWrapper.toggleQueuedKeys(wrapper);
        }
    }
}
