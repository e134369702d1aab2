package com.ralrevex.orionandroid.mqtt;

/**
 * Tells listeners which watchlist an MQTT message reported as updated.
 */
public interface IWatchlistMqttController {

    void registerOnWatchlistUpdatedListener(IOnWatchlistUpdatedListener listener);

    void unregisterOnWatchlistUpdatedListener(IOnWatchlistUpdatedListener listener);

    interface IOnWatchlistUpdatedListener {
        void onWatchlistUpdated(String watchlistId);
    }
}
