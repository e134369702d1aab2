// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
// Attaches Conviva to an ExoPlayer; the player is only held, nothing is measured.
package com.conviva.playerinterface;

import com.conviva.internal.ModuleInterface;
import com.conviva.sdk.ConvivaVideoAnalytics;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

public class ConvivaSDKExoPlayer extends CVExoPlayerListener implements ModuleInterface {
    protected Object mPlayer;
    protected ConvivaVideoAnalytics mAnalytics;

    public ConvivaSDKExoPlayer(Object player, ConvivaVideoAnalytics analytics) {
        this.mPlayer = player;
        this.mAnalytics = analytics;
    }

    public void onPlayerError(AnalyticsListener.EventTime eventTime, ExoPlaybackException error) {
        if (mAnalytics != null) {
            mAnalytics.reportPlaybackError(error == null ? null : error.getMessage(), com.conviva.sdk.ConvivaSdkConstants.ErrorSeverity.FATAL);
        }
    }

    @Override
    public void releaseModule() {
        mPlayer = null;
        mAnalytics = null;
    }
}
