/*
 * Runnable that reports a stop for the legacy player: when a source is set and the user has
 * interacted, it removes the "stopped" recording's listener from the recording reporter.
 */
package player;

import app.bookmarks.model.Bookmark;
import com.ralrevex.orionandroid.model.player.PlaybackRecording;

public final class PlaybackStopTask implements Runnable {
    public final LegacyPlayer player;

    public PlaybackStopTask(LegacyPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        LegacyPlayer legacyPlayer = this.player;
        if (legacyPlayer.source != null && legacyPlayer.userInteracted && !legacyPlayer.pendingResume) {
            ff0.e<PlaybackRecording, Bookmark> slot = legacyPlayer.fetchRecording("stopped");
            if (slot != null) {
                legacyPlayer.recordingReporter.getValue().removePlaybackListener(slot);
            }
            // This is set even when no recording came back, so further runs do nothing until
            // pendingResume is cleared again.
            legacyPlayer.pendingResume = true;
        }
    }
}
