package com.ralrevex.horizon.ui.action;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.R;

/**
 * The title card's action list: a primary action (type 0) gets the primary button layout, every other one the
 * secondary layout. The first maxPrimaryActions primary actions show their label; the rest show their icon only.
 */
public class TitleCardActionsAdapter extends ActionAdapter {
    private final int maxPrimaryActions;

    public TitleCardActionsAdapter(ITitleCardActionButton[] actions, int maxPrimaryActions) {
        super(actions);
        this.maxPrimaryActions = maxPrimaryActions;
    }

    /**
     * 1 shows the label beside the icon, 0 the icon only (the modes the title card buttons take).
     */
    @Override
    public int getActionMode(int position) {
        return position < maxPrimaryActions && getItem(position).getActionType() == 0 ? 1 : 0;
    }

    /**
     * The title card's own tone (the primary text colours; guess).
     */
    @Override
    public int getToneTheme() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_title_card_primary_action : R.layout.item_title_card_secondary_action;
        return new ActionAdapter$ActionHolder(this, LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ActionAdapter$ActionHolder) holder).bindHolder(getItem(position), position);
    }
}
