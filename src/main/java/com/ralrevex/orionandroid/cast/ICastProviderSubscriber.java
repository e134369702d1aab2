package com.ralrevex.orionandroid.cast;

/**
 * Told when Cast devices appear on the network or the last one goes.
 */
public interface ICastProviderSubscriber {
    void onCastDevicesVisible();

    void onCastDevicesInvisible();
}
