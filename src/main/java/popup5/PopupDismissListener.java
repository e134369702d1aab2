/*
 * Runs an item's click action once the popup has closed, then removes itself from the popup. It
 * prefers the button controller's click listener over the item's own listener. The clicked view it
 * passes is the adapter's parentView, or the row's itemView when parentView is null.
 */
package popup5;

import android.view.View;

import ui.button.ButtonController;
import ui.button.ButtonView;
import callbacks2.Dismissable;

public class PopupDismissListener implements Dismissable.OnDismissListener {
    public final PopupItemClickListener listener;
    public final View view;

    public PopupDismissListener(PopupItemClickListener popupItemClickListener, View view) {
        this.listener = popupItemClickListener;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        ButtonController<ButtonView> controller = this.listener.item.getController();
        // When the adapter intercepts, the action is skipped, but the listener is still cleared
        // below.
        if (!this.listener.adapter.shouldInterceptClick(this.view, controller)) {
            // With a controller the item's own listener is ignored, even if the controller's
            // listener is null.
            View.OnClickListener onClickListener = controller == null ? this.listener.item.getOnClickListener() : controller.getClickListener();
            if (onClickListener != null) {
                View view = this.listener.adapter.parentView;
                Object obj = view;
                if (view == null) {
                    obj = this.listener.holder.itemView;
                }
                onClickListener.onClick((View) obj);
            }
        }
        // Clearing the listener means a later dismissal of the same popup, such as by touching
        // outside it, does not rerun this item's action.
        Dismissable themeProvider = this.listener.adapter.themeProvider;
        if (themeProvider != null) {
            themeProvider.setOnDismissListener(null);
        }
    }
}
