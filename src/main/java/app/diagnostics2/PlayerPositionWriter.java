/*
 * Computes the playback position and duration from the owner's playback state and saves them as
 * player_position.json in the appdata folder of the external cache directory. Both values stay -1
 * when the state has no time provider or no item.
 */
package app.diagnostics2;

import app.playback.FileUtils;
import app.theme2.CursorUtils;
import app.media.model.ProgramItem;
import player.PlaybackControl;
import playback.metrics.MetricsReporter;
import playback.metrics.PlaybackProgress;

import java.io.File;

public class PlayerPositionWriter implements Runnable {

    public final PlaybackDiagnostics owner;

    public PlayerPositionWriter(final PlaybackDiagnostics owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        long currentPosition = -1;
        long duration = -1;
        MetricsReporter playbackState = this.owner.playbackState;
        PlaybackControl provider = playbackState.timeProvider;
        ProgramItem item = playbackState.eventSender;
        if (provider != null && item != null) {
            // For live items: start 1000, end 4000 and last sync 2500 give duration 3000 and
            // position 1500. A missing start or end gives duration 0, and a missing start gives
            // position 0.
            if (item.isLive()) {
                Long startTime = item.getStartTime();
                Long endTime = item.getEndTime();
                duration = startTime != null && endTime != null ? endTime - startTime : 0;
                Long startTimeOfProgram = item.getStartTime();
                long lastSyncTime = this.owner.playerProvider.getValue().getLastSyncTime();
                currentPosition = startTimeOfProgram == null ? 0 : lastSyncTime - startTimeOfProgram;
            } else {
                if (item.getDuration() != null) {
                    // The item duration is multiplied by 1000, so 90 becomes 90000; without a
                    // duration it stays -1.
                    duration = item.getDuration().intValue() * 1000L;
                }
                currentPosition = provider.getPosition();
            }
        }
        PlaybackProgress playbackProgress = new PlaybackProgress(currentPosition, duration);
        File external = CursorUtils.getApplicationContext().getExternalCacheDir();
        File root = new File(external, "appdata");
        FileUtils.saveToFile(playbackProgress, "player_position.json", root);
    }
}
