/*
 * Sends a settings.protected_screen_lock event whose parameters are produced by buildActionParams
 * from the stored locked flag.
 */
package app.tracking3;

public final class ScreenLockSettingTask implements Runnable {
    public final AsyncTracker tracker;
    public final boolean locked;

    public ScreenLockSettingTask(AsyncTracker tracker, boolean locked) {
        this.tracker = tracker;
        this.locked = locked;
    }

    @Override
    public final void run() {
        AsyncTracker tracker = this.tracker;
        boolean locked = this.locked;
        tracker.notifyTrackers("settings.protected_screen_lock", tracker.buildActionParams(locked));
    }
}
