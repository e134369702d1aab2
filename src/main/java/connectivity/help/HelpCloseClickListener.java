/*
 * Close button handler for the network-device help pages. It dismisses the dialog given at
 * construction, and the enter and exit calls bracket the dismiss so that exit runs even if dismiss
 * throws.
 */
package connectivity.help;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class HelpCloseClickListener implements View.OnClickListener {
    public final NetworkDeviceHelpDialog dialog;

    public HelpCloseClickListener(NetworkDeviceHelpDialog param1) {
        super();
        dialog = param1;
    }

    @Override public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            dialog.dismiss();
        }
        finally {
            Callback.onClick_EXIT();
        }
    }
}
