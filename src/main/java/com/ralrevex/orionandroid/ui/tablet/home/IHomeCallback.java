/*
 * Notifies a listener when channel, on-demand or continue-watching home content is ready.
 */
package com.ralrevex.orionandroid.ui.tablet.home;

public interface IHomeCallback {
    void onChannelsReady();
    void onOnDemandReady();
    void onContinueWatchingReady();
}
