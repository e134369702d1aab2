package com.ralrevex.orionandroid.ui.myvideos.offline.download;

/**
 * Contract for a download bar: set up from a state, then driven by events, errors and screen
 * enable/disable calls.
 */
public interface IDownloadBar {
    void initByState(DownloadBarState downloadBarState);
    void handleEvent(DownloadBarEvent event);
    void onError();
    void onEnabledScreen();
    void onDisabledScreen();

}
