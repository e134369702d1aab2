/*
 * Runnable that switches a WatchTvController to WATCH_TV mode, reruns it and pushes the result to
 * its subscribers, dropping any exception.
 */
package app.watchtv;

public class WatchTvStartRunnable implements Runnable {
    public final WatchTvController owner;

    public WatchTvStartRunnable(WatchTvController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WatchTvController controller = owner;
        try {
            controller.mode = WatchTvMode.WATCH_TV;
            controller.sendResultToSubscribers(controller.execute());
        } catch (Exception ignored) {
        }
    }
}
