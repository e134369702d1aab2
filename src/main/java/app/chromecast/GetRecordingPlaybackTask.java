package app.chromecast;

import app.playback3.PlaybackItem;
import app.task.ThrowingTask;

/**
 * The playback lookup CastStartHandler runs for a local recording (mode 6) while
 * FeatureSwitcher.isLocalRecordingChromecastPushable() is off. A local recording cannot be pushed
 * to a Chromecast then, so the task fails and PlaybackItemObserver reports
 * CASTING_VIDEO_NOT_AVAILABLE.
 */
public final class GetRecordingPlaybackTask extends ThrowingTask<PlaybackItem> {
    @Override
    public PlaybackItem executeChecked() throws Exception {
        throw new UnsupportedOperationException("Local recordings cannot be cast");
    }
}
