package com.ralrevex.orionandroid.remotecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for CONNECTIVITY_ACTION; tells its callback the type of the network now connected, or
 * that no network is.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final INetworkCallback callback;

    public NetworkChangeReceiver(INetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            callback.onNetworkChanged(networkInfo.getType());
        } else {
            callback.onNetworkLost();
        }
    }
}
