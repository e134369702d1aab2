/*
 * Click handler that opens the recordings page for its stored context through
 * RecordingMessagePresenter.navigateToRecordingsPage, calling the click-instrumentation EXIT hook
 * on both normal return and exception.
 */
package app.recordings.dialog;

import android.content.Context;
import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class OpenRecordingsClickListener implements View.OnClickListener {

    public final Context context;

    public OpenRecordingsClickListener(Context context) {
        this.context = context;
    }


    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            RecordingMessagePresenter.navigateToRecordingsPage(context);
            Callback.onClick_EXIT();
            return;
        } catch (Throwable throwable) {
            Callback.onClick_EXIT();
            throw throwable;
        }
    }



}
