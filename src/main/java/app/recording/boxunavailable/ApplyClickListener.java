/*
 * Handles a click on a button of the recording-conflict dialog. It reports a recording to the
 * dialog's tuner-conflict listener with the flags false, true, false, marks the cancel event as
 * sent and dismisses the dialog.
 */
package app.recording.boxunavailable;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;

import recording2.TunerConflictListener;

public final class ApplyClickListener
implements View.OnClickListener {
    public final RecordingConflictDialog dialog;

    @Override
    public final void onClick(View object) {
        RecordingConflictDialog recordingConflictDialog = this.dialog;
        int n = RecordingConflictDialog.INITIAL_INDEX;
        // onClick_ENTER and onClick_EXIT bracket the handler. The catch block also calls EXIT so
        // the pair stays balanced when the body throws, then rethrows the throwable.
        Callback.onClick_ENTER(object);
        try {
            rf0.Intrinsics.C(recordingConflictDialog, "this$0");
            TunerConflictListener tunerConflictListener = recordingConflictDialog.onItemToCancelSelectedListener;
            if (tunerConflictListener != null) {
                LdvrTunerConflictRecordingItem ldvrTunerConflictRecordingItem = recordingConflictDialog.selectedToCancelRecording;
                // When no recording was picked to cancel, selectedToCancelRecording is null and
                // the recording that caused the conflict is reported instead.
                tunerConflictListener.onConflictResolved(ldvrTunerConflictRecordingItem == null ? recordingConflictDialog.causeRecording : ldvrTunerConflictRecordingItem, false, true, false);
            }
            // The flag is set and the dialog dismissed even when no listener is attached.
            recordingConflictDialog.isCancelEventSent = true;
            recordingConflictDialog.dismiss();
            Callback.onClick_EXIT();
            return;
        }
        catch (Throwable throwable) {
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public ApplyClickListener(RecordingConflictDialog recordingConflictDialog) {
        this.dialog = recordingConflictDialog;
    }
}
