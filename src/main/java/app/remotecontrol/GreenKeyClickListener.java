/*
 * Sends RemoteKey.EK_GREEN through the remote keyboard activity's presenter when clicked, wrapped
 * in Dynatrace Callback's enter and exit calls.
 */
package app.remotecontrol;

import android.view.View;

import app.remote4.RemoteKey;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.remotecontrol.keyboard.RemoteKeyboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GreenKeyClickListener implements View.OnClickListener {

    public final RemoteKeyboardActivity activity;

    public GreenKeyClickListener(final RemoteKeyboardActivity remoteKeyboardActivity) {
        super();
        this.activity = remoteKeyboardActivity;
    }

    @Override
    public final void onClick(final View view) {
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(this.activity, "this$0");
            KeyboardPresenter presenter = this.activity.presenter;
            // Without a presenter the click throws UninitializedPropertyAccessException and no key
            // is sent.
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            presenter.sendEvent(RemoteKey.EK_GREEN);
        } finally {
            // Kept in finally so the exit call is paired with the enter call even if the presenter
            // check throws.
            Callback.onClick_EXIT();
        }
    }
}
