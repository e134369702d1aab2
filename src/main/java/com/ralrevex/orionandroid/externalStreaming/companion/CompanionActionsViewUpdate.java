package com.ralrevex.orionandroid.externalStreaming.companion;

import android.view.View;

import com.ralrevex.horizon.ui.action.ActionButtonsView;
import com.ralrevex.horizon.ui.action.ITitleCardActionButton;
import com.ralrevex.horizon.ui.action.ITitleCardActionsData;
import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder;

import java.util.ArrayList;
import java.util.List;

import app.actions3.ActionGroup;
import app.actions3.ActionItem;
import app.actions3.ActionItemModel;
import app.actions3.ActionLabel;

/**
 * Shows the actions CompanionActionsInitializer builds on the mini bar's action buttons view: each
 * built title-card action becomes an action item with its id, label, icons and click.
 */
public final class CompanionActionsViewUpdate implements TitleCardActionsBuilder.IActionsUpdate {
    private final ActionButtonsView view;

    public CompanionActionsViewUpdate(ActionButtonsView view) {
        this.view = view;
    }

    @Override
    public void onActionsUpdate(ITitleCardActionsData data) {
        List<ActionItem> items = new ArrayList<>();
        for (ITitleCardActionButton button : data.getActionsList()) {
            items.add(toItem(button));
        }
        view.onButtonsChanged(new ActionGroup.ActionGroupImpl(toItem(data.getMajorAction()), items));
    }

    private ActionItem toItem(ITitleCardActionButton button) {
        if (button == null) {
            return null;
        }
        // A controller-driven action clicks through its controller's listener.
        View.OnClickListener listener = button.getOnClickListener() != null || button.getButtonController() == null
                ? button.getOnClickListener() : button.getButtonController().getOnClickListener();
        String text = String.valueOf(button.getTextLabel());
        ActionItemModel item = new ActionItemModel(view.getContext(), button.getTitleCardAction(), 1,
                button.getActionType(), button.getVisibility(), new ActionLabel.StringActionLabel(text, text, text),
                listener, button.getIconIds());
        item.toneTheme = button.getToneTheme();
        return item;
    }
}
