/*
 * Click listener on the panel's sort button that forwards each click to the listener stored in the
 * panel, bracketed by Callback.onClick_ENTER and onClick_EXIT.
 */
package app.recording.panel;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.kotlin.internal.j;

public final class SortFilterClickListener implements View.OnClickListener {
    public final RecordingActionPanel panel;

    @Override
    public final void onClick(View view) {
        RecordingActionPanel recordingActionPanel = this.panel;
        Callback.onClick_ENTER(view);
        try {
            j.C(recordingActionPanel, "this$0");
            // The stored listener is read at click time; when it is null the click does nothing
            // beyond the Callback bracketing.
            View.OnClickListener sortFilterClickListener = recordingActionPanel.getSortFilterClickListener();
            if (sortFilterClickListener != null) {
                sortFilterClickListener.onClick(view);
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            // onClick_EXIT also runs when the forwarded call throws, and then the error is
            // rethrown.
            Callback.onClick_EXIT();
            throw th;
        }
    }

    public SortFilterClickListener(RecordingActionPanel recordingActionPanel) {
        this.panel = recordingActionPanel;
    }
}
