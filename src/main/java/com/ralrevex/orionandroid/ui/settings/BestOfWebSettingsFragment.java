/*
 * Settings screen with one recommendations switch whose state is loaded asynchronously.
 * onViewCreated disables the switch, attaches a toggle listener and starts the query. The query
 * reports back through separate success and error callback objects, which receive this fragment
 * and the switch. A separate dialog helper tells the user the password must be changed first.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;
import com.ralrevex.orionandroid.viewmodel.m4w.M4WAuthManager;

public class BestOfWebSettingsFragment extends SettingsFragment {

    // Shown when the recommendations setting cannot be used until the password is changed.
    void showPasswordChangeRequiredDialog() {
        Context context = getContext();
        // getContext is null once the fragment is detached, so the dialog is skipped instead of
        // being built without a host.
        if (context != null) {
            IDialogManager manager = IDialogManager.Impl.get(context);
            ICustomAlertDialog dialog = manager.getCustomAlertDialog(context);
            dialog.setTitleText(getString(R.string.OP_PASSWORD_CHANGE_REQUIRED));
            // A tap outside the dialog dismisses it as well as the OK button.
            dialog.setCanceledOnTouchOutsideAction(true);
            dialog.setMessage(getString(R.string.OP_PASSWORD_CHANGE_REQUIRED_MESSAGE));
            dialog.setPositiveButton(R.string.OK, new ErrorDialogOkListener(this, manager, dialog));
            manager.showAlertDialog(dialog);
        }
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        final SilentSwitchCompat switchCompat = view.findViewById(R.id.id_accept_recommendations);

        // The switch stays disabled until the query answers, so the user cannot flip a value that
        // has not been loaded.
        switchCompat.setEnabled(false);
        switchCompat.setOnCheckedChangeListener(new RecommendationsToggleListener(this, switchCompat));
        M4WAuthManager.INSTANCE.isRecommendationsEnable(new RecommendationsSuccessCallback(this, switchCompat), new RecommendationsErrorCallback(this));
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_bestofweb_settings;
    }
}
