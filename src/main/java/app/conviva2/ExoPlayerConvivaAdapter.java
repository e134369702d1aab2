/*
 * Forwards ExoPlayer errors to the app's ConvivaReportSink, tagged with a phase. The constructor
 * registers a listener that records the PlaybackItem current when the player is ready with
 * playWhenReady set. onPlayerError compares that recorded item with the item current at error time
 * to choose PLAYBACK or INIT. The sink and PlaybackStateAccess are both obtained from the Koin
 * root scope through lazy holders.
 */
package app.conviva2;

import com.conviva.playerinterface.ConvivaSDKExoPlayer;
import com.conviva.sdk.ConvivaVideoAnalytics;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import app.license.error.ErrorPhase;
import com.google.android.exoplayer2.ExoPlayer;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import app.playback3.PlaybackItem;
import app.util2.AppUtils;
import app.util.CommonExtensionsKt;
import app.util.PlaybackStateAccess;

/**
 * Conviva ExoPlayer integration that forwards player errors to the {@link ConvivaReportSink},
 * reporting them as playback errors once the current item has reached the ready state.
 */
public final class ExoPlayerConvivaAdapter extends ConvivaSDKExoPlayer implements KoinComponent {
    /**
     * Built from a ReporterProvider; getValue yields the ConvivaReportSink that receives errors.
     */
    public final Lazy reporterLazy;
    public final Lazy sessionLazy;
    /**
     * Written only by the ready-state listener and read by onPlayerError.
     */
    public PlaybackItem currentPlayback;

    public ExoPlayerConvivaAdapter(ExoPlayer player, ConvivaVideoAnalytics client) {
        super(player, client);

        Scope scope = this.getKoin().getRootScope();
        Lazy lazy = AppUtils.lazyValue(
                new ReporterProvider(scope, null,null));
        this.reporterLazy = lazy;
        scope = this.getKoin().getRootScope();
        lazy = AppUtils.lazyValue(
                new PlaybackStateProvider(scope,null, null));
        this.sessionLazy = lazy;
        // A null player gets no listener, so currentPlayback stays null and every error is
        // reported as INIT.
        if (player != null) {
            player.addListener(new Player.Listener() {

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Both conditions are required: being ready but paused, or having
                    // playWhenReady set while buffering, leaves the recorded item unchanged.
                    if (playbackState == Player.STATE_READY && playWhenReady) {
                        ExoPlayerConvivaAdapter adapter = ExoPlayerConvivaAdapter.this;
                        PlaybackItem it = ((PlaybackStateAccess) ExoPlayerConvivaAdapter.this.sessionLazy.getValue())
                                .getPlaybackItem();
                        adapter.currentPlayback = it;
                    }

                }
            });
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void onPlayerError(AnalyticsListener.EventTime eventTime, ExoPlaybackException error) {
        // Timeout errors are not reported at all.
        if (!CommonExtensionsKt.isTimeoutError(error)) {
            ((ConvivaReportSink) this.reporterLazy.getValue())
                .reportError(
                    (this.currentPlayback == null) ^ true && Intrinsics.areEqual(this.currentPlayback, ((PlaybackStateAccess)
                            this.sessionLazy.getValue()).getPlaybackItem())
                        ? ErrorPhase.PLAYBACK
                        : ErrorPhase.INIT, CommonExtensionsKt.mapPlaybackError(error));
        }
    }
}
