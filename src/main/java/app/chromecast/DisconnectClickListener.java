/*
 * Click handler that asks the owning dialog's controller to disconnect, wrapped in monitoring
 * enter and exit calls.
 */
package app.chromecast;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DisconnectClickListener implements View.OnClickListener {
    public final ChromecastControllerDialog dialog;

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);

        try {
            rf0.Intrinsics.C(this.dialog, "this$0");
            // onClick_EXIT sits in finally, so it runs even when disconnect throws.
            this.dialog.getController().disconnect();
        } finally {
            Callback.onClick_EXIT();
        }

    }

    public DisconnectClickListener(ChromecastControllerDialog dialog) {
        this.dialog = dialog;
    }
}
