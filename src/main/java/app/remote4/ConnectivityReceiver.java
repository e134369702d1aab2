/*
 * Turns connectivity-change broadcasts into NetworkCallback calls: onNetworkChanged with the
 * current network type while connected, and onDisconnected otherwise.
 */
package app.remote4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import app.util.CommonExtensionsKt;

public final class ConnectivityReceiver extends BroadcastReceiver {

    public final NetworkCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with another action, a null intent or a null context are ignored, so a
        // broader registration filter would not reach the callback.
        if (Intrinsics.areEqual("android.net.conn.CONNECTIVITY_CHANGE", (Object) (intent == null ? null : intent.getAction())) && context != null) {
            if (CommonExtensionsKt.isNetworkConnected(context)) {
                this.callback.onNetworkChanged(CommonExtensionsKt.getNetworkType(context));
            } else {
                this.callback.onDisconnected();
            }
        }
    }

    public ConnectivityReceiver(NetworkCallback networkCallback) {
        this.callback = networkCallback;
    }
}
