/*
 * A click listener that runs onConfirm of the given RecordingActions between the enter and exit
 * hooks. finally keeps exit paired even if onConfirm throws.
 */
package app.listings.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public class RunnableClickListener implements View.OnClickListener {
    public final RecordingActions actions;

    public RunnableClickListener(RecordingActions recordingActions) {
        this.actions = recordingActions;
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            this.actions.onConfirm.run();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
