/*
 * On click, passes the owning fragment to RemoteControlFragment.openKeyboard, with the Callback
 * enter and exit hooks around the call, including when it throws.
 */
package app.remote4;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class RemoteOnClickListener implements View.OnClickListener {
    public final RemoteControlFragment owner;

    public RemoteOnClickListener(RemoteControlFragment remoteControlFragment) {
        this.owner = remoteControlFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = RemoteControlFragment.NO_FLAGS;
        Callback.onClick_ENTER(view);
        try {
            RemoteControlFragment.openKeyboard(this.owner);
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }
}
