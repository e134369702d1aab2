/*
 * Save-button listener for RecordingRetentionDialog that passes the dialog and its options map to
 * the static RecordingRetentionDialog.onSaveClicked, with Callback.onClick_EXIT in a finally
 * block.
 */
package app.event.channel;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import java.util.HashMap;

public final class SaveOptionsClickListener implements View.OnClickListener {
    public final RecordingRetentionDialog dialog;
    /**
     * The map is held by reference, so changes made to it after construction are seen on click.
     */
    public final HashMap options;

    public SaveOptionsClickListener(RecordingRetentionDialog dialog, HashMap options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        RecordingRetentionDialog retentionDialog = dialog;
        HashMap map = options;
        int defaultValue = RecordingRetentionDialog.DEFAULT_VALUE;
        Callback.onClick_ENTER(view);
        try {
            RecordingRetentionDialog.onSaveClicked(retentionDialog, map);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
