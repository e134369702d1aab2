/*
 * Handles the result of the PIN prompt raised by the recordings fragment. Any result clears the
 * fragment's pending adult-dialog flag. When the pin action is 1, it opens DvrRecordingsActivity
 * in its adult nDVR section. The fragment's sort option, recording state and page id are carried
 * over as extras.
 */
package app.recordings.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.ui.myvideos.DvrRecordingsActivity;

import app.dvr.ndvr.SortOrder;
import app.norvaren.PinFragment;
import app.norvaren.PinVerificationModel;

public final class RecordingPinListener implements PinFragment.PinListener {
    public final DvrRecordingFragment fragment;

    /**
     * Dismissing the prompt leaves adultDialogPending as it is; only a result clears it.
     */
    @Override
    public void onPinDismissed() {
    }

    @Override // app.norvaren.PinFragment.PinListener
    public void onPinResult(PinVerificationModel pinVerificationModel) {
        DvrRecordingFragment dvrRecordingFragment = this.fragment;
        // The flag is cleared before the action check, so a result with any other action still
        // ends the pending state.
        dvrRecordingFragment.adultDialogPending = false;
        if (pinVerificationModel.pinAction == 1) {
            androidx.fragment.app.FragmentActivity it = dvrRecordingFragment.getActivity();
            // A fragment that is not attached to an activity has nothing to launch from, so the
            // navigation is skipped.
            if (it != null) {
                DvrRecordingFragment dvrRecordingFragment2 = this.fragment;
                SortOrder so = dvrRecordingFragment2.sortOption;
                Bundle arguments = dvrRecordingFragment2.getArguments();
                // Missing arguments give a null page id, which is still put into the intent.
                String string = arguments == null ? null : arguments.getString("PAGE_ID_KEY");
                RecordingState recordingFilterState = dvrRecordingFragment2.recordingState;
                SortOrder so2 = so;
                Intent i = new Intent(it, DvrRecordingsActivity.class);
                i.putExtra("activity_type", DvrRecordingsActivity.ActivityType.ADULT_NDVR_SECTION);
                i.putExtra("selected_sort_option", so2);
                i.putExtra("selected_order", recordingFilterState);
                i.putExtra("PAGE_ID_KEY", string);
                DvrRecordingsActivity.SingleTopLauncher.start(it, i);
            }
        }
    }

    public RecordingPinListener(DvrRecordingFragment dvrRecordingFragment) {
        this.fragment = dvrRecordingFragment;
    }
}
