/*
 * Shows the signed-in customer's name and a sign-out button. Tapping the button opens a
 * confirmation dialog, and its positive button is bound to a SignOutConfirmListener for this
 * fragment. signOut locks the activity UI, shows the progress view and asks SessionManager to log
 * out with a LogoutCallback bound to the fragment; hideProgress is public so the lock and spinner
 * can be released from outside. The name label is refreshed from the session's Customer on every
 * resume.
 */
package com.ralrevex.orionandroid.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.utils.LockUI;
import com.ralrevex.orionandroid.xcore.gson.common.Customer;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;

import unnamed.LogoutCallback;
import unnamed.SignOutConfirmListener;

public class SignOutFragment extends AbstractFragment implements View.OnClickListener {

    public final static int RES_ID_USER_FULL_NAME = R.id.tvUserName;
    public final static int RES_ID_BTN_SIGN_OUT = R.id.navigation_settings_signout;

    private CustomAlertDialog alertDialog;


    /**
     * Does nothing while the fragment has no activity, so the UI is locked only when a logout
     * request actually follows.
     */
    public static void signOut(SignOutFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            fragment.showProgress();
            SessionManager.instance.logout(activity, new LogoutCallback(fragment));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OmnitureHelper.trackState("Settings", "Account");
    }

    @Override
    protected void onViewCreated(View view) {
        view.findViewById(RES_ID_BTN_SIGN_OUT).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(RES_ID_USER_FULL_NAME)).setText(getUserFullName());
        }
    }

    /**
     * Builds "Given Family" from the session customer, dropping a null or empty part along with
     * its space. For example, given "Ann" and family "Lee" gives "Ann Lee", given "Ann" with a
     * null family gives "Ann " (the space stays), and a null given with "Lee" gives "Lee". Returns
     * "" when there is no customer.
     */
    public static String getUserFullName() {
        HorizonConfig config = HorizonConfig.getInstance();
        Customer customer = config.getSession().getCustomer();
        String fullName = "";
        if (customer != null) {
            String firstName = customer.getGivenName();
            String lastName = customer.getFamilyName();

            firstName = firstName == null ? "" : firstName.isEmpty() ? "" : firstName + " ";
            lastName = lastName == null ? "" : lastName.isEmpty() ? "" : lastName;

            fullName = firstName + lastName;
        }
        return fullName;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fr_settings_signout;
    }

    /**
     * Locks the activity UI and shows the spinner; hideProgress reverses both steps in the same
     * order.
     */
    protected void showProgress() {
        LockUI.lock(getActivity());
        setProgressVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        LockUI.unlock(getActivity());
        setProgressVisibility(View.INVISIBLE);
    }

    /**
     * Looks up the platform android.R.id.progress view in this layout and does nothing when the
     * layout or that view is absent.
     */
    private void setProgressVisibility(int visibility) {
        View view = getView();
        if (view != null) {
            View vpgbSignOut = view.findViewById(android.R.id.progress);
            if (vpgbSignOut != null) {
                vpgbSignOut.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the first click and cached, so later clicks reshow the same
        // instance with the same positive listener.
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            alertDialog = new CustomAlertDialog(getActivity());
            alertDialog.setTitle(R.string.navigation_settings_signout);
            alertDialog.setMessage(R.string.SettingsAreYouSureYouWantToSignOut);
            alertDialog.setPositiveButton(R.string.SettingsSignOut,
                    new SignOutConfirmListener(this));
            alertDialog.setNegativeButton(R.string.editChannelCancelButton, null);
            alertDialog.show();
        }
    }

    /**
     * Returns the cached dialog, which stays null until the first click on the sign-out button.
     */
    public CustomAlertDialog getDialog() {
        return alertDialog;
    }

}
