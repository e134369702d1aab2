package com.ralrevex.orionandroid.offline.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Registered for CONNECTIVITY_ACTION (createIntentFilter); tells its listener each time the
 * connectivity changes, so a screen can show or hide what needs a network.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final IOnNetworkChangedListener listener;

    public NetworkChangeReceiver(IOnNetworkChangedListener listener) {
        this.listener = listener;
    }

    public static IntentFilter createIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onNetworkChanged();
    }

    public interface IOnNetworkChangedListener {

        void onNetworkChanged();
    }
}
