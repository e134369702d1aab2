/*
 * Reloads an AssetStateLoader's state and sends it to subscribers only when it differs from the
 * last value sent, or when lastState is -1.
 */
package app.offline3;

public final class AssetStateUpdater implements Runnable {
    public final AssetStateLoader owner;

    @Override
    public final void run() {
        AssetStateLoader assetStateLoader = this.owner;
        try {
            // With no subscribers left, the loader is fully detached instead of computing a state
            // nobody receives.
            if (assetStateLoader.getSubscribers().isEmpty()) {
                assetStateLoader.unsubscribeAll();
                return;
            }
            Integer state = (Integer) assetStateLoader.execute();
            // Example: with lastState 3, a new 3 sends nothing and a new 4 is sent and stored.
            // After a -1 is stored, the next result is always sent.
            if (assetStateLoader.lastState != state || assetStateLoader.lastState == -1) {
                assetStateLoader.lastState = state;
                assetStateLoader.sendResultToSubscribers(state);
            }
        } catch (Exception exception) {
            assetStateLoader.sendErrorToSubscribers(exception);
        }
    }

    public AssetStateUpdater(AssetStateLoader assetStateLoader) {
        this.owner = assetStateLoader;
    }
}
