/*
 * Builds the playback request for a recording or a media item, with the start position taken from
 * the stored bookmark offset.
 */
package app.profiles;

import app.playback3.PlaybackItem;
import bookmark2.BookmarkUtils;
import com.ralrevex.orionandroid.model.player.PlaybackRecording;

public class PlaybackRecordingFactory extends PlaybackRecordingTask {

    public PlaybackRecordingFactory(PlaybackItem request, long offset, long duration) {
        super(request, offset, duration, false);
    }

    @Override
    public PlaybackRecording buildForRecordingId(String recordingId) {
        // Position code: 0 when fully watched, the stored offset when partially watched, otherwise
        // 1; PlaybackRecordingLoader reads 0 and 1 back as states.
        long pos = BookmarkUtils.isFullyWatched(this.offset, this.duration, this.startOffset, false) ? 0L
                : BookmarkUtils.isPartiallyWatched(this.offset, this.duration, this.startOffset, false) ? this.offset
                : 1L;
        return new PlaybackRecording(null, recordingId, null, pos);
    }

    @Override
    public PlaybackRecording buildForMediaId(String mediaId) {
        // Same choice as for recordings, but with a start offset of zero.
        long pos = BookmarkUtils.isFullyWatched(this.offset, this.duration, 0L, false) ? 0L
                : BookmarkUtils.isPartiallyWatched(this.offset, this.duration, 0L, false) ? this.offset
                : 1L;
        return new PlaybackRecording(mediaId, null, null, pos);
    }
}
