/*
 * Extends SelectionAdapter with swipe-to-reveal rows, a per-key cache of SelectionItem objects and
 * a set of opened items. Partial rebinds are driven by integer payloads. SELECT and DESELECT only
 * flip the selected flag of a row's selectable view, while RESET or a missing payload makes the
 * subclass run a full bindViewHolder.
 */
package app.recording.grouped;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.ralrevex.orionandroid.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.collections.CollectionPairCallback;
import app.selection.SelectionItem;
import app.selection.SelectionItemFactory;
import app.swipe.SwipeViewBinder;
import app.tiles.RecyclerHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.itemselection.ItemSelectionCallback;

import payload.Payloads;

import ui.layout.ColumnLayout;

public abstract class GroupedAdapter<T, VH extends GroupedAdapter.SwipeViewHolder> extends SelectionAdapter<T, VH> {

    public final Map<T, SelectionItem> itemCache = new HashMap<>();
    public final SwipeViewBinder swipeHelper = new SwipeViewBinder(this);
    /**
     * Copy-on-write, so iterating it never throws ConcurrentModificationException when it changes.
     */
    public final Set<T> openedItems = new CopyOnWriteArraySet<>();
    public final SelectionItemFactory<T> itemFactory;
    public final ItemSelectionCallback<T> itemSelectionCallback;
    public LayoutInflater inflater;
    public Function2<RecyclerView.ViewHolder, Integer, Unit> onBindListener;

    public GroupedAdapter(
            ColumnLayout layout,
            SelectionItemFactory<T> itemFactory,
            ItemSelectionCallback<T> itemSelectionCallback,
            CollectionPairCallback<T> selectionListener,
            Set<T> selectedItems,
            Set<T> openedItems
    ) {
        super(layout, selectionListener, selectedItems);
        // The elements of the given sets are copied in, so later changes to the caller's sets do
        // not reach this adapter.
        this.openedItems.addAll(openedItems);
        this.itemFactory = itemFactory;
        this.itemSelectionCallback = itemSelectionCallback;
    }

    public abstract void bindViewHolder(VH viewHolder, int position);

    /**
     * Returns the cached item for the key, or creates one through the factory on first use. A null
     * factory or a null result is not cached, so the caller gets null and the next call tries
     * again.
     */
    public SelectionItem getItemState(T key) {
        SelectionItem item = itemCache.get(key);

        if (item ==  null) {
            SelectionItemFactory<T> factory = itemFactory;
            if (factory != null) {
                item = factory.create(key);
            } else {
                item = null;
            }

            if (item != null) {
                itemCache.put(key, item);
            }
        }
        return item;
    }

    public List<Integer> getOpenedPositions() {
        return swipeHelper.getOpenedPositions();
    }

    /**
     * The RESET payload makes the payload-aware onBindViewHolder below do a full bind of every row
     * rather than a selection-only update.
     */
    public void resetState() {
        selectedItems.clear();
        notifyAllChanged(Payloads.RESET);
        notifySelectionChanged();
        swipeHelper.reset();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The holder is cast to the subclass's VH type, so the adapter must only create
        // SwipeViewHolder instances.
        bindViewHolder((VH) ((SwipeViewHolder) holder), i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // A queued RESET takes precedence; otherwise the most recent payload in the batch counts.
        final Integer payload = payloads == null || payloads.isEmpty() ? null
                : payloads.contains(Payloads.RESET) ? Payloads.RESET
                : (Integer) payloads.get(payloads.size() - 1);

        // For example, payloads [SELECT, DESELECT] leave the row deselected, and [SELECT, RESET]
        // cause a full bind. Every chosen payload must be an Integer because it is cast. Any other
        // value, such as REFRESH, changes nothing in the row.
        if (payload != null && payload.intValue() != Payloads.RESET.intValue()) {
            if (payload == Payloads.SELECT.intValue()) {
                ((SwipeViewHolder) holder).getSelectableView().setSelected(true);
            } else if (payload == Payloads.DESELECT.intValue()) {
                ((SwipeViewHolder) holder).getSelectableView().setSelected(false);
            }
        } else {
            bindViewHolder((VH) ((SwipeViewHolder) holder), position);
        }
    }

    /**
     * Base holder for swipeable rows. It finds the SwipeLayout by its swipeLayout id and builds
     * one ItemClickListener bound to itself. selectionCallback and item are filled in from outside
     * and read by that listener on click.
     */
    public static abstract class SwipeViewHolder<M> extends RecyclerHolder {

        public ItemSelectionCallback<M> selectionCallback;
        public final SwipeLayout swipeLayout;
        public final View.OnClickListener clickListener;
        public M item;

        public abstract View getContentView();

        public abstract View getSelectableView();

        public SwipeViewHolder(View view) {
            super(view);

            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipeLayout);
            clickListener = new ItemClickListener(this);
        }
    }
}
