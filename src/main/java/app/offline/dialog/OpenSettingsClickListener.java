/*
 * Primary button of GenericModalDialog. It dismisses the dialog, builds the download tab intent
 * from the DownloadTabIntentFactory held in dialogService, and starts it through the fragment.
 */
package app.offline.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dynatrace.android.callback.Callback;

import app.offline3.DownloadTabIntentFactory;

public final class OpenSettingsClickListener implements View.OnClickListener {
    public final GenericModalDialog dialog;
    public final Button button;

    public OpenSettingsClickListener(GenericModalDialog genericModalDialog, Button button) {
        this.dialog = genericModalDialog;
        this.button = button;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            this.dialog.dismiss();
            DownloadTabIntentFactory value = (DownloadTabIntentFactory) this.dialog.dialogService.getValue();
            Context context = this.button.getContext();
            // startActivity goes through the fragment, which throws IllegalStateException if it is
            // no longer attached to a host.
            this.dialog.startActivity(value.createShowDownloadTabIntent(context));
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
