package com.ralrevex.horizon.ui.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.horizon.ui.R;

/** Row of PlayerActionsAdapter: the action's icon and title. */
class ActionViewHolder extends RecyclerView.ViewHolder {
    final ImageView icon;
    final TextView title;

    ActionViewHolder(PlayerActionsAdapter adapter, View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.player_action_icon);
        title = (TextView) itemView.findViewById(R.id.player_action_title);
    }
}
