/*
 * Runnable that, once the presenter has started and a recording item is given, fetches the
 * recording for that item and CPE id and adds it as a playback listener to the analytics object.
 */
package player;

import app.playback3.PlaybackItem;

public final class RecordingPlaybackTask implements Runnable {
    public final PlaybackPresenter model;
    public final PlaybackItem recording;
    public final String cpeId;

    public RecordingPlaybackTask(PlaybackPresenter model, PlaybackItem recording, String cpeId) {
        this.model = model;
        this.recording = recording;
        this.cpeId = cpeId;
    }

    @Override
    public final void run() {
        PlaybackPresenter presenter = this.model;
        PlaybackItem item = this.recording;
        String id = this.cpeId;
        if (item != null && presenter.started) {
            ff0.e slot = presenter.fetchRecording(item, id);
            // Nothing is added when the fetched result or its D value is null.
            if (slot != null && slot.D != null) {
                presenter.analyticsLazy.getValue().addPlaybackListener(slot);
            }
        }
    }
}
