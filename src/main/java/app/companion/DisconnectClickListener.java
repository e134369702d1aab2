/*
 * Click listener that disconnects its companion controller inside the Callback enter/exit hooks;
 * it backs the disconnect confirmation dialog built in CompanionActionBinder.
 */
package app.companion;

import android.view.View;

import app.companion.model.CompanionController;

import com.dynatrace.android.callback.Callback;

public final class DisconnectClickListener implements View.OnClickListener {

    public final CompanionController companionController;

    public DisconnectClickListener(CompanionController companionController) {
        this.companionController = companionController;
    }

    @Override
    public final void onClick(View view) {
        CompanionController companionController = this.companionController;
        Callback.onClick_ENTER(view);
        try {
            companionController.disconnect();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
