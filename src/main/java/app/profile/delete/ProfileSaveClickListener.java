/*
 * Click handler for the delete dialog's delete button. It puts the button into a disabled progress
 * state, then runs the hidden-profile check for the dialog's profile id through the dialog's
 * presenter. ProfileCheckCallback receives the outcome.
 */
package app.profile.delete;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.ui.teltarel.TeltaRelFailHost;

public final class ProfileSaveClickListener implements View.OnClickListener {
    public final TeltaRelDeleteDialog dialog;

    @Override
    public final void onClick(View view) {
        TeltaRelDeleteDialog teltaRelDeleteDialog = this.dialog;
        int i = TeltaRelDeleteDialog.DEFAULT_FLAG;
        Callback.onClick_ENTER(view);
        try {
            // The button is disabled before the request starts, so further taps cannot start a
            // second check while one is running.
            teltaRelDeleteDialog.deleteButton.setEnabled(false);
            teltaRelDeleteDialog.deleteButton.startProgressAnimation();
            TeltaRelFailHost presenter = teltaRelDeleteDialog.presenter;
            String deleteProfileId = teltaRelDeleteDialog.deleteProfileId;
            // This cast requires the dialog's presenter to be a ProfileCheckPresenter; any other
            // TeltaRelFailHost throws ClassCastException here. onClick_EXIT still runs before that
            // exception propagates.
            ProfileCheckPresenter presenter2 = (ProfileCheckPresenter) presenter;
            presenter2.profileService
                    .getValue()
                    .isHidden(deleteProfileId)
                    .start(new ProfileCheckCallback(presenter2));
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public ProfileSaveClickListener(TeltaRelDeleteDialog teltaRelDeleteDialog) {
        this.dialog = teltaRelDeleteDialog;
    }
}
