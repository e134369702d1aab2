/*
 * Handles a click on a button of the recording-conflict dialog. It reports the recording that
 * caused the conflict to the tuner-conflict listener with the flags true, true, true and ignores
 * any recording selected for cancelling. It then marks the cancel event as sent and dismisses the
 * dialog.
 */
package app.recording.boxunavailable;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import recording2.TunerConflictListener;

public final class KeepClickListener
implements View.OnClickListener {
    public final RecordingConflictDialog dialog;

    @Override
    public final void onClick(View object) {
        RecordingConflictDialog recordingConflictDialog = this.dialog;
        int n = RecordingConflictDialog.INITIAL_INDEX;
        Callback.onClick_ENTER(object);
        try {
            rf0.Intrinsics.C(recordingConflictDialog, "this$0");
            TunerConflictListener tunerConflictListener = recordingConflictDialog.onItemToCancelSelectedListener;
            if (tunerConflictListener != null) {
                tunerConflictListener.onConflictResolved(recordingConflictDialog.causeRecording, true, true, true);
            }
            // The flag is set and the dialog dismissed even when no listener is attached.
            recordingConflictDialog.isCancelEventSent = true;
            recordingConflictDialog.dismiss();
            Callback.onClick_EXIT();
            return;
        }
        catch (Throwable throwable) {
            // EXIT also runs when the body throws, keeping the callback pair balanced before the
            // rethrow.
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public KeepClickListener(RecordingConflictDialog recordingConflictDialog) {
        this.dialog = recordingConflictDialog;
    }
}
