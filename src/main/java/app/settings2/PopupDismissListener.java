package app.settings2;

import callbacks2.Dismissable;

/**
 * When the popup is dismissed, clears the selection in the owner's teltaRelView.
 */
public class PopupDismissListener implements Dismissable.OnDismissListener {
    public final SettingsPresenter owner;

    public PopupDismissListener(SettingsPresenter owner) {
        this.owner = owner;
    }

    @Override // callbacks2.Dismissable.OnDismissListener
    public void onDismiss() {
        owner.teltaRelView.styleActionButton();
    }
}
