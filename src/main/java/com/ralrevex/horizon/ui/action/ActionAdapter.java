/*
 * Abstract RecyclerView adapter over an array of title card action buttons. Subclasses supply the
 * view holders, the binding, a per-position action mode and a tone theme, while this class maps
 * positions to array entries and uses each action's type as the view type.
 */
package com.ralrevex.horizon.ui.action;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class ActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ITitleCardActionButton[] actions;

    public ActionAdapter(ITitleCardActionButton[] actions) {
        this.actions = actions;
    }

    public abstract int getActionMode(int position);

    public abstract int getToneTheme();

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final int getItemViewType(int position) {
        return actions[position].getActionType();
    }

    @Override
    public int getItemCount() {
        return actions.length;
    }

    public ITitleCardActionButton getItem(int position) {
        return actions[position];
    }

    public void setData(ITitleCardActionButton[] newActions) {
        // Only swaps the array reference; callers must call notifyDataSetChanged themselves, as
        // TitleCardActionButtons does.
        actions = newActions;
    }
}
