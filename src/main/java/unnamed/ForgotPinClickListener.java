package unnamed;

import android.app.Activity;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomUIAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment;

/**
 * The parental PIN screen's forgot-PIN link: the forgot-PIN message with the customer service
 * number and a close button, as the parental control PIN screen shows it.
 */
public final class ForgotPinClickListener implements View.OnClickListener {
    private final NorvaRenVerificationFragment fragment;

    public ForgotPinClickListener(NorvaRenVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        final ICustomAlertDialog dialog = ICustomUIAlertDialog.Impl.newInstance(activity);
        dialog.setTitleText(R.string.PARENTAL_CONTROL_FORGOT_PIN_MESSAGE_HEADER);
        dialog.setMessage(activity.getString(R.string.PARENTAL_CONTROL_FORGOT_PIN_MESSAGE_BODY,
                activity.getString(R.string.PARENTAL_CONTROL_FORGOT_PIN_CUSTOMER_SERVICE_TEL)));
        dialog.setNegativeButton(R.string.BUTTON_CLOSE_CAPS, null);
        IDialogManager.Impl.get().showAlertDialog(dialog);
    }
}
