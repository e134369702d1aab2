/*
 * Click listener that runs the onCancel action of its RecordingActions, with Callback enter and
 * exit calls around that run.
 */
package app.listings.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ActionClickListener implements View.OnClickListener {
    public final RecordingActions action;

    public ActionClickListener(RecordingActions recordingActions) {
        this.action = recordingActions;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecordingActions actions = this.action;
        // onClick_EXIT runs on the normal path and again in the catch block before the rethrow, so
        // every ENTER is matched even when onCancel throws.
        Callback.onClick_ENTER(view);
        try {
            actions.onCancel.run();
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
