/*
 * Click handler for the blue key: it sends RemoteKey.EK_BLUE through the activity's presenter,
 * inside Dynatrace Callback's enter and exit calls.
 */
package app.remotecontrol;

import android.view.View;

import app.remote4.RemoteKey;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.remotecontrol.keyboard.RemoteKeyboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BlueKeyClickListener implements View.OnClickListener {

    public final RemoteKeyboardActivity activity;

    public BlueKeyClickListener(final RemoteKeyboardActivity remoteKeyboardActivity) {
        super();
        this.activity = remoteKeyboardActivity;
    }

    @Override
    public final void onClick(final View view) {
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(this.activity, "this$0");
            KeyboardPresenter presenter = this.activity.presenter;
            // If the presenter has not been set yet, the click fails with
            // UninitializedPropertyAccessException and no key is sent.
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            presenter.sendEvent(RemoteKey.EK_BLUE);
        } finally {
            // This runs in finally, so the exit call is made even when the presenter check throws.
            Callback.onClick_EXIT();
        }
    }
}
