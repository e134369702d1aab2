/*
 * When the dialog it is attached to is dismissed, gets the navigator from the activity's
 * companionNavigator holder and opens the companion for that activity, passing true.
 */
package app.companion4;

import android.content.DialogInterface;

public final class ActionDismissListener implements DialogInterface.OnDismissListener {
    public final CompanionBaseActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CompanionBaseActivity companionBaseActivity = activity;
        companionBaseActivity.companionNavigator.getValue().open(companionBaseActivity, true);
    }

    public ActionDismissListener(CompanionBaseActivity companionBaseActivity) {
        this.activity = companionBaseActivity;
    }
}
