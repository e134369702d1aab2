/*
 * Renders a landing line made of a title, a horizontal tile list and a day-pass banner.
 * onCreateHolder inflates the row layout, and the holder adds spacing decoration to the inner list
 * once, when it is built. onBindHolder gives the inner list the model's own adapter and sets the
 * title. It then picks one of three banner states from the login state, the entitlement flag and
 * the model's day-pass end time. The holder is an inner class that reads the presenter's context,
 * so only a presenter instance can create it.
 */
package com.ralrevex.orionandroid.ui.landing.home.lines.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.DaypassActiveView;
import com.ralrevex.horizon.ui.base.recyclerview.itemdecorator.SwimmingLinesItemDecorator;
import com.ralrevex.horizon.ui.landing.lines.presenter.AbstractSwimLineViewHolder;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.ui.landing.home.lines.other.PelveZoLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractTilesLine;
import com.ralrevex.orionandroid.utils.DateFormatUtils;
import com.ralrevex.orionandroid.utils.UiUtil;

/**
 * Handles rendering of My Sports lines.
 */
public class PelveZoLinePresenter extends AbstractSwimLineViewHolder<AbstractTilesLine, PelveZoLinePresenter.PelveZoViewHolder> {

    /**
     * Used to format the day-pass message and, through the inner holder class, to read dimension
     * resources.
     */
    private final Context context;

    public PelveZoLinePresenter(Context context) {
        this.context = context;
    }

    @Override
    public PelveZoViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_my_sports_line_item, parent, false);
        return new PelveZoViewHolder(view);
    }

    @Override
    public void onBindHolder(PelveZoViewHolder holder, AbstractTilesLine model) {
        RecyclerView recyclerView = holder.recyclerView;
        // The adapter belongs to the model, so each bind swaps in the adapter of the line being
        // shown.
        recyclerView.setAdapter(model.getAdapter());
        recyclerView.setNestedScrollingEnabled(false);
        handleItemPositionInLine(recyclerView);

        holder.titleView.setText(model.getTitle());

        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // The model must be a PelveZoLine, or this cast throws ClassCastException.
        long pelveZoDayPassEndTime = ((PelveZoLine) model).getPelveZoDayPassEndTime();
        boolean isPelveZoEntitledUser = horizonConfig.isPelveZoEntitledUser();
        // A zero end time means no day pass. Any other value counts as active; it is not compared
        // with the current time here.
        boolean isPelveZoDaypass = pelveZoDayPassEndTime != 0L;

        // Logged in and not entitled with a day pass shows the active view with the expiry time.
        // Logged in and not entitled without one shows the "day pass needed" text. Logged out or
        // entitled users see neither view.
        if (horizonConfig.isLoggedIn() && !isPelveZoEntitledUser) {
            if (isPelveZoDaypass) {
                String timeUntilExpiration = DateFormatUtils.getLocalTime(pelveZoDayPassEndTime);
                // The localized format string receives the local-time text of the end time as its
                // single argument.
                holder.daypassActiveView.setMessage(String.format(context.getString(R.string.MY_SPORTS_WITH_DAYPASS_MESSAGE), timeUntilExpiration));
                UiUtil.setVisibility(holder.daypassInactiveTextView, View.GONE);
                UiUtil.setVisibility(holder.daypassActiveView, View.VISIBLE);
            } else {
                holder.daypassInactiveTextView.setText(R.string.HOME_MY_SPORTS_FEED_DAYPASS_NEEDED_MESSAGE);
                UiUtil.setVisibility(holder.daypassInactiveTextView, View.VISIBLE);
                UiUtil.setVisibility(holder.daypassActiveView, View.GONE);
            }
        } else {
            // Holders are reused, so the text is cleared and both views are hidden to drop any
            // state left by a previous bind.
            holder.daypassInactiveTextView.setText("");
            UiUtil.setVisibility(View.GONE, holder.daypassInactiveTextView, holder.daypassActiveView);
        }
    }

    /**
     * Non-static, so that the constructor can reach the presenter's context for resources.
     */
    final class PelveZoViewHolder extends RecyclerView.ViewHolder {

        final RecyclerView recyclerView;
        final TextView titleView;
        final DaypassActiveView daypassActiveView;
        final TextView daypassInactiveTextView;

        PelveZoViewHolder(View itemView) {
            super(itemView);
            Resources res = context.getResources();
            // Built here rather than in bind, so each holder gets exactly one decorator; adding it
            // on every bind would stack the offsets on a recycled row.
            SwimmingLinesItemDecorator itemDecorator = new SwimmingLinesItemDecorator(res.getDimensionPixelOffset(R.dimen.sort_filter_genre_start_margin), res
                    .getDimensionPixelOffset(R.dimen.sort_filter_genre_inner_margin), 0);

            recyclerView = itemView.findViewById(R.id.my_sports_line_recycler_view);
            recyclerView.addItemDecoration(itemDecorator);
            titleView = itemView.findViewById(R.id.my_sports_line_title_text_view);
            daypassActiveView = itemView.findViewById(R.id.my_sports_line_daypass_active_view);
            daypassInactiveTextView = itemView.findViewById(R.id.my_sports_line_daypass_inactive_text_view);
        }
    }
}
