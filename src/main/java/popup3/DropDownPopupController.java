/*
 * Shows and hides an AnchoredPopup at an anchor view, always with the drop-down-or-left placement.
 * setPopup can swap the popup at any time. show and dismiss do nothing while it is null, and
 * dismiss closes the underlying popupWindow directly.
 */
package popup3;

import android.view.View;

import popup2.AnchoredPopup;

public class DropDownPopupController implements PopupController<AnchoredPopup> {

    public AnchoredPopup popup;

    public DropDownPopupController(AnchoredPopup popup) {
        this.popup = popup;
    }

    @Override
    public void show(View anchor) {
        if (popup != null) {
            popup.showWithStrategy(anchor, AnchoredPopup.DropDownStrategy.DROP_DOWN_OR_LEFT);
        }
    }

    @Override
    public void setPopup(AnchoredPopup popup) {
        this.popup = popup;
    }

    @Override
    public void dismiss() {
        if (popup != null) {
            popup.popupWindow.dismiss();
        }
    }
}
