/*
 * Adapts a platform NetworkInfo to the NetworkInfo2 interface by passing each query on to the
 * wrapped object; wrap returns null for null input, so callers test for absence instead of getting
 * an empty wrapper.
 */
package app.network;

import android.net.NetworkInfo;

public class NetworkInfoWrapper implements ConnectivityMonitor2.NetworkInfo2 {

    public NetworkInfo info;

    public NetworkInfoWrapper(NetworkInfo info) {
        this.info = info;
    }

    public static ConnectivityMonitor2.NetworkInfo2 wrap(NetworkInfo info) {
        if (info != null) {
            return new NetworkInfoWrapper(info);
        }
        return null;
    }

    @Override
    public boolean isConnected() {
        return info.isConnected();
    }

    @Override
    public int getType() {
        return info.getType();
    }

    @Override
    public NetworkInfo.State getState() {
        return info.getState();
    }

    @Override
    public boolean isAvailable() {
        return info.isAvailable();
    }
}
