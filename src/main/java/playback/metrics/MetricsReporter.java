/*
 * Stores the playback control and program item given to its constructor, as timeProvider and
 * eventSender. Neither reference is checked, so either may be null.
 */
package playback.metrics;

import player.PlaybackControl;

import app.media.model.ProgramItem;

public class MetricsReporter {
    public final PlaybackControl timeProvider;
    public final ProgramItem eventSender;

    public MetricsReporter(PlaybackControl playbackControl, ProgramItem programItem) {
        this.timeProvider = playbackControl;
        this.eventSender = programItem;
    }
}
