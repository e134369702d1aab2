/*
 * Forwards each toggle of the dialog's playable-only switch straight to the dialog's sort change
 * listener as it happens, before any confirm.
 */
package app.recording.sort;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class PlayableOnlyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RecordingSortDialog dialog;

    public PlayableOnlyCheckListener(RecordingSortDialog recordingSortDialog) {
        this.dialog = recordingSortDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        RecordingSortDialog recordingSortDialog = this.dialog;
        int i = RecordingSortDialog.TAG_NONE;
        Intrinsics.checkNotNullParameter(recordingSortDialog, "this$0");
        // The listener field is cleared on detach, so a null here just drops the change.
        RecordingSortDialog.SortChangeListener sortChangeListener = recordingSortDialog.listener;
        if (sortChangeListener != null) {
            sortChangeListener.onPlayableOnlyChanged(z);
        }
    }
}
