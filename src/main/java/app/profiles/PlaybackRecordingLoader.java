/*
 * Resume loader that builds the playback request through PlaybackRecordingFactory and turns a
 * position code into a bookmark for the given profile, stamped with the clock's last sync time.
 */
package app.profiles;

import app.bookmarks.model.Bookmark;
import app.playback3.PlaybackItem;
import app.errors.text.AppUtils;
import com.ralrevex.orionandroid.model.player.PlaybackRecording;
import kotlin.Lazy;
import time.ClockService;

public class PlaybackRecordingLoader extends PlaybackResumeLoader {

    public final Lazy<ClockService> playbackConfig = lh0.b_2.B(ClockService.class, null, null, 6);

    public PlaybackRecordingLoader(PlaybackItem request, long startOffset, long duration, String profileId) {
        super(request, startOffset, duration, profileId);
    }

    @Override
    public PlaybackRecording loadRecording() {
        // Any exception from building the request results in null instead of propagating.
        try {
            PlaybackRecordingFactory task = new PlaybackRecordingFactory(this.request, this.startOffset, this.contentDuration);
            return (PlaybackRecording) task.execute();
        } catch (Exception ignore) {
            return null;
        }
    }

    @Override
    public Bookmark resolveFromItemId(long pos) {
        boolean notEnded;
        boolean atStart;
        // Code 1 gives both flags false, code 0 gives both true, and any other value such as 5000
        // gives notEnded true and atStart false.
        if (pos == 1L) {
            notEnded = false;
            atStart = notEnded;
        } else if (pos != 0L) {
            notEnded = true;
            atStart = false;
        } else {
            notEnded = true;
            atStart = notEnded;
        }
        Bookmark entity = AppUtils.createBookmarkFromDownload(this.request, this.contentConfig.getValue().isEnabledWithCountry());
        // Keeps the item id and type of the base bookmark and replaces every other field, with a
        // fixed 0 for the fifth value.
        return entity.copy(entity.itemId, this.playbackConfig.getValue().getLastSyncTime(), pos, notEnded, 0L, atStart, this.profileId, entity.type);
    }

    @Override
    public Bookmark resolveFromRecordingId(long pos) {
        boolean notEnded;
        boolean atStart;
        // Same mapping as resolveFromItemId; the resulting bookmark is built the same way.
        if (pos == 1L) {
            notEnded = false;
            atStart = notEnded;
        } else if (pos != 0L) {
            notEnded = true;
            atStart = false;
        } else {
            notEnded = true;
            atStart = notEnded;
        }
        Bookmark entity = AppUtils.createBookmarkFromDownload(this.request, this.contentConfig.getValue().isEnabledWithCountry());
        return entity.copy(entity.itemId, this.playbackConfig.getValue().getLastSyncTime(), pos, notEnded, 0L, atStart, this.profileId, entity.type);
    }


}
