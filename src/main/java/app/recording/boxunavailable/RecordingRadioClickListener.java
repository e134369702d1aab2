/*
 * Forwards a click on a recording row's radio button to RecordingViewHolder.selectRecording. It
 * passes the adapter and holder captured when the holder was built and wraps the call in the click
 * ENTER and EXIT callbacks.
 */
package app.recording.boxunavailable;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class RecordingRadioClickListener
implements View.OnClickListener {
    public final RecordingConflictAdapter adapter;
    public final RecordingConflictAdapter.RecordingViewHolder viewHolder;

    @Override
    public final void onClick(View view) {
        RecordingConflictAdapter recordingConflictAdapter = this.adapter;
        RecordingConflictAdapter.RecordingViewHolder recordingViewHolder = this.viewHolder;
        Callback.onClick_ENTER(view);
        try {
            // selectRecording catches Exceptions itself. Errors still reach the catch below, which
            // closes the callback pair and rethrows.
            RecordingConflictAdapter.RecordingViewHolder.selectRecording(recordingConflictAdapter, recordingViewHolder);
            Callback.onClick_EXIT();
            return;
        }
        catch (Throwable throwable) {
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public RecordingRadioClickListener(RecordingConflictAdapter recordingConflictAdapter, RecordingConflictAdapter.RecordingViewHolder recordingViewHolder) {
        this.adapter = recordingConflictAdapter;
        this.viewHolder = recordingViewHolder;
    }
}
