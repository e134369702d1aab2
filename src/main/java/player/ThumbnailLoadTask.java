package player;

import android.graphics.Bitmap;

import app.bitmap.cache.ThumbnailCache;
import app.thumbnails.ThumbnailSegment;
import app.thumbnails.ThumbnailSource;
import app.thumbnails.ThumbnailTrack;
import app.thumbnails.Timestamp2;

/**
 * Run on the presenter's executor while seeking: finds the thumbnail segment that covers the
 * preview position in the loaded tracks, decodes it from the thumbnail cache and posts it to the
 * controls. One request is in flight at a time (isThumbnailPending, cleared by ThumbnailUpdater).
 */
public final class ThumbnailLoadTask implements Runnable {
    public final PlayerPresenter.ControlsCallbacks callbacks;
    public final long position;

    public ThumbnailLoadTask(PlayerPresenter.ControlsCallbacks callbacks, long position) {
        this.callbacks = callbacks;
        this.position = position;
    }

    @Override
    public final void run() {
        PlayerPresenter presenter = callbacks.presenter;
        ThumbnailSource source = presenter.pendingSession;
        if (source == null || source.getTracks() == null || presenter.isThumbnailPending) {
            return;
        }
        for (ThumbnailTrack track : source.getTracks()) {
            if (!Timestamp2.isBetween(position, track.getStartTime(), track.getEndTime())) {
                continue;
            }
            for (ThumbnailSegment segment : track.getSegments()) {
                if (Timestamp2.isBetween(position, segment.getStartTime(), segment.getEndTime())) {
                    ThumbnailCache cache = presenter.recommendationRepository.getValue();
                    if (!cache.hasEntry(track.getUrl())) {
                        return;
                    }
                    presenter.isThumbnailPending = true;
                    Bitmap bitmap = cache.getScaledBitmap(track.getUrl(), segment.getStartOffset(), segment.getEndOffset());
                    PlaybackPresenter2 session = (PlaybackPresenter2) presenter.playerSession;
                    long offset = session.playbackInfo != null ? session.playbackInfo.scteOffset : 0L;
                    presenter.mainHandler.post(presenter.new ThumbnailUpdater(bitmap, position, offset));
                    return;
                }
            }
        }
    }
}
