/*
 * Runnable that applies a newly received program listing to the player presenter: it notifies the
 * player factory, binds the listing, builds a tracking bundle that becomes the stream source, and
 * passes companion-player parameters to the view. RecordingUpdateCallback queues it on the UI
 * thread only when the listing differs from the current one.
 */
package player;

import app.companion.player.CompanionPlayerParams;
import app.media.model.ProgramItem;
import app.errors.text.AppUtils;
import app.recording2.RecordingUtils;

import java.util.Collections;

public class PlaybackInitTask implements Runnable {
    public final RecordingUpdateCallback callback;
    public final ProgramItem item;

    public PlaybackInitTask(RecordingUpdateCallback callback, ProgramItem item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void run() {
        PlayerPresenter presenter = callback.presenter;
        presenter.playerFactory.onContentChanged(item);
        presenter.bindListing(item);

        String settingsFromProto = null;
        // The device id lookup runs only when the item carries a CPE id; otherwise null goes into
        // the tracking bundle.
        if (item.getCpeId() != null) {
            settingsFromProto = presenter.configProvider.getValue().findDeviceId(Collections.singletonList("EOS"), item.getCpeId());
        }

        boolean offline = presenter.playbackParams.isOffline;
        presenter.currentStation = RecordingUtils.createPlayerTrackingBundle(item, offline, 0L, settingsFromProto);
        ((PlaybackPresenter2) presenter.playerSession).playerWrapper.setStreamSource(presenter.currentStation);

        ui.PlayerScreen playerScreen = ((PlaybackPresenter2) presenter.playerSession).view;
        // Companion parameters are set only when the session's view exists; the stream source is
        // set either way.
        if (playerScreen != null) {
            playerScreen.setCompanionPlayerParams(new CompanionPlayerParams(AppUtils.toPlaybackType(
                    presenter.playbackParams.playbackType), false, null, null, null,
                    item.getListingCridImiId()));
        }

    }
}
