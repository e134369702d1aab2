/*
 * On click, opens the box picker through RemoteControlFragment.showBoxPicker, with the Callback
 * hooks around the call.
 */
package app.remote4;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class RemoteViewOnClickListener implements View.OnClickListener {
    public final RemoteControlFragment owner;

    public final View view;

    public RemoteViewOnClickListener(RemoteControlFragment remoteControlFragment, View view) {
        this.owner = remoteControlFragment;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        int i = RemoteControlFragment.NO_FLAGS;
        Callback.onClick_ENTER(view);
        try {
            // this.view is the view given at construction, not the clicked view parameter, which
            // only goes to the hook.
            RemoteControlFragment.showBoxPicker(this.owner, this.view);
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }
}
