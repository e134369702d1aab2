/*
 * Reacts to connectivity broadcasts by restarting the MQTT connection. This happens only when the
 * manager is enabled, the network is up and the session is purchased.
 */
package mqtt2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.session5.SessionState;
import app.util.CommonExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final MqttConnectionManager manager;

    public ConnectivityReceiver(MqttConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (this.manager.isEnabled() && CommonExtensionsKt.isNetworkConnected(this.manager.context) && SessionState.getInstance().isPurchased()) {
            // An existing connection is dropped first, because connect skips when already
            // connected and would otherwise not build a fresh one.
            if (this.manager.isConnected()) {
                this.manager.disconnect();
            }
            this.manager.connect();
        }
    }
}
