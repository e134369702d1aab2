/*
 * Contract for a recording component: registering playback listeners, observing availability and
 * status, updating tags, and releasing.
 */
package recording3;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.model.player.PlaybackRecording;

import functional.Pair;

import java.util.Set;

public interface RecordingActions {
    void addPlaybackListener(Pair<PlaybackRecording, Bookmark> playbackRecordingBookmarkPair);

    void observeAvailability(ResultListener<Boolean> playbackAvailabilityListener);

    void observeStatus(ResultListener<Boolean> iRuleStatusResultListener);

    void release();

    /**
     * Takes the same recording and bookmark pair type that addPlaybackListener registers.
     */
    void removePlaybackListener(Pair<PlaybackRecording, Bookmark> playbackRecordingBookmarkPair);

    void updateTags(Set<BookmarkRequestBundle> bookmarkRequestBundles, BookmarkDeleteListener recordingTagRequest);
}
