/*
 * Click listener on the space icon that forwards to the panel's available-space listener,
 * bracketed by Callback.onClick_ENTER and onClick_EXIT.
 */
package app.recording.panel;

import android.view.View;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;

import app.kotlin.internal.j;

public final class SpaceIconClickListener implements View.OnClickListener {
    public final RecordingActionPanel panel;

    @Override
    public final void onClick(View view) {
        RecordingActionPanel recordingActionPanel = this.panel;
        Callback.onClick_ENTER(view);
        try {
            j.C(recordingActionPanel, "this$0");
            View.OnClickListener availableSpaceIconClickListener =
                    recordingActionPanel.getAvailableSpaceIconClickListener();
            if (availableSpaceIconClickListener != null) {
                // The forwarded view is the storage text, not the clicked icon, so one listener
                // can serve both views; the text view is only needed when a listener is set.
                TextView textView = recordingActionPanel.showSpaceTextView;
                if (textView != null) {
                    availableSpaceIconClickListener.onClick(textView);
                } else {
                    j.c("calleFenShowSpaceTextView");
                    throw null;
                }
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            // onClick_EXIT also runs when the forwarded call throws, and then the error is
            // rethrown.
            Callback.onClick_EXIT();
            throw th;
        }
    }

    public SpaceIconClickListener(RecordingActionPanel recordingActionPanel) {
        this.panel = recordingActionPanel;
    }
}
