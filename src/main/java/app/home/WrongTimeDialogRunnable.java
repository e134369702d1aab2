/*
 * Shows the wrong-time modal only while no earlier one is pending. It proceeds only when
 * timeValidator.isBeforeNow accepts the current system time and hasPendingFlag is clear. It then
 * marks a dialog pending, shows the dialog under the WRONG_TIME_DIALOG tag with
 * ResetFlagClickListener on its button, and reports the page to analytics when the page name is
 * not empty.
 */
package app.home;

import com.ralrevex.orionandroid.R;

import app.dialog.ModalDialog;
import app.dialog4.DialogContent;
import app.query.util.StringUtils;
import time.ClockService;

final class WrongTimeDialogRunnable implements Runnable {
    private final MainActivity2 activity;
    private final ClockService timeValidator;

    WrongTimeDialogRunnable(MainActivity2 activity, ClockService timeValidator) {
        this.activity = activity;
        this.timeValidator = timeValidator;
    }

    @Override
    public final void run() {
        if (!timeValidator.isBeforeNow(System.currentTimeMillis())) {
            return;
        }

        boolean displayBlocked = this.activity.hasPendingFlag;
        if (displayBlocked) {
            return;
        }
        // The flag is set before the dialog is shown, so a second run posted in the meantime
        // returns early.
        this.activity.hasPendingFlag = true;

        DialogContent dlg = new DialogContent(
                this.activity.getString(R.string.ALLOWED_WARNING),
                this.activity.getString(R.string.WRONG_TIME),
                this.activity.getString(R.string.BUTTON_OK),
                null,
                null,
                "WRONG_TIME_DIALOG"
        );

        ModalDialog dialogFragment = ModalDialog.newInstance(dlg);
        dialogFragment.primaryListener = new ResetFlagClickListener(activity);

        this.activity.dialogControllerLazy.getValue().showIfNotShown("WRONG_TIME_DIALOG",
                this.activity.getSupportFragmentManager(), dialogFragment);

        String omniturePage = this.activity.getOmniturePage();
        if (!StringUtils.isEmptyValue(omniturePage)) {
            this.activity.analyticsTrackerLazy.getValue().reportShare(omniturePage);
        }
    }
}
