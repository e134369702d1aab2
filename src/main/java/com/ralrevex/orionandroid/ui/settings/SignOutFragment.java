/*
 * Account screen that shows the signed-in user's full name and a sign-out button. The button opens
 * a confirmation dialog whose Log out action calls the session manager. A network receiver
 * registered in onResume and unregistered in onPause calls onNetworkChanged, which hides the
 * button while offline. Progress goes through an IProgressBar from the arguments when one is
 * given, otherwise through the layout's own progress view.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.auth.SessionManager;
import com.ralrevex.orionandroid.offline.receivers.NetworkChangeReceiver;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.ui.base.view.IProgressBar;
import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;
import com.ralrevex.orionandroid.utils.NetworkTypeUtils;

public class SignOutFragment extends OmniturePageFragment implements View.OnClickListener, NetworkChangeReceiver.IOnNetworkChangedListener {

    public static final int RES_ID_USER_FULL_NAME = R.id.id_user_full_name;
    public static final int RES_ID_BTN_SIGN_OUT = R.id.id_sign_out;

    /**
     * Created with the fragment as its listener, so network broadcasts end up in onNetworkChanged.
     */
    private final BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    /**
     * Built on the first click and reused on later clicks; getDialog returns null until then.
     */
    private ICustomAlertDialog signOutDialog;
    private View signOutButton;
    /**
     * Null unless the arguments carry extra_progress_bar_listener; when set, showProgress and
     * hideProgress delegate to it.
     */
    private IProgressBar progressBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ILgiTracker.Impl.get().trackPageSettings("Account");
    }

    @Override
    public void onResume() {
        super.onResume();
        final View view = getView();
        if (view != null) {
            TextView userName = view.findViewById(RES_ID_USER_FULL_NAME);
            // The name is reread from the session on every resume, so it follows changes made
            // while the screen was away.
            userName.setText(HorizonConfig.getInstance().getSession().getUserFullName());
            // The receiver is registered only when the view exists, while onPause unregisters it
            // whenever an activity is present.
            getActivity().registerReceiver(networkReceiver, NetworkChangeReceiver.createIntentFilter());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onClick(View view) {
        final IDialogManager manager = IDialogManager.Impl.get(getContext());
        // A later click shows the same dialog again instead of building a new one.
        if (signOutDialog != null) {
            manager.showAlertDialog(signOutDialog);
        } else {
            signOutDialog = manager.getCustomAlertDialog(getContext());
            signOutDialog.setTitleText(R.string.ABOUT_YOUR_APPS_AND_CONTENT_TEXT);
            signOutDialog.setMessage(R.string.ABOUT_YOUR_APPS_AND_CONTENT_YOUR_ACCOUNT_INFO);
            signOutDialog.setPositiveButton(R.string.LOG_OUT, new SignOutConfirmListener());
            // A null listener means Cancel only closes the dialog.
            signOutDialog.setNegativeButton(R.string.CANCEL, null);
            manager.showAlertDialog(signOutDialog);
        }
    }

    public ICustomAlertDialog getDialog() {
        return signOutDialog;
    }

    @Override
    public void onNetworkChanged() {
        updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        FragmentActivity activity = getActivity();

        // Before onViewCreated assigns signOutButton, or without an activity, nothing changes.
        if (activity != null && signOutButton != null) {
            // Shown while connected and GONE while offline, so the button takes no space when
            // signing out is hidden.
            signOutButton.setVisibility(NetworkTypeUtils.isConnected(activity) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onViewCreated(@NonNull final View view) {
        signOutButton = view.findViewById(R.id.id_sign_out);

        if (getArguments() != null && getArguments().containsKey("extra_progress_bar_listener")) {
            // The listener arrives as a Serializable argument and is cast to IProgressBar.
            progressBar = (IProgressBar) getArguments().getSerializable("extra_progress_bar_listener");
        }
        signOutButton.setOnClickListener(this);
        // Sets the initial visibility right away, so the button matches the current network state
        // before any broadcast arrives.
        updateButtonVisibility();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_sign_out;
    }

    protected void showProgress() {
        if (progressBar != null) {
            progressBar.showProgress();
        } else {
            setProgressVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (progressBar != null) {
            progressBar.hideProgress();
        } else {
            // INVISIBLE keeps the progress view's space in the layout, unlike GONE.
            setProgressVisibility(View.INVISIBLE);
        }
    }

    private void setProgressVisibility(int visibility) {
        final View view = getView();
        if (view != null) {
            View progressView = view.findViewById(android.R.id.progress);
            // Layouts without a progress view simply skip the change.
            if (progressView != null) {
                progressView.setVisibility(visibility);
            }
        }
    }

    /**
     * "Log out" in the sign-out dialog: logs out with progress shown until the logout ends, as the
     * other settings sign-out screen does.
     */
    final class SignOutConfirmListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            FragmentActivity activity = getActivity();
            // A detached fragment ignores the tap, so no progress is shown and no logout starts.
            if (activity != null) {
                showProgress();
                // Progress is hidden in the success callback whatever Boolean the logout reports.
                SessionManager.instance.logout(activity, new ISuccess<Boolean>() {
                    @Override
                    public void success(Boolean loggedOut) {
                        hideProgress();
                    }
                });
            }
        }
    }
}
