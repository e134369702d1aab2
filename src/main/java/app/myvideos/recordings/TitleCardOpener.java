/*
 * Acceptor that opens the title card screen for a tapped recording. It passes the recording id as
 * secondary text on a fresh TitleCardArguments.
 */
package app.myvideos.recordings;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.fragment.ops.HostActivity;
import app.media.model.TitleCardArguments;
import app.recording2.RecordingUtils;

import callbacks2.Acceptor;

import dvr.recording.DvrRecordingItem;

import app.dvr.recordings.RecordingItem;

import navigation.RecordingsNavigator;
import navigation.RecordingsNavigatorImpl;

import java.util.Objects;

public final class TitleCardOpener implements Acceptor {
    public final GroupedRecordingsFragment fragment;

    public TitleCardOpener(GroupedRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(Object obj) {
        GroupedRecordingsFragment recordingsFragment = fragment;
        // The argument is cast to DvrRecordingItem. A null item gives a null recording id instead
        // of failing.
        RecordingItem recordingItem = (DvrRecordingItem) obj;
        int i = GroupedRecordingsFragment.INITIAL_INDEX;
        rf0.Intrinsics.C(recordingsFragment, "this$0");
        RecordingsNavigator titleCardOpener = recordingsFragment.scrollSaver;

        // The fragment's activity must be a HostActivity, or this cast throws ClassCastException.
        HostActivity activity = (HostActivity) recordingsFragment.getActivity();
        String recordingId = recordingItem == null ? null : recordingItem.getRecordingId();

        // Objects.requireNonNull throws if scrollSaver is null, and the cast throws if it is some
        // other RecordingsNavigator type. The screen itself is then started directly through
        // TitleCardActivity.start.
        Objects.requireNonNull((RecordingsNavigatorImpl) titleCardOpener);
        TitleCardActivity.start(activity, RecordingUtils.withSecondaryText(new TitleCardArguments(), recordingId));
    }
}
