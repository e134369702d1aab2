/*
 * Maps a toggle on a MigrationDialogFragment's back-arrow control to onProceed for migration types
 * 2 and 3, and to onPostponed for every other type, including null. The call goes to the
 * fragment's listener when one is attached.
 */
package app.migration;

import android.view.View;

import app.dialog.ViewToggleListener;

public final class MigrationTypeListener implements ViewToggleListener {
    public final Integer selectedType;
    public final MigrationDialogFragment fragment;

    public MigrationTypeListener(Integer num, MigrationDialogFragment migrationDialogFragment) {
        this.selectedType = num;
        this.fragment = migrationDialogFragment;
    }

    @Override // app.dialog.ViewToggleListener
    public final void onToggled(View view, boolean checked) {
        Integer num = this.selectedType;
        MigrationDialogFragment migrationDialogFragment = this.fragment;
        // Type 2 proceeds here, while MigrationActionListener dismisses it; type 0 postpones here
        // and dismisses there.
        if ((num != null && num.intValue() == 3) || (num != null && num.intValue() == 2)) {
            DialogActionListener dialogActionListener = migrationDialogFragment.listener;
            if (dialogActionListener != null) {
                dialogActionListener.onProceed();
            }
        } else {
            DialogActionListener dialogActionListener2 = migrationDialogFragment.listener;
            if (dialogActionListener2 != null) {
                dialogActionListener2.onPostponed();
            }
        }
    }
}
