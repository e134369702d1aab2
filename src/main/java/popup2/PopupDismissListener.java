/*
 * Forwards a PopupWindow dismissal to the Dismissable listener currently stored on its
 * AnchoredPopup, and does nothing when none is set.
 */
package popup2;

import android.widget.PopupWindow;

import app.kotlin.internal.Intrinsics;

import callbacks2.Dismissable;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final AnchoredPopup popup;

    public PopupDismissListener(AnchoredPopup anchoredPopup) {
        this.popup = anchoredPopup;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        AnchoredPopup anchoredPopup = this.popup;
        Intrinsics.checkNotNullParameter(anchoredPopup, "this$0");
        // The listener is read at dismissal time, so one set after the popup is shown still
        // receives the call.
        Dismissable.OnDismissListener onDismissListener = anchoredPopup.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
