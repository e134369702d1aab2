/*
 * Shows the sort-order popup anchored to the fragment's order label when that label's view is
 * clicked, with the Dynatrace click callbacks around the call.
 */
package app.watchtv2;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ActionClickListener implements View.OnClickListener {
    public final WatchTvSearchFragment controller;

    @Override
    public final void onClick(View view) {
        WatchTvSearchFragment owner = this.controller;
        int i = WatchTvSearchFragment.DEFAULT_STATE;
        Callback.onClick_ENTER(view);
        try {
            owner.orderPopup.show(owner.orderLabel);
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            // EXIT is also called before rethrowing, so each ENTER is closed even when showing the
            // popup throws.
            Callback.onClick_EXIT();
            throw th;
        }
    }

    public ActionClickListener(WatchTvSearchFragment owner) {
        this.controller = owner;
    }
}
