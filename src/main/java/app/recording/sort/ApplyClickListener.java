/*
 * Applies the sort dialog's choices when its confirm button is tapped. It reports the dialog's
 * current recording state and sort order to the filter listener, passes the switch's checked state
 * to the player controls, and then closes the dialog.
 */
package app.recording.sort;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.playback9.PlayerControls;
import app.recording.panel.FilterChangeListener;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class ApplyClickListener implements View.OnClickListener {
    public final RecordingSortDialog dialog;
    public final SwitchCompat playableOnlySwitch;

    public ApplyClickListener(RecordingSortDialog recordingSortDialog, SwitchCompat switchCompat) {
        this.dialog = recordingSortDialog;
        this.playableOnlySwitch = switchCompat;
    }

    @Override
    public final void onClick(View view) {
        RecordingSortDialog recordingSortDialog = this.dialog;
        SwitchCompat switchCompat = this.playableOnlySwitch;
        int i = RecordingSortDialog.TAG_NONE;
        // The monitoring enter call is paired with the exit call in the finally block, so the pair
        // stays balanced even when a step throws.
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(recordingSortDialog, "this$0");
            FilterChangeListener filterChangeListener = recordingSortDialog.recordingActions;
            // The filter listener is cleared when the dialog detaches, so it may be null here; the
            // settings update and the dismissal still run.
            if (filterChangeListener != null) {
                filterChangeListener.onFilterChanged(recordingSortDialog.recordingState, recordingSortDialog.sortOrder);
            }
            ((PlayerControls) recordingSortDialog.settingsProvider.getValue()).setFullscreen(switchCompat.isChecked());
            recordingSortDialog.dismiss();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
