/*
 * Binds a list of title card actions into popup rows and sends each row's click to that action's
 * handler after closing the popup. Rows are inflated from a popup-specific layout, and every
 * position gets action mode 2 and tone theme 2, whatever the item.
 */
package com.ralrevex.horizon.ui.action.actionsmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.action.AbstractActionAdapter;
import com.ralrevex.horizon.ui.action.ITitleCardActionButton;
import com.ralrevex.horizon.ui.base.popup.IDismissable;
import com.ralrevex.horizon.ui.titlecard.action.IActionButton;
import com.ralrevex.horizon.ui.titlecard.action.IButtonController;

import java.util.List;

public class PopupActionsAdapter extends AbstractActionAdapter {

    /**
     * Passed to every handler in place of the tapped row, so handlers receive the view the popup
     * was built for.
     */
    private final View anchorView;

    public PopupActionsAdapter(View anchorView, List<ITitleCardActionButton> items, IDismissable dismissable) {
        super(items, dismissable);
        this.anchorView = anchorView;
    }

    /**
     * Position is ignored; all popup rows share one mode.
     */
    @Override
    public int getActionMode(int position) {
        return 2;
    }


    @Override
    public ActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_card_popup_action, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Captured by the listener, so a click acts on the item bound at that time.
        final ITitleCardActionButton data = getItem(position);
        if (viewHolder instanceof ActionHolder) {
            ActionHolder holder = (ActionHolder) viewHolder;
            holder.bindHolder(data, position);
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Dismissal runs before any handler, and also when neither listener exists.
                    dismiss();
                    // A button controller takes precedence: its listener is used and the item's
                    // own listener is ignored, even when the controller's listener is null.
                    IButtonController<IActionButton> buttonController = data.getButtonController();
                    if (buttonController == null) {
                        View.OnClickListener onClickListener = data.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(anchorView);
                        }
                    } else {
                        View.OnClickListener onClickListener = buttonController.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(anchorView);
                        }
                    }
                }
            });
        }
    }

    /**
     * Position is ignored; all popup rows share one tone theme.
     */
    @Override
    public int getToneTheme(int position) {
        return 2;
    }

}
