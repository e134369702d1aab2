/*
 * Generic base for tile list adapters built on GroupedAdapter. bindViewHolder ties each holder to
 * its item and to the shared click and selection callbacks. It also sets the divider, swipe
 * tracking and the selected flag, and both subclasses here call it first. Swipe is enabled only
 * outside selectable mode, while ActiveStateSource is inactive, and when supportsSwipe allows it.
 * u inflates getLayoutResId and passes the view to createHolder.
 */
package tiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.ralrevex.orionandroid.R;

import app.collections.CollectionPairCallback;
import app.itemselection.ItemSelectionCallback;
import app.recording.grouped.GroupedAdapter;
import app.recording.grouped.SwipeListener;
import app.recording.grouped.SwipeOpenRunnable;
import app.selection.SelectionItem;
import app.selection.SelectionItemFactory;
import app.selection.SelectionMode;
import app.tiles.RecyclerHolder;
import app.playback.ViewUtils;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import ui.layout.ColumnLayout;
import ui.sheet.ActiveStateSource;

import java.util.Set;

public abstract class TileAdapter<V extends View, VH extends TileAdapter.TileViewHolder<V, T>, T> extends GroupedAdapter<T, VH> {
    public final Lazy<ActiveStateSource> serviceLazy;
    private final SwipeListener swipeListener = new SwipeListener(this);

    public TileAdapter(ColumnLayout tileType, SelectionItemFactory<T> selectionItemFactory, ItemSelectionCallback<T> selectionCallback,
                       CollectionPairCallback<T> transformItem, Set<T> selectedItems, Set<T> swipedItems) {
        super(tileType, selectionItemFactory, selectionCallback, transformItem, selectedItems, swipedItems);
        this.serviceLazy = DependencyResolver.inject(ActiveStateSource.class,null,null,6);
    }

    public abstract VH createHolder(View view);

    public abstract boolean supportsSwipe();

    /** @noinspection unchecked*/
    @Override
    public void bindViewHolder(VH holder, int position) {
        // holder.item is overwritten on each bind because holders are recycled across positions.
        Object boundItem = holder.item = items.get(position);
        holder.getSelectableView().setOnClickListener(holder.clickListener);
        holder.selectionCallback = itemSelectionCallback;

        if (holder.getDividerView() != null) {
            // Every row except the last shows its divider. With 3 items, positions 0 and 1 show it
            // and position 2 hides it.
            ViewUtils.setVisibilityIfChanged(holder.getDividerView(), position < getItemCount() - 1 ? View.VISIBLE : View.GONE);
        }

        if (onBindListener != null) {
            onBindListener.invoke(holder, position);
        }

        SwipeLayout swipeLayout = holder.getSwipeLayout();
        if (swipeLayout != null) {
            swipeHelper.bind(holder.itemView, position);
            // Removing before adding keeps the shared swipeListener registered once when a
            // recycled holder is bound again.
            swipeLayout.f.remove(swipeListener);
            swipeLayout.f.add(swipeListener);
            // An item recorded in openedItems whose layout is not open is reopened by a posted
            // runnable, which runs after this bind returns.
            if (containsItem(openedItems, (T) boundItem) && swipeLayout.getOpenStatus() != SwipeLayout.Status.Open) {
                swipeLayout.post(new SwipeOpenRunnable(swipeLayout));
            }
        }

        T item = items.get(position);
        SelectionItem itemSelection = getItemState(item);
        SwipeLayout swipeLayout2 = holder.swipeLayout2;
        // Selectable mode turns swipe off and leaves the selected flag to subclasses. Otherwise
        // the flag is set from selectedItems and swipe may be turned on.
        if (itemSelection != null && itemSelection.getMode() == SelectionMode.SELECTABLE) {
            updateSwipeEnabled(swipeLayout2, false);
        } else {
            boolean isSelected = selectedItems.contains(item);
            holder.getSelectableView().setSelected(isSelected);
            updateSwipeEnabled(swipeLayout2, true);
        }
    }

    public final void updateSwipeEnabled(SwipeLayout swipeLayout, boolean enabled) {
        if (swipeLayout != null) {
            // enabled alone is not enough: swipe also stays off while ActiveStateSource is active
            // or when supportsSwipe returns false. A null layout is skipped.
            boolean updatedSwipeEnabled = enabled && !this.serviceLazy.getValue().isActive() && supportsSwipe();
            swipeLayout.setSwipeEnabled(updatedSwipeEnabled);
        }
    }

    public int getLayoutResId() {
        return R.layout.adapter_item_my_videos_section;
    }

    @Override
    public VH u(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The inflater is created once from the first parent's context and reused for later
        // holders.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(this.getLayoutResId(), parent, false);
        return this.createHolder(view);
    }

    public abstract static class TileViewHolder<V extends View, M> extends GroupedAdapter.SwipeViewHolder<M> {
        public final V tileView;
        public final View swipeMenuView;
        public final View divider;
        public final SwipeLayout swipeLayout2;

        public TileViewHolder(View view) {
            super(view);
            // The divider and swipe layout fields are null when their ids are missing from the
            // layout, and bindViewHolder then skips the divider and swipe steps.
            this.tileView = view.findViewById(R.id.tile);
            this.divider = view.findViewById(R.id.divider);
            this.swipeMenuView = view.findViewById(R.id.swipeMenuView);
            this.swipeLayout2 = view.findViewById(R.id.swipeLayout);
        }

        @Override
        public V getSelectableView() {
            return this.tileView;
        }

        public View getMenuView() {
            return this.swipeMenuView;
        }

        public View getDividerView() {
            return this.divider;
        }

        public SwipeLayout getSwipeLayout() {
            return this.swipeLayout2;
        }
    }
}
