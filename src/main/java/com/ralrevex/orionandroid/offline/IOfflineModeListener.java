package com.ralrevex.orionandroid.offline;

/**
 * Hears the app going into and out of offline mode.
 */
public interface IOfflineModeListener {

    void onOfflineModeActivated();

    void onOfflineModeDeactivated();
}
