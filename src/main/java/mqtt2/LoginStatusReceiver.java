/*
 * Connects or disconnects the MQTT manager when the purchased state changes, and acts once for
 * each distinct value.
 */
package mqtt2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.session5.SessionState;
import kotlin.jvm.internal.Intrinsics;

public final class LoginStatusReceiver extends BroadcastReceiver {
    /**
     * Null until the first broadcast, so the first broadcast always acts. Later broadcasts with an
     * unchanged value are ignored.
     */
    public Boolean lastLoggedIn;
    public final MqttConnectionManager manager;

    public LoginStatusReceiver(MqttConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        boolean isPurchased = SessionState.getInstance().isPurchased();
        Boolean bool = this.lastLoggedIn;
        if (bool != null && Intrinsics.areEqual(bool, Boolean.valueOf(isPurchased))) {
            return;
        }
        this.lastLoggedIn = Boolean.valueOf(isPurchased);
        if (isPurchased) {
            this.manager.connect();
            return;
        }
        this.manager.disconnect();
        // Clearing the session's connection makes the next connect create a new client.
        this.manager.clientProvider.setConnection(null);
    }
}
