/*
 * Handles a checkbox toggle on a ModalDialogFragment by saving the inverse of the checked state as
 * the analytics setting, then reporting onDismissed to the fragment's listener when one is
 * attached.
 */
package app.migration;

import android.view.View;

import app.dialog.ViewToggleListener;

import app.settings.SettingsStore;

public final class CheckedDismissListener implements ViewToggleListener {
    public final ModalDialogFragment fragment;

    public CheckedDismissListener(ModalDialogFragment modalDialogFragment) {
        this.fragment = modalDialogFragment;
    }

    @Override // app.dialog.ViewToggleListener
    public final void onToggled(View view, boolean checked) {
        ModalDialogFragment modalDialogFragment = this.fragment;
        ((SettingsStore) modalDialogFragment.settingsManager$delegate.getValue()).setAnalyticsEnabled(!checked);
        DialogActionListener dialogActionListener = modalDialogFragment.listener;
        if (dialogActionListener != null) {
            dialogActionListener.onDismissed();
        }
    }
}
