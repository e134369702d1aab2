/*
 * Handles a checkbox toggle on a ModalDialogFragment by saving analytics as enabled only when
 * unchecked, then reporting onProceed to the fragment's listener. CheckedDismissListener makes the
 * same write but reports onDismissed.
 */
package app.migration;

import android.view.View;

import app.dialog.ViewToggleListener;

import app.settings.SettingsStore;

public final class ToggleCheckListener implements ViewToggleListener {
    public final ModalDialogFragment fragment;

    public ToggleCheckListener(ModalDialogFragment modalDialogFragment) {
        this.fragment = modalDialogFragment;
    }

    @Override // app.dialog.ViewToggleListener
    public final void onToggled(View view, boolean checked) {
        ModalDialogFragment modalDialogFragment = this.fragment;
        ((SettingsStore) modalDialogFragment.settingsManager$delegate.getValue()).setAnalyticsEnabled(!checked);
        DialogActionListener dialogActionListener = modalDialogFragment.listener;
        if (dialogActionListener != null) {
            dialogActionListener.onProceed();
        }
    }
}
