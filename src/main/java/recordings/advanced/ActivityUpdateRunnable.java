/*
 * Runnable that dismisses the host activity when it implements Dismissible and otherwise does
 * nothing.
 */
package recordings.advanced;


import app.kotlin.internal.j;

import ui.sheet.Dismissible;

public final class ActivityUpdateRunnable implements Runnable {
    public final androidx.fragment.app.FragmentActivity activity;

    public ActivityUpdateRunnable(androidx.fragment.app.FragmentActivity hostActivity) {
        this.activity = hostActivity;
    }

    @Override
    public final void run() {
        androidx.fragment.app.FragmentActivity hostActivity = this.activity;
        int i = AdvancedOptionsFragment.DEFAULT_VALUE;
        j.C(hostActivity, "$activity");
        Dismissible dismissible;
        // The instanceof guard means a host activity without Dismissible is skipped instead of
        // failing the cast.
        if (hostActivity instanceof Dismissible) {
            dismissible = (Dismissible) hostActivity;
        } else {
            dismissible = null;
        }
        if (dismissible != null) {
            dismissible.dismiss();
        }
    }
}
