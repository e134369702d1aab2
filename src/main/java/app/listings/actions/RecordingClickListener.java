/*
 * Forwards clicks to RecordingView.onButtonClicked, with Callback enter and exit calls around the
 * call.
 */
package app.listings.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class RecordingClickListener implements View.OnClickListener {
    public final RecordingView owner;

    public RecordingClickListener(RecordingView recordingView) {
        this.owner = recordingView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecordingView recordingView = this.owner;
        Callback.onClick_ENTER(view);
        try {
            recordingView.onButtonClicked();
            // EXIT is called here and also in the catch block before any throwable is rethrown, so
            // each ENTER is always matched.
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
