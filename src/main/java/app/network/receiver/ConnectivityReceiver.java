/*
 * Forwards connectivity-change broadcasts to a listener. onInitialConnectivity is called for the
 * first broadcast this instance receives and onConnectivityChanged for every later one.
 * createIntentFilter gives the matching filter to register with.
 */
package app.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ConnectivityReceiver extends BroadcastReceiver {
    public final ConnectivityListener listener;

    public static interface ConnectivityListener {
        void onConnectivityChanged();
        void onInitialConnectivity();
    }

    /**
     * Set by the first onReceive whatever its action and never cleared, so a reused receiver
     * reports no further initial event.
     */
    public boolean receivedOnce;

    public ConnectivityReceiver(ConnectivityListener connectivityListener) {
        this.listener = connectivityListener;
    }

    public static IntentFilter createIntentFilter() {
        return new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if(!this.receivedOnce) {
            this.receivedOnce = true;
            // When the listener is null or the action differs, the first broadcast is consumed
            // silently but still flips receivedOnce.
            if("android.net.conn.CONNECTIVITY_CHANGE".equals(action) &&
                    this.listener != null) {
                this.listener.onInitialConnectivity();
            }
        } else {
            if("android.net.conn.CONNECTIVITY_CHANGE".equals(action) &&
                    this.listener != null) {
                this.listener.onConnectivityChanged();
            }
        }
    }
}
