/*
 * Click handler that mutes the companion device through its controller by calling setMuted(true);
 * nothing here ever unmutes it.
 */
package app.companion4;

import android.view.View;

import app.companion.model.CompanionController;

import com.dynatrace.android.callback.Callback;

/**
 * Mutes the companion device when the view is clicked, as its twin ConnectClickListener does.
 */
public final class ConnectionClickListener implements View.OnClickListener {
    public final CompanionController controller;

    @Override
    public final void onClick(View view) {
        CompanionController companionController = controller;
        Callback.onClick_ENTER(view);
        // As in the other click listeners, EXIT runs once on either path, and any throwable from
        // setMuted is rethrown after it.
        try {
            companionController.setMuted(true);
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public ConnectionClickListener(CompanionController companionController) {
        this.controller = companionController;
    }
}
