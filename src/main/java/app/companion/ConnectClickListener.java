/*
 * Click listener that calls setMuted(true) on its companion controller inside the Callback
 * enter/exit hooks; CompanionActionBinder hands it to the disconnect confirmation dialog.
 */
package app.companion;

import android.view.View;

import app.companion.model.CompanionController;

import com.dynatrace.android.callback.Callback;

public final class ConnectClickListener implements View.OnClickListener {

    public final CompanionController companionController;

    public ConnectClickListener(CompanionController companionController) {
        this.companionController = companionController;
    }

    @Override
    public final void onClick(View view) {
        CompanionController companionController = this.companionController;
        Callback.onClick_ENTER(view);
        try {
            companionController.setMuted(true);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
