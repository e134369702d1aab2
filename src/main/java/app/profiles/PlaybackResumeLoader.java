/*
 * Builds the resume state for a PlaybackItem as a pair of PlaybackRecording and Bookmark. It first
 * runs PlaybackRecordingTask in clamped mode, with startOffset as the offset and contentDuration
 * as the duration. It then turns the recording's offset into a bookmark stamped with the current
 * time and profileId and flagged as partially or fully watched. A failure or a missing id gives
 * emptyResult instead of null.
 */
package app.profiles;

import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.player.PlaybackRecording;

import app.bookmarks.model.Bookmark;
import app.branding.FeatureAccess;
import app.errors.text.AppUtils;
import app.playback3.PlaybackItem;
import app.query.util.StringUtils;
import app.task.ThrowingTask;
import bookmark2.BookmarkUtils;
import time.ClockService;

public class PlaybackResumeLoader extends ThrowingTask {

    public final PlaybackItem request;
    public final long startOffset;
    public final long contentDuration;
    public final String profileId;

    public final ff0.c_2<FeatureAccess> contentConfig = lh0.b_2.B(FeatureAccess.class, null, null, 6);
    public final ff0.c_2<ClockService> clockService = lh0.b_2.B(ClockService.class, null, null, 6);

    public PlaybackResumeLoader(PlaybackItem request, long startOffset,
                                long contentDuration, String profileId) {
        this.request = request;
        this.startOffset = startOffset;
        this.contentDuration = contentDuration;
        this.profileId = profileId;
    }

    /**
     * A pair of an all-null recording and a default Bookmark, so every failure path still returns
     * a value.
     */
    public final ff0.e<PlaybackRecording, Bookmark> emptyResult() {
        return new ff0.e<>(new PlaybackRecording(null, null, null, null), new Bookmark());
    }

    public PlaybackRecording loadRecording() {
        try {
            // Passing false clamps the offset at zero; an exception from the task is swallowed and
            // reported as null, which executeChecked turns into the empty pair.
            return (PlaybackRecording) new PlaybackRecordingTask(request, startOffset, contentDuration, false).execute();
        } catch (Exception error) {
        }
        return null;
    }

    /**
     * Unlike resolveFromRecordingId, an offset of 0 still reaches the partially watched check
     * here.
     */
    public Bookmark resolveFromItemId(long offset) {
        boolean isWatchedVod = false;
        boolean isFullyWatchedVod = false;

        if (BookmarkUtils.isFullyWatched(offset, contentDuration, 0, true)) {
            isFullyWatchedVod = true;
            isWatchedVod = true;
        } else if (BookmarkUtils.isPartiallyWatched(offset, contentDuration, 0, true)) {
            isWatchedVod = true;
        } else {
            // An offset that counts as neither watched state is reset to 0, so playback resumes
            // from the start.
            offset = 0;
        }

        Bookmark bookmark = AppUtils.createBookmarkFromDownload(request, contentConfig.getValue().isEnabledWithCountry());
        // Only time, offset, watched flags, duration and profile are replaced; item id and type
        // come from the bookmark built from the request.
        return bookmark.copy(bookmark.itemId, clockService.getValue().getCurrentTime(), offset,
            isWatchedVod, contentDuration, isFullyWatchedVod, profileId, bookmark.type);
    }

    /**
     * Follows the same rules as the download branch of executeChecked: fully watched sets both
     * flags, a non-zero partial offset sets only the watched flag, and anything else becomes 0.
     */
    public Bookmark resolveFromRecordingId(long offset) {
        boolean isWatchedVod = false;
        boolean isFullyWatchedVod = false;

        if (BookmarkUtils.isFullyWatched(offset, contentDuration, 0, true)) {
            isFullyWatchedVod = true;
            isWatchedVod = isFullyWatchedVod;
        } else if (offset != 0 && BookmarkUtils.isPartiallyWatched(offset, contentDuration, 0, true)) {
            isWatchedVod = true;
        } else {
            offset = 0;
        }

        Bookmark bookmark = AppUtils.createBookmarkFromDownload(request, contentConfig.getValue().isEnabledWithCountry());
        return bookmark.copy(bookmark.itemId, clockService.getValue().getCurrentTime(), offset,
            isWatchedVod, contentDuration, isFullyWatchedVod, profileId, bookmark.type);
    }

    @Override
    public Object executeChecked() throws Exception {
        if (request == null) {
            return emptyResult();
        }

        String recordingId = request.listingId;
        MediaItemDescription description = request.mediaItemDescription;
        // Here the id is always taken from getId, whatever the country flag, and it only decides
        // which branch runs.
        String mediaItemId = description == null ? null : description.getId();
        String downloadId = request.assetId;
        PlaybackRecording result = loadRecording();
        if (result == null) {
            return emptyResult();
        }

        Bookmark bookmark = null;
        // In the asset and listing cases this offset already has the station padding subtracted
        // and is clamped at zero.
        long offset = result.getVodOffset();
        // Priority mirrors PlaybackRecordingTask: download id, then listing id, then media item
        // id.
        if (StringUtils.hasLength(downloadId)) {
            boolean isWatchedVod = false;
            boolean isFullyWatchedVod = false;

            if (BookmarkUtils.isFullyWatched(offset, contentDuration, 0, true)) {
                isFullyWatchedVod = true;
                isWatchedVod = true;
            } else if (offset != 0 && BookmarkUtils.isPartiallyWatched(offset, contentDuration, 0, true)) {
                isWatchedVod = true;
            } else {
                offset = 0;
            }

            Bookmark bookmarkFromDownload = AppUtils.createBookmarkFromDownload(request, contentConfig.getValue().isEnabledWithCountry());
            bookmark = bookmarkFromDownload.copy(bookmarkFromDownload.itemId, clockService.getValue().getCurrentTime(), offset,
                isWatchedVod, contentDuration, isFullyWatchedVod, profileId, bookmarkFromDownload.type);
        } else if (StringUtils.hasLength(recordingId)) {
            bookmark = resolveFromRecordingId(offset);
        } else if (StringUtils.hasLength(mediaItemId)) {
            bookmark = resolveFromItemId(offset);
        }

        // bookmark stays null only when no id has length, and that case also yields the empty
        // pair.
        return bookmark == null ? emptyResult() : new ff0.e<>(result, bookmark);
    }
}
