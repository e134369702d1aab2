/*
 * ViewHolder that binds one ITitleCardActionButton to the IActionButton view inside its item
 * layout. The tone theme and per-position action mode come from the owning ActionAdapter, and
 * click handling and progress come either from the action itself or from its button controller.
 */
package com.ralrevex.horizon.ui.action;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.titlecard.action.IActionButton;
import com.ralrevex.horizon.ui.titlecard.action.IButtonController;

public final class ActionAdapter$ActionHolder extends RecyclerView.ViewHolder {
    final IActionButton actionButton;
    final ActionAdapter adapter;

    public ActionAdapter$ActionHolder(final ActionAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Assumes the item layout has a view with this id that implements IActionButton; otherwise
        // the cast throws.
        actionButton = (IActionButton) itemView.findViewById(R.id.title_card_action_button);
    }

    public final void bindHolder(final ITitleCardActionButton action, final int position) {
        // action type 7 always uses the fixed tone theme -1 instead of the adapter's one
        actionButton.setToneTheme(action.getTitleCardAction() == 7
                ? -1
                : adapter.getToneTheme());
        actionButton.changeActionState(adapter.getActionMode(position), action.getTextLabel());

        // With a controller, the controller supplies the click listener and the action's own
        // listener and progress flag are ignored; without one, both come from the action.
        IButtonController<IActionButton> controller = action.getButtonController();
        actionButton.setIcon(action.getIconIds());
        if(controller == null) {
            actionButton.setOnClickListener(action.getOnClickListener());
            if (action.hasProgress()) {
                actionButton.showDefaultProgress();
            } else {
                actionButton.hideProgress();
            }
        } else {
            actionButton.setButtonController(controller);
            actionButton.setOnClickListener(controller.getOnClickListener());
        }
    }

    /**
     * Replaces any listener set by bindHolder, so it only sticks if called after binding.
     */
    public final void setOnClickListener(final View.OnClickListener onClickListener) {
        actionButton.setOnClickListener(onClickListener);
    }
}
