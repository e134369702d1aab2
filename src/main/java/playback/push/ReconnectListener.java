/*
 * Box-sync callback that reports itself disabled and, on clear(), subscribes the box client when
 * MQTT is connected, box updates are available and no subscription is active.
 */
package playback.push;

import app.box.BoxSyncCallback;

public final class ReconnectListener implements BoxSyncCallback {
    public final EosBoxClient client;

    public ReconnectListener(EosBoxClient client) {
        this.client = client;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void clear() {
        if (client.mqttClientProvider.isConnected() && client.boxProvider.isUpdateAvailable() && !client.subscribed)
            client.subscribe();
    }
}
