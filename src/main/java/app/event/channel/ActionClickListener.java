/*
 * Click listener for one action button in RecordingActionsAdapter; on click it passes its stored
 * RecordingAction to the adapter's actionClickListener function. The call sits between
 * Callback.onClick_ENTER and onClick_EXIT, and EXIT is in a finally block so it runs even if the
 * handler throws.
 */
package app.event.channel;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.kotlin.internal.Intrinsics;
import app.modal.RecordingAction;

public final class ActionClickListener implements View.OnClickListener {
    public final RecordingActionsAdapter adapter;
    public final RecordingAction action;

    public ActionClickListener(RecordingActionsAdapter adapter, RecordingAction action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        RecordingActionsAdapter recordingActionsAdapter = adapter;
        RecordingAction recordingAction = action;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.C(recordingActionsAdapter, "this$0");
            Function1<RecordingAction, Unit> function1 = recordingActionsAdapter.actionClickListener;
            Intrinsics.B(recordingAction, "action");
            function1.invoke(recordingAction);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
