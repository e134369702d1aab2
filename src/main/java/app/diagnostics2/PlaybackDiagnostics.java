/*
 * Listens for two diagnostic broadcasts and passes the file writing to background executors. A
 * loading-time broadcast goes to LoadingTimeWriter on the serial executor, and a player-position
 * request goes to PlayerPositionWriter on the thread pool. The writers read the lazily resolved
 * dependencies and the playbackState field through their owner reference.
 */
package app.diagnostics2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import kotlin.Lazy;
import di.inject.DependencyResolver;
import provider2.Provider2;
import time.ClockService;
import app.settings.SettingsStore;
import playback.metrics.MetricsReporter;

public class PlaybackDiagnostics {

    public final Lazy<Provider2> settingsProvider = DependencyResolver
            .inject(Provider2.class, null, null, 6);
    public final Lazy<ClockService> playerProvider = DependencyResolver
            .inject(ClockService.class, null, null, 6);
    public final Lazy<SettingsStore> preferencesProvider = DependencyResolver
            .inject(SettingsStore.class, null, null, 6);

    public MetricsReporter playbackState;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if ("action_loading_time".equals(action)) {
                double firstLoadingTime = intent.getDoubleExtra("firstLoadingTime", 0.0);
                double secondLoadingTime = intent.getDoubleExtra("secondLoadingTime", 0.0);
                // The serial executor runs its tasks one at a time, so quick successive broadcasts
                // do not write the file concurrently.
                AsyncTask.SERIAL_EXECUTOR.execute(new LoadingTimeWriter(PlaybackDiagnostics.this, firstLoadingTime, secondLoadingTime));
            } else if ("broadcast_current_player_position_to_logcat".equals(action)) {
                // Position requests are dropped while no playback state is set, because the writer
                // reads its fields directly.
                if (playbackState != null) {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new PlayerPositionWriter(PlaybackDiagnostics.this));
                }
            }
        }
    };

    /**
     * Passing 2 registers the loading-time action and 1 the position action; any other value
     * yields a filter with no actions.
     */
    public IntentFilter createFilter(final int broadcastToLogCat) {
        final IntentFilter filter = new IntentFilter();
        switch (broadcastToLogCat) {
            case 2:
                filter.addAction("action_loading_time");
                break;
            case 1:
                filter.addAction("broadcast_current_player_position_to_logcat");
                break;
        }
        return filter;
    }

}
