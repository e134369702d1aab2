/*
 * When run, loads a media request on the cast client, either at an explicit start offset or at the
 * offset held by the playback item. The client is taken from the service at run time, not at
 * construction.
 */
package app.chromecast;

import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastControllerService;
import com.ralrevex.orionandroid.model.player.StartPositionModel;

import app.chromecast2.MediaRequest;
import app.playback3.PlaybackItem;
import cast.remote.CastClient;

public final class StartPlaybackRunnable implements Runnable {

    public final ChromeCastControllerService service;
    public final MediaRequest mediaInfo;
    public final long startPosition;
    public final PlaybackItem playbackItem;

    public StartPlaybackRunnable(ChromeCastControllerService chromeCastControllerService, MediaRequest mediaRequest, long startPosition, PlaybackItem playbackItem) {
        service = chromeCastControllerService;
        mediaInfo = mediaRequest;
        this.startPosition = startPosition;
        this.playbackItem = playbackItem;
    }

    @Override
    public final void run() {
        final ChromeCastControllerService controllerService;
        final CastClient chromeCastController;
        final long n;
        controllerService = service;
        final MediaRequest request = mediaInfo;
        final PlaybackItem item = playbackItem;
        chromeCastController = controllerService.getChromeCastController();
        n = startPosition;
        long offset;
        // -1 means the start position comes from the playback item
        if (n == -1L) {
            final StartPositionModel startPositionModel = item.startPositionModel;
            // Example: -1 with a model giving 90000 loads at 90000, and -1 with no model starts at
            // 0. Passing 30000 directly loads at 30000 and never touches the item, so the item may
            // then be null.
            offset = (startPositionModel == null) ? 0L : startPositionModel.getFullOffsetMillis();
        } else {
            offset = n;
        }
        chromeCastController.loadMedia(request, offset);
    }

}
