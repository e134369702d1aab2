/*
 * Adds tile binding to the selectable adapter. Each bind attaches the item and the click listener
 * to its holder, shows a divider on every row but the last, runs an optional bind callback and
 * registers any swipe layout with a swipe manager, so that opening one row closes the others. The
 * payload-aware onBindViewHolder uses ListItemState payloads to change only a tile's selected flag
 * where possible. Edit modes come from an optional factory and are cached per item. A shared
 * TileBinder and a lazily created LayoutInflater are provided for subclasses.
 */
package com.ralrevex.orionandroid.ui.recycler.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.ralrevex.orionandroid.ui.landing.IEditMode;
import com.ralrevex.horizon.ui.landing.IEditModeFactory;
import com.ralrevex.horizon.ui.landing.ITileBinder;
import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.remotecontrol.R;
import com.ralrevex.orionandroid.ui.base.utils.ListItemState;
import com.ralrevex.orionandroid.ui.landing.TileBinder;
import com.ralrevex.orionandroid.ui.recycler.abstraction.ISelectionListener;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class AbstractTileAdapter<T, VH extends AbstractTileAdapter.TileViewHolder>
        extends AbstractSelectableItemAdapter<T, VH> {

    @Nullable
    private final IEditModeFactory<T> editModeFactory;
    @Nullable
    private final IRecyclerViewClickListener<T> clickListener;
    /**
     * Built once per adapter from the global context and the content-attribution setting.
     */
    private final ITileBinder tileBinder = new TileBinder(ContextHolder.get(), HorizonConfig.getInstance().isEnableContentAttribution());
    /**
     * Keyed by item equals and hashCode, so an equal item reuses the same edit mode across
     * rebinds.
     */
    private final Map<T, IEditMode> editModes = new HashMap<>();
    private final SwipeItemRecyclerMangerImpl swipeManager = new SwipeItemRecyclerMangerImpl(this);
    /**
     * One listener instance is shared by all rows, which lets bindData remove and re-add it by
     * identity.
     */
    private final SimpleSwipeListener swipeListener = new SimpleSwipeListener() {
        @Override
        public void onOpen(SwipeLayout layout) {
            // Keeps at most one row swiped open at a time.
            swipeManager.closeAllExcept(layout);
        }
    };
    private LayoutInflater layoutInflater;
    private Function2<RecyclerView.ViewHolder, Integer, Unit> bindListener;

    protected AbstractTileAdapter(@Nullable IEditModeFactory<T> editModeFactory,
                                  @Nullable IRecyclerViewClickListener<T> clickListener,
                                  @Nullable ISelectionListener<T> selectionListener) {
        super(selectionListener);
        this.editModeFactory = editModeFactory;
        this.clickListener = clickListener;
    }

    @Override
    public void resetSelection() {
        super.resetSelection();
        // A reset also closes any swiped-open rows.
        swipeManager.closeAllItems();
    }

    @Override
    public final void onBindViewHolder(final VH holder, final int position) {
        // Calls with no payloads take the same full bind path.
        bindData(holder, position);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // A queued MODE_CHANGED wins, else the latest payload, which must be an Integer. Null or
        // MODE_CHANGED means a full rebind; SELECTED and UN_SELECTED change only the tile's
        // selected flag; any other value leaves the row as it is.
        final Integer action = payloads == null || payloads.isEmpty() ? null
                : payloads.contains(ListItemState.MODE_CHANGED) ? ListItemState.MODE_CHANGED
                : (Integer) payloads.get(payloads.size() - 1);
        // Example: payloads [SELECTED, UN_SELECTED] only unselect the tile, while [SELECTED,
        // MODE_CHANGED, UN_SELECTED] trigger a full bind.
        if (action == null || action.intValue() == ListItemState.MODE_CHANGED) {
            bindData(holder, position);
        } else if (action.intValue() == ListItemState.SELECTED) {
            holder.getTileView().setSelected(true);
        } else if (action.intValue() == ListItemState.UN_SELECTED) {
            holder.getTileView().setSelected(false);
        }
    }

    public void setOnBindListener(Function2<RecyclerView.ViewHolder, Integer, Unit> listener) {
        this.bindListener = listener;
    }

    @CallSuper
    protected void bindData(VH holder, int position) {
        // onBind stores the item and installs the tile's click handler; the next line supplies the
        // listener that handler calls.
        holder.onBind(getAssets().get(position));
        holder.setOnClickListener(clickListener);
        if (holder.getDivider() != null) {
            final int visibility;
            // Example: with 5 items, positions 0 to 3 show the divider and position 4 hides it.
            if (position < getItemCount() - 1) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            UiUtil.setVisibility(holder.getDivider(), visibility);
        }

        // Reads the field once, so a listener swapped between the check and the call cannot cause
        // a null invoke.
        final Function2<RecyclerView.ViewHolder, Integer, Unit> bindListener = this.bindListener;
        if (bindListener != null) {
            bindListener.invoke(holder, position);
        }

        SwipeLayout swipeLayout = holder.getSwipeLayout();
        if (swipeLayout != null) {
            // Ties the recycled item view to its current position in the swipe manager's open and
            // closed state.
            swipeManager.bindView(holder.itemView, position);
            // Removing the shared listener before adding it keeps repeated binds of a recycled
            // layout from registering it more than once.
            swipeLayout.f.remove(swipeListener);
            swipeLayout.addSwipeListener(swipeListener);
        }
    }

    protected final ITileBinder getTileBinder() {
        return tileBinder;
    }

    @Nullable
    protected IEditMode getItemEditMode(T asset) {
        IEditMode editMode = editModes.get(asset);
        if (editMode == null) {
            editMode = editModeFactory != null ? editModeFactory.create(asset) : null;
            if (editMode != null) {
                editModes.put(asset, editMode);
            }
        }

        return editMode;
    }

    /**
     * Created from the first context passed in; later calls ignore their context argument.
     */
    protected LayoutInflater getLayoutInflater(Context context) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        return layoutInflater;
    }

    /**
     * Holder that remembers its bound item and sends tile clicks to the adapter's item click
     * listener.
     */
    public static abstract class TileViewHolder<T, TileView extends IBasicTileView> extends RecyclerView.ViewHolder {

        private final SwipeLayout swipeLayout;
        private final View.OnClickListener viewClickListener;
        private IRecyclerViewClickListener<T> itemClickListener;
        private T item;

        public TileViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            // The lambda reads the item and listener when the click happens, so it always uses the
            // latest bind. The position it passes may be NO_POSITION.
            viewClickListener = v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getAdapterPosition(), item);
                }
            };
        }

        @Nullable
        public View getDeleteView() {
            return null;
        }

        @Nullable
        public SwipeLayout getSwipeLayout() {
            return swipeLayout;
        }

        @NonNull
        public abstract TileView getTileView();

        protected void onBind(T item) {
            this.item = item;
            getTileView().setOnClickListener(viewClickListener);
        }

        @Nullable
        protected View getDivider() {
            return null;
        }

        public void setOnClickListener(IRecyclerViewClickListener<T> clickListener) {
            this.itemClickListener = clickListener;
        }
    }
}
