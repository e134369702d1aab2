/*
 * Click listener that opens the recordings screen for the owning menu presenter's activity, with
 * the click wrapped in the Callback enter and exit hooks.
 */
package app.recording.menu;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.recording.RecordingNavigator;

public final class ActionClickListener implements View.OnClickListener {
    public final RecordingMenuPresenter owner;

    public ActionClickListener(RecordingMenuPresenter recordingMenuPresenter) {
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
            // The exit hook sits in finally so it still runs if opening the recordings screen
            // throws, keeping each enter paired with an exit.
            Callback.onClick_EXIT();
        }
    }
}
