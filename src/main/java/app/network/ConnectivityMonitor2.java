/*
 * Contract for watching network connectivity: connect with a Context to get a network description,
 * register listeners for changes, and release when done.
 */
package app.network;

import android.content.Context;

public interface ConnectivityMonitor2
{
    interface NetworkInfo2
    {
        boolean isConnected();

        int getType();

        android.net.NetworkInfo.State getState();

        boolean isAvailable();
    }

    interface ConnectivityListener
    {
        /**
         * Each change also carries a flag saying whether another check is likely worthwhile.
         */
        void onConnectivityChange(NetworkInfo2 connectivityDescription, boolean isLikelyEnoughToCheckAgain);
    }

    NetworkInfo2 connect(Context activityContext);

    void addListener(ConnectivityListener listener);

    void removeListener(ConnectivityListener listener);

    void release();
}
