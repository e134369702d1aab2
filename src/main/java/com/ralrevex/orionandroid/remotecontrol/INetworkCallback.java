package com.ralrevex.orionandroid.remotecontrol;

/**
 * Connectivity changes, as NetworkChangeReceiver reports them.
 */
public interface INetworkCallback {

    /**
     * A network is connected; networkType is a ConnectivityManager.TYPE_* value.
     */
    void onNetworkChanged(int networkType);

    void onNetworkLost();
}
