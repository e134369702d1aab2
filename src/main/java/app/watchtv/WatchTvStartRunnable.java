package app.watchtv;

public class WatchTvStartRunnable implements Runnable {
    public final WatchTvController.Owner owner;

    public WatchTvStartRunnable(WatchTvController.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WatchTvController controller = owner.getController();
        try {
            // The mode is set before execute so the result is computed in WATCH_TV mode. A failure
            // is swallowed, and subscribers get neither a result nor an error.
            controller.mode = WatchTvMode.WATCH_TV;
            controller.sendResultToSubscribers(controller.execute());
        } catch (Exception ignored) {
        }
    }
}
