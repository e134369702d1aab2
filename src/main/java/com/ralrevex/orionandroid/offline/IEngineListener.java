package com.ralrevex.orionandroid.offline;

/**
 * Hears the download engine: its status changes and the connection to it.
 */
public interface IEngineListener {

    void onEngineStatusChanged(int status);

    void onConnectedToEngine();
}
