/*
 * A recycler adapter whose rows each show a title, a nested horizontal list and a daypass status
 * area. Binding installs the item's own adapter into the row's inner RecyclerView and sets the
 * title. It then picks a daypass state from three inputs: the session's purchase flag, the
 * injected Customer's isPelveZoOnly, and the item's sourceId. The shared IsoDateFormatter turns
 * that sourceId into expiry text.
 */
package app.pelvezo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.BaseRecyclerAdapter;

import app.format.IsoDateFormatter;
import app.lanes.LaneItem;
import app.playback.ViewUtils;
import app.promo.ui.AdapterItem;
import app.session.Customer;
import app.session5.SessionState;
import app.util.text.StringHelper;

import com.ralrevex.horizon.ui.base.DaypassActiveView;
import com.ralrevex.orionandroid.R;

import app.fragment.ViewFragmentKt;

import decoration.ItemSpacingDecoration;

import di.inject.DependencyResolver;

import kotlin.Lazy;


public class PelveZoAdapter extends BaseRecyclerAdapter {

    public final Context context;
    /**
     * Injected lazily. getValue is called on every bind, and the Customer is resolved on the first
     * one.
     */
    public final Lazy<Customer> lazySettings = DependencyResolver.inject(Customer.class, null, null, 6);
    public final IsoDateFormatter durationFormatter = new IsoDateFormatter();

    public PelveZoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, so the RecyclerView can attach the row itself.
        return new PelveZoViewHolder(StringHelper.inflateView(parent, R.layout.view_my_sports_line_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, LaneItem item) {
        PelveZoViewHolder holder = (PelveZoViewHolder) viewHolder;
        AdapterItem adapterItem = (AdapterItem) item;

        RecyclerView recyclerView = holder.recyclerView;
        // Each bind swaps in the item's adapter, so a recycled row shows the new item's inner
        // list.
        recyclerView.setAdapter(adapterItem.getAdapter());
        // With nested scrolling off, the inner list does not pass its scrolls on to enclosing
        // scrolling parents.
        recyclerView.setNestedScrollingEnabled(false);
        attachRecycler(recyclerView);

        holder.titleTextView.setText(adapterItem.getKey());
        holder.titleTextView.setContentDescription(context.getString(R.string.ACC_PELVEZO_NOW_PLAYING));

        SessionState sessionState = SessionState.getInstance();
        // The cast assumes every item is a PelveZoLaneItem. A nonzero sourceId means a daypass,
        // and the same value is formatted as its expiry.
        long sourceId = ((app.pelvezo.line.PelveZoAdapter) adapterItem).sourceId;
        boolean isPelveZoOnly = lazySettings.getValue().isPelveZoOnly();
        boolean isDaypass = sourceId != 0;

        // There are three outcomes. If purchased and not PelveZo-only with a daypass, the expiry
        // message shows and the inactive text is hidden. If purchased and not PelveZo-only without
        // a daypass, the "daypass needed" text shows and the active view is hidden. In any other
        // case, both are hidden.
        if (sessionState.isPurchased() && !isPelveZoOnly) {
            if (isDaypass) {
                String expirationText = durationFormatter.formatDayMonthTime(sourceId);
                // The message resource is used as a format string, and the expiry text is its
                // argument.
                holder.daypassActiveView.setMessage(String.format(context.getString(R.string.MY_SPORTS_WITH_DAYPASS_MESSAGE), expirationText));
                ViewFragmentKt.setGone(holder.daypassInactiveTextView);
                ViewFragmentKt.setVisible(holder.daypassActiveView);
            } else {
                holder.daypassInactiveTextView.setText(R.string.HOME_MY_SPORTS_FEED_DAYPASS_NEEDED_MESSAGE);
                ViewFragmentKt.setVisible(holder.daypassInactiveTextView);
                ViewFragmentKt.setGone(holder.daypassActiveView);
            }
        } else {
            // The text is cleared as well as hidden, so a recycled holder keeps no earlier
            // message.
            holder.daypassInactiveTextView.setText("");
            ViewUtils.setVisibilityAll(View.GONE, holder.daypassInactiveTextView, holder.daypassActiveView);
        }
    }

    /**
     * An inner class, so it can use the adapter's context for the spacing decoration.
     */
    public class PelveZoViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleTextView;
        public final DaypassActiveView daypassActiveView;
        public final RecyclerView recyclerView;
        public final TextView daypassInactiveTextView;

        public PelveZoViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.my_sports_line_recycler_view);
            // The decoration is added once, when the holder is created, not on each bind. This
            // keeps recycled rows from collecting repeated spacing.
            recyclerView.addItemDecoration(new ItemSpacingDecoration(context));

            titleTextView = view.findViewById(R.id.my_sports_line_title_text_view);
            daypassActiveView = view.findViewById(R.id.my_sports_line_daypass_active_view);
            daypassInactiveTextView = view.findViewById(R.id.my_sports_line_daypass_inactive_text_view);
        }
    }
}
