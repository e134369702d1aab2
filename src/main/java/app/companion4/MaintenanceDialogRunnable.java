/*
 * When run, builds a maintenance modal whose body is the outage message for the owner's activity,
 * with a close button. It attaches a dismiss listener that decides whether the app continues, and
 * hands the dialog to the dialog controller under the "OUTAGE" tag. The created dialog is stored
 * in owner.dialog.
 */
package app.companion4;

import android.content.res.Resources;

import com.ralrevex.orionandroid.R;

import app.dialog4.DialogContent;
import ui.dialog.DialogController;
import app.errors.text.AppUtils;
import app.dialog.ModalDialog;
import app.format.DateTimeFormatting;

public final class MaintenanceDialogRunnable implements Runnable {
    public final OutageDialogController owner;

    public MaintenanceDialogRunnable(OutageDialogController receiver) {
        super();
        this.owner = receiver;
    }

    @Override
    public final void run() {
        final OutageDialogController owner = this.owner;

        ModalDialog modalDialog;
        Resources resource = owner.activity.getResources();
        // profileService must yield a DateTimeFormatting and channelService a DialogController, or
        // the casts throw; the "OUTAGE" tag given to DialogContent matches the tag passed to
        // showIfNotShown below.
        modalDialog = ModalDialog.factory
                .create(new DialogContent(resource.getString(R.string.DOWN_FOR_MAINTENANCE), AppUtils
                        .getOutageMessage(owner.activity, owner.getOutageController(), (DateTimeFormatting) owner.profileService.getValue()), resource
                        .getString(R.string.CLOSE), null, null, "OUTAGE", 24));
        // On dismissal, MaintenanceDismissListener decides whether to continue after the outage or
        // to finish the activity.
        modalDialog.dismissListener = new MaintenanceDismissListener(owner);
        ((DialogController) owner.channelService.getValue()).showIfNotShown("OUTAGE", owner.activity.getSupportFragmentManager(), modalDialog);
        // The dialog is recorded on the owner unconditionally, whatever the controller did with
        // it.
        owner.dialog = modalDialog;
    }
}
