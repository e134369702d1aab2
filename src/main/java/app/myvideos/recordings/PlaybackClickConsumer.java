/*
 * Handles a tap on a recording item. A non-null, playable item starts playback when the fragment
 * has an activity, and is dropped when it doesn't. A null or unplayable item goes to the
 * fragment's itemSelectionListener instead. Local and network recordings differ only in the
 * description they carry and one PlayerParams argument.
 */
package app.myvideos.recordings;

import androidx.fragment.app.FragmentActivity;

import app.bookmarks.model.Bookmark;
import dvr.recording.DvrRecordingItem;
import app.playback.PlaybackStarter;
import app.query.util.StringUtils;
import app.companion.model.CompanionController;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import ui.dialog.DialogController;
import playback.PlayerParams;
import callbacks2.Acceptor;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;

public final class PlaybackClickConsumer implements Acceptor {
    public final GroupedRecordingsFragment fragment;

    public PlaybackClickConsumer(GroupedRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object obj) {
        DvrRecordingItem recordingItem = (DvrRecordingItem) obj;
        if (recordingItem != null && recordingItem.isPlaybackAvailable()) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                PlaybackStarter.Companion companion = PlaybackStarter.Companion;
                String localRecordingId = recordingItem.getLocalRecordingId();
                Bookmark bookmark = recordingItem.getBookmark();
                // A missing bookmark counts as offset 0. Only a non-zero offset passes 1 to
                // PlayerParams, so no bookmark and a zero offset both pass 0.
                boolean hasBookmark = (bookmark == null ? 0L : bookmark.offsetMillis) != 0L;
                PlayerParams params;
                // A non-empty local recording id selects a description built from the recording
                // id, the local id and the CPE id. Otherwise the description holds only the
                // recording id.
                if (StringUtils.isNotEmpty(localRecordingId)) {
                    // recording stored locally on a box
                    VideoAssetType type = fragment.storage.getValue().getPlaybackAssetType();
                    String recordingId = recordingItem.getRecordingId();
                    String cpeId = recordingItem.getCpeId();
                    RecordingDescription description = new RecordingDescription(recordingId, localRecordingId, cpeId);
                    ItemDescription itemDescription = new ItemDescription(null, null, null, null, description);
                    // The fourth argument is 6 here and 5 in the other branch. Every other
                    // argument is the same in both.
                    params = new PlayerParams(type, false, itemDescription, 6, hasBookmark ? 1 : 0, 0, 0L, null, 224);
                } else {
                    VideoAssetType type = fragment.storage.getValue().getPlaybackAssetType();
                    String recordingId = recordingItem.getRecordingId();
                    RecordingDescription description = new RecordingDescription(recordingId);
                    ItemDescription itemDescription = new ItemDescription(null, null, null, null, description);
                    params = new PlayerParams(type, false, itemDescription, 5, hasBookmark ? 1 : 0, 0, 0L, null, 224);
                }
                // The data repository, config provider and session manager are resolved from the
                // fragment's Lazy holders at tap time.
                PlaybackStarter.Companion.startPlaybackWithFlags(companion, activity, params,
                        fragment.dataRepository.getValue(),
                        fragment.configProvider.getValue(), false, false,
                        fragment.sessionManager.getValue(), 48);
            }
        } else {
            // Also reached when recordingItem is null, so the listener may receive null.
            fragment.itemSelectionListener.apply(recordingItem);
        }
    }
}
