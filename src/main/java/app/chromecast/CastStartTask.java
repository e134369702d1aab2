/*
 * Runnable that loads a media request on the cast client at a start position in milliseconds. An
 * explicit position takes priority over the item's own start model. isOboProvisioned decides which
 * offset field applies, or whether a station offset is subtracted.
 */
package app.chromecast;

import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastCafControllerService;
import com.ralrevex.orionandroid.model.player.StartPositionModel;

import cast.remote.CastClient;
import app.chromecast2.MediaRequest;
import app.playback3.PlaybackItem;
import app.session5.SessionState;
import kotlin.jvm.internal.Intrinsics;

public final class CastStartTask implements Runnable {
    public final PlaybackItem playbackItem;
    public final ChromeCastCafControllerService service;
    public final MediaRequest castItem;
    public final long position;

    public CastStartTask(PlaybackItem playbackItem, ChromeCastCafControllerService service, MediaRequest castItem, long position) {
        this.playbackItem = playbackItem;
        this.service = service;
        this.castItem = castItem;
        this.position = position;
    }

    @Override
    public final void run() {
        PlaybackItem playbackItem = this.playbackItem;
        ChromeCastCafControllerService service = this.service;
        MediaRequest castItem = this.castItem;
        long position = this.position;
        Intrinsics.checkNotNullParameter(playbackItem, "$playbackItem");
        Intrinsics.checkNotNullParameter(service, "this$0");
        StartPositionModel startPositionModel = playbackItem.startPositionModel;
        boolean oboProvisioned = SessionState.getInstance().isOboProvisioned();
        CastClient castManager = service.getCastManager();
        Long start = null;
        long l = 0L;
        // -1 means no explicit position: fall back to the item's own start offset
        if (position == -1L) {
            // Provisioned sessions start at the play offset and others at the full offset. With no
            // start model, start stays null and loading begins at 0.
            if (oboProvisioned) {
                if (startPositionModel != null) {
                    start = startPositionModel.getPlayOffsetMillis();
                }
            } else if (startPositionModel != null) {
                start = startPositionModel.getFullOffsetMillis();
            }
        } else {
            // An explicit position is used as is unless the session is provisioned, in which case
            // the station offset is subtracted. For example, position 90000 with station offset
            // 30000 starts at 60000; a missing model subtracts 0.
            start = oboProvisioned
                    ? position - (startPositionModel == null ? 0L : startPositionModel.getStationOffsetMillis())
                    : position;
        }
        castManager.loadMedia(castItem, start != null ? start.longValue() : l);
    }
}
