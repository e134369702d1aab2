/*
 * Supplies ActionsCompactView with the companion layout, the inline button list and the more
 * button looked up by id in that layout, and an ActionListAdapter over the visible items. All
 * binding, popup and visibility logic comes from the superclass.
 */
package com.ralrevex.horizon.ui.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevex.orionandroid.R;

import java.util.List;

import app.actions3.ActionButtonsAdapter;
import app.actions3.ActionItem;
import app.actions3.ActionListAdapter;

public class CompanionActionsCompactView extends ActionsCompactView {

    public CompanionActionsCompactView(Context context) {
        super(context);
    }

    public CompanionActionsCompactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_companion_action_compact;
    }

    @Override
    public ActionButtonsRecyclerView getButtonsView() {
        // The id must resolve to an ActionButtonsRecyclerView in the inflated layout, or the cast
        // fails.
        return (ActionButtonsRecyclerView) findViewById(R.id.companion_action_buttons);
    }

    @Override
    public View getMoreButtonView() {
        return findViewById(R.id.companion_more_actions_button);
    }

    @Override
    public ActionButtonsAdapter createAdapter(List<ActionItem> models) {
        // Built on the first updateButtons call only; later lists go through updateItems.
        return new ActionListAdapter(models);
    }


}
