/*
 * Click listener for the red key that forwards RemoteKey.EK_RED to the activity's presenter
 * between Dynatrace Callback's enter and exit calls.
 */
package app.remotecontrol;

import android.view.View;

import app.remote4.RemoteKey;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.remotecontrol.keyboard.RemoteKeyboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RedKeyClickListener implements View.OnClickListener {

    public final RemoteKeyboardActivity activity;

    public RedKeyClickListener(final RemoteKeyboardActivity remoteKeyboardActivity) {
        super();
        this.activity = remoteKeyboardActivity;
    }

    @Override
    public final void onClick(final View view) {
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(this.activity, "this$0");
            KeyboardPresenter presenter = this.activity.presenter;
            // An unset presenter makes the click throw UninitializedPropertyAccessException, and
            // nothing reaches the presenter.
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            presenter.sendEvent(RemoteKey.EK_RED);
        } finally {
            // The finally block keeps the enter and exit calls paired when the click throws.
            Callback.onClick_EXIT();
        }
    }
}
