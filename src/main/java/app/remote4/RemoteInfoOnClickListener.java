/*
 * On click, calls onStateChanged on the owning fragment's closeListener, with the Callback enter
 * and exit hooks around the call.
 */
package app.remote4;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteInfoOnClickListener implements View.OnClickListener {
    public final RemoteControlFragment owner;

    public RemoteInfoOnClickListener(RemoteControlFragment remoteControlFragment) {
        this.owner = remoteControlFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = RemoteControlFragment.NO_FLAGS;
        Callback.onClick_ENTER(view);
        try {
            RemoteControlFragment remoteControlFragment = owner;
            Intrinsics.checkNotNullParameter(remoteControlFragment, "this$0");
            StateListener stateListener = remoteControlFragment.closeListener;
            // closeListener may be unset, and then the click only fires the hooks.
            if (stateListener != null) {
                stateListener.onStateChanged();
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }
}
