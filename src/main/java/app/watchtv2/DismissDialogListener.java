/*
 * Observer that ignores its value and dismisses the search fragment's order popup window when
 * there is one. Every emission closes the popup, and the call is skipped when orderPopup is null.
 */
package app.watchtv2;

import popup2.AnchoredPopup;
import androidx.lifecycle.Observer;

public final class DismissDialogListener implements Observer {
    public final WatchTvSearchFragment owner;

    @Override
    public final void onChanged(Object obj) {
        WatchTvSearchFragment watchTvSearchFragment = owner;
        Void ignored = (Void) obj;
        AnchoredPopup anchoredPopup = watchTvSearchFragment.orderPopup;
        if (anchoredPopup != null) {
            anchoredPopup.popupWindow.dismiss();
        }
    }

    public DismissDialogListener(WatchTvSearchFragment watchTvSearchFragment) {
        this.owner = watchTvSearchFragment;
    }
}
