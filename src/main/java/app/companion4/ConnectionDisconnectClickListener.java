/*
 * Click handler that disconnects the companion device through its controller.
 */
package app.companion4;

import android.view.View;

import app.companion.model.CompanionController;

import com.dynatrace.android.callback.Callback;

public final class ConnectionDisconnectClickListener implements View.OnClickListener {
    public final CompanionController controller;

    @Override
    public final void onClick(View view) {
        CompanionController companionController = controller;
        Callback.onClick_ENTER(view);
        // The ENTER and EXIT hooks bracket the call; EXIT runs whether disconnect returns or
        // throws, and a thrown error is passed on to the caller after EXIT.
        try {
            companionController.disconnect();
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public ConnectionDisconnectClickListener(CompanionController companionController) {
        this.controller = companionController;
    }
}
