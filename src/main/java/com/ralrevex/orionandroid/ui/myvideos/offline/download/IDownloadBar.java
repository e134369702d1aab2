/*
 * Contract for a download bar view: set it up from a DownloadState, pass it DownloadBarEvent
 * values, and send it error and screen enabled or disabled notices.
 */
package com.ralrevex.orionandroid.ui.myvideos.offline.download;

import app.download5.DownloadBarEvent;
import app.download5.DownloadState;

public interface IDownloadBar {
    void initByState(DownloadState downloadBarState);
    void handleEvent(DownloadBarEvent event);
    void onError();
    void onEnabledScreen();
    void onDisabledScreen();

}
