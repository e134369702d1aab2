/*
 * Reacts to an action taken on a recording by removing that recording from the owning fragment's
 * adapter. In the RECORDED state, only certain action codes cause the removal.
 */
package app.recordings.ui;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import app.dvr.box.RecordingActionHandler;
import app.recording.grouped.SelectionAdapter;
import dvr.recording.DvrRecordingItem;

public final class FragmentSelectionListener implements RecordingActionHandler.RecordingSelectionListener {
    public final DvrRecordingFragment fragment;

    @Override // app.dvr.box.RecordingActionHandler.RecordingSelectionListener
    public void onSelected(DvrRecordingItem dvrRecordingItem, int i) {
        RecordingState rs = this.fragment.recordingState;
        // In the RECORDED state only codes 4, 8, 9 and 10 remove the item; for example, code 5
        // while RECORDED returns and leaves the list unchanged.
        if (rs == RecordingState.RECORDED) {
            DvrRecordingFragment dvrRecordingFragment = this.fragment;
            switch (i) {
                case 4:
                case 8:
                case 9:
                case 10:
                    SelectionAdapter selectionAdapter = dvrRecordingFragment.adapter;
                    if (selectionAdapter != null) {
                        selectionAdapter.removeItem(dvrRecordingItem);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
        // In any state other than RECORDED the item is removed whatever the code; without an
        // adapter nothing happens.
        SelectionAdapter selectionAdapter2 = this.fragment.adapter;
        if (selectionAdapter2 != null) {
            selectionAdapter2.removeItem(dvrRecordingItem);
        }
    }

    public FragmentSelectionListener(DvrRecordingFragment dvrRecordingFragment) {
        this.fragment = dvrRecordingFragment;
    }
}
