package app.settings2;

import callbacks2.Dismissable;

/**
 * When the popup is dismissed, clears the selection in the owner's teltaRelView.
 */
public class PopupDismissListener implements Dismissable.OnDismissListener {
    public final SettingsFragment2 owner;

    public PopupDismissListener(SettingsFragment2 owner) {
        this.owner = owner;
    }

    @Override // callbacks2.Dismissable.OnDismissListener
    public void onDismiss() {
        owner.teltaRelView.clearSelection();
    }
}
