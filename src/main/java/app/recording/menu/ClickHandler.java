/*
 * Click listener that opens the recordings screen using the owning menu presenter's activity as
 * context.
 */
package app.recording.menu;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.recording.RecordingNavigator;

public final class ClickHandler implements View.OnClickListener {
    public final RecordingMenuPresenter owner;

    public ClickHandler(RecordingMenuPresenter recordingMenuPresenter) {
        owner = recordingMenuPresenter;
    }

    @Override
    public final void onClick(View v) {
        RecordingMenuPresenter recordingMenuPresenter = owner;
        Callback.onClick_ENTER(v);
        try {
            RecordingNavigator.openRecordings(recordingMenuPresenter.activity);
        }
        finally {
            // The exit call is in finally so every Callback enter is matched by an exit, even when
            // navigation throws.
            Callback.onClick_EXIT();
        }
    }
}
