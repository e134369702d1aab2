/*
 * Layout callback that hands the popup view's RecyclerView to AppUtilsKt.focusFirstAccessible, so
 * accessibility focus lands on the list's first row.
 */
package popup5;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.action.actionsmenu.ActionsPopupView;

import app.functional2.l;

import app.fragment.AppUtilsKt;

public final class PopupRecyclerInitializer implements l {
    public final ActionsPopupView popupView;

    public PopupRecyclerInitializer(ActionsPopupView actionsPopupView) {
        this.popupView = actionsPopupView;
    }

    @Override
    public Object invoke(Object o) {
        final ActionsPopupView actionsPopupView = this.popupView;
        final RecyclerView it = (RecyclerView) o;
        // The target list is read from the stored popup view, not from the callback's argument.
        AppUtilsKt.focusFirstAccessible(actionsPopupView.recyclerView);
        return null;
    }
}
