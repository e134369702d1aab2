/*
 * Supplies ActionsCompactView with the player layout, the inline button list and more-button views
 * from it, and an ActionListAdapter. It differs from the companion variant only in the layout and
 * view ids.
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

/**
 * bindData is inherited, so a menu listener set here must also be a CompanionMenuButtonListener
 * once the more button is hidden.
 */
public class PlayerActionsCompactView extends ActionsCompactView {

    public PlayerActionsCompactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerActionsCompactView(Context context) {
        super(context);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_player_action_compact;
    }

    @Override
    public ActionButtonsRecyclerView getButtonsView() {
        return (ActionButtonsRecyclerView) findViewById(R.id.player_action_buttons);
    }

    @Override
    public View getMoreButtonView() {
        return findViewById(R.id.player_more_actions_button);
    }

    @Override
    public ActionButtonsAdapter createAdapter(List<ActionItem> models) {
        // Created once, for the first visible list; later lists update it in place.
        return new ActionListAdapter(models);
    }
}
