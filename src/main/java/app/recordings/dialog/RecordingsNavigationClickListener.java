/*
 * Click handler that calls RecordingMessagePresenter.navigateToRecordings with its stored context.
 * The instrumentation enter hook runs first, and the exit hook runs whether navigation returns or
 * throws, before the exception is rethrown.
 */
package app.recordings.dialog;

import android.content.Context;
import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class RecordingsNavigationClickListener implements View.OnClickListener {

    public final Context context;

    public RecordingsNavigationClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            RecordingMessagePresenter.navigateToRecordings(context);
            Callback.onClick_EXIT();
            return;
        } catch (Throwable throwable) {
            Callback.onClick_EXIT();
            throw throwable;
        }
    }
}
