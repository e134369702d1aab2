/*
 * Maps a toggle on a MigrationDialogFragment's close control to an outcome chosen by the migration
 * type. Types 0 and 2 report onDismissed; any other type, including null when the fragment had no
 * arguments, reports onCancelled.
 */
package app.migration;

import android.view.View;

import app.dialog.ViewToggleListener;

public final class MigrationActionListener implements ViewToggleListener {
    public final Integer selectedType;
    public final MigrationDialogFragment fragment;

    public MigrationActionListener(Integer num, MigrationDialogFragment migrationDialogFragment) {
        this.selectedType = num;
        this.fragment = migrationDialogFragment;
    }

    @Override // app.dialog.ViewToggleListener
    public final void onToggled(View view, boolean checked) {
        Integer num = this.selectedType;
        MigrationDialogFragment migrationDialogFragment = this.fragment;
        // For example, type 1 or 3 takes the else branch, and the null checks keep a missing type
        // from being unboxed.
        if ((num != null && num.intValue() == 0) || (num != null && num.intValue() == 2)) {
            DialogActionListener dialogActionListener = migrationDialogFragment.listener;
            if (dialogActionListener != null) {
                dialogActionListener.onDismissed();
            }
        } else {
            DialogActionListener dialogActionListener2 = migrationDialogFragment.listener;
            if (dialogActionListener2 != null) {
                dialogActionListener2.onCancelled();
            }
        }
    }
}
