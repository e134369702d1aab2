/*
 * Next button handler for MessageHelpDialog. Each click shows a new ChooseHelpDialog through the
 * dialog's DialogController and fragment manager, the same call HelpBackClickListener makes from
 * the device pages.
 */
package connectivity.help;

import android.view.View;

import com.dynatrace.android.callback.Callback;


public final class MessageNextClickListener implements View.OnClickListener {
    public final MessageHelpDialog dialog;

    public MessageNextClickListener(MessageHelpDialog param1) {
        super();
        dialog = param1;
    }

    @Override public final void onClick(View view) {
        // The exit call is in finally, so it runs even when showDialog throws.
        Callback.onClick_ENTER(view);
        try {
            androidx.fragment.app.FragmentManager fragmentManager = dialog.getFragmentManager();
            // This tag must stay equal to ChooseHelpDialog.getAnalyticsName().
            dialog.connectivityController.getValue().showDialog("CONNECTIVITY_HELP_CHOOSE_DIALOG", fragmentManager, new ChooseHelpDialog(), false);
        }
        finally {
            Callback.onClick_EXIT();
        }
    }
}
