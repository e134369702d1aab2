/*
 * Click listener that sends the user to the recordings screen, using the owning presenter's
 * activity as the navigation context.
 */
package app.recording.menu;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.recording.RecordingNavigator;

public final class RetryClickListener implements View.OnClickListener {
    public final RecordingMenuPresenter owner;

    public RetryClickListener(RecordingMenuPresenter recordingMenuPresenter) {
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
            // Running the exit hook in finally keeps enter and exit balanced whether or not
            // openRecordings throws.
            Callback.onClick_EXIT();
        }
    }
}
