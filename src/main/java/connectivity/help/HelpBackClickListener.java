/*
 * Back button handler for the network-device help pages. Each click asks the owning dialog's
 * DialogController to show a new ChooseHelpDialog through that dialog's fragment manager.
 */
package connectivity.help;

import android.view.View;

import com.dynatrace.android.callback.Callback;


public final class HelpBackClickListener implements View.OnClickListener {
    public final NetworkDeviceHelpDialog dialog;

    public HelpBackClickListener(NetworkDeviceHelpDialog param1) {
        super();
        dialog = param1;
    }

    @Override public final void onClick(View view) {
        // The exit call sits in finally, so it runs even if showing the chooser throws.
        Callback.onClick_ENTER(view);
        try {
            androidx.fragment.app.FragmentManager fragmentManager = dialog.getFragmentManager();
            // Same tag string as ChooseHelpDialog.getAnalyticsName(); keep the two in step.
            dialog.connectivityController.getValue().showDialog("CONNECTIVITY_HELP_CHOOSE_DIALOG", fragmentManager, new ChooseHelpDialog(), false);
        }
        finally {
            Callback.onClick_EXIT();
        }
    }
}
