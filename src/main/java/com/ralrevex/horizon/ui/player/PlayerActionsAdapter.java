/*
 * Lists a fixed set of player actions, each made of a title string resource and an icon enum. The
 * constructor copies the given list, so later edits to the caller's list do not reach the adapter.
 * getActions returns that internal copy itself. Binding reads the drawable id from the enum. A
 * zero id means the action has no icon.
 */
package com.ralrevex.horizon.ui.player;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.horizon.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerActionsAdapter extends RecyclerView.Adapter<ActionViewHolder> {
    private final List<PlayerActionsAdapter.Action> actions;
    public PlayerActionsAdapter(List<PlayerActionsAdapter.Action> actions) {
        this.actions = new ArrayList<>(actions);
    }

    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActionViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_player_action, parent, false));
    }

    public void onBindViewHolder(ActionViewHolder viewHolder, int position) {
        int iconRes = actions.get(position).icons.getIconRes();
        // INVISIBLE, unlike GONE, keeps the icon's space, so titles stay aligned. For example,
        // LOGIN has id 0 and shows a blank slot.
        if (iconRes == 0) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setImageResource(iconRes);
            viewHolder.icon.setVisibility(View.VISIBLE);
        }
        viewHolder.title.setText(actions.get(position).getTitle());
    }

    public int getItemCount() {
        return actions.size();
    }

    public List<PlayerActionsAdapter.Action> getActions() {
        return actions;
    }

    public static class Action {
        /**
         * A string resource id, which is passed to setText(int).
         */
        private final int title;
        final PlayerActionsAdapter.ActionsIcons icons;

        public Action(int title, PlayerActionsAdapter.ActionsIcons icons) {
            this.title = title;
            this.icons = icons;
        }

        public int getTitle() {
            return this.title;
        }
    }

    public interface OnItemClickListener {
        void onClick(PlayerActionsAdapter.Action action);
    }

    public enum ActionsIcons {
        LOGIN,
        WATCH,
        WATCH_ON_TV,
        RENT_ON_TV,
        RECORD(R.drawable.ic_replay_white_24dp),
        EDIT_RECORDING,
        SET_REMINDER,
        WATCHLIST,
        SHARE(R.drawable.ic_social),
        START_OVER(R.drawable.ic_v_replay),
        MORE_INFORMATION(R.drawable.hzn4_ic_info);

        private final int iconRes;

        /**
         * Chains to 0, so LOGIN through WATCHLIST, except RECORD, bind with a hidden icon.
         */
        ActionsIcons() {
            this(0);
        }

        ActionsIcons(int iconRes) {
            this.iconRes = iconRes;
        }

        public final int getIconRes() {
            return iconRes;
        }
    }
}
