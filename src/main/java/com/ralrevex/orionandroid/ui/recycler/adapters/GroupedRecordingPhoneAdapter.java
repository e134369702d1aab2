/*
 * Binds a flat list of grouped recordings to phone rows, each grouped under a sticky header by
 * season number, and tracks which rows are selected in edit mode. setItems copies the incoming
 * list and rebinds. Selection lives in a HashSet that the view holders update through
 * onSelectItemListener, and every change reports the new count to the registered callback.
 * deleteSelected removes the selected rows from the list while announcing each removal at its
 * current position. Header binding reads the item at the given position for its channel title and
 * season label.
 */
package com.ralrevex.orionandroid.ui.recycler.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.recyclerview.AbstractRecyclerViewAdapter;
import com.ralrevex.horizon.ui.recycler.abstraction.IEditMode;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.extensions.common.IFunction;
import com.ralrevex.orionandroid.extensions.common.IProcedure;
import com.ralrevex.orionandroid.ui.myvideos.GroupedRecordingItemViewHolder;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.recording.IGroupedRecordingItem;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.tile.ITileTextLine;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class GroupedRecordingPhoneAdapter<T extends IGroupedRecordingItem> extends AbstractRecyclerViewAdapter<T, GroupedRecordingItemViewHolder>
    implements IEditMode, GroupedRecordingItemViewHolder.IEditModeStateHolder, StickyRecyclerHeadersAdapter<GroupedRecordingPhoneAdapter.SeasonHeaderViewHolder> {

    /**
     * Resolved lazily through Koin; the constructor reads it once to build boxOnlyTextLine.
     */
    private final Lazy<IResourceDependencies> resourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);

    private final LayoutInflater layoutInflater;

    /**
     * Selection is kept by item equality in a HashSet, so adding an item twice has no effect and
     * membership depends on the items' equals and hashCode.
     */
    private final Collection<T> mSelectedItems = new HashSet<>();
    private List<? extends T> items;
    private boolean dimUnavailable;
    private boolean editModeEnabled;

    private IProcedure<T> onPosterClickListener;
    private IProcedure<T> onItemClickListener;
    private IFunction<Integer, Boolean> onSelectedCountChangeListener;

    private ITileTextLine boxOnlyTextLine;

    /**
     * dimUnavailable is stored and handed to every row bind; the box-only text line is built once
     * here and reused for each available box-only row.
     */
    public GroupedRecordingPhoneAdapter(Context context, boolean dimUnavailable) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dimUnavailable = dimUnavailable;
        boxOnlyTextLine = ITileTextLine.Impl.getBuilder().setText(resourceDependencies.getValue().getRecordingResourceProvider().getBoxOnlyMessage()).build();
    }

    @Override
    public boolean isEditModeEnabled() {
        return editModeEnabled;
    }

    @Override
    public void setEditModeEnabled(boolean enabled) {
        editModeEnabled = enabled;
        if (!enabled) {
            // Unselects only items still in the list and reports the count after each removal,
            // then rebinds so no row shows a checked state.
            for (T recordingItem : items) {
                mSelectedItems.remove(recordingItem);
                onSelectedCountChangeListener.apply(mSelectedItems.size());
            }
        }
        closeAllDeleteViews();
        notifyDataSetChanged();
    }

    @Override
    public void selectAll() {
        // Adds every listed item, reporting the growing count after each add; duplicates of
        // already selected items leave the count unchanged.
        for (T recordingItem : items) {
            mSelectedItems.add(recordingItem);
            onSelectedCountChangeListener.apply(mSelectedItems.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public void unSelectAll() {
        mSelectedItems.clear();
        onSelectedCountChangeListener.apply(mSelectedItems.size());
        notifyDataSetChanged();
    }

    @Override
    public void deleteSelected() {
        int index = 0;

        // index tracks the adapter position of the current element among the rows still present:
        // after a removal it is decremented so the loop's increment leaves it unchanged, e.g. with
        // A,B,C and B selected, B is announced at 1 and C is still checked at 1.
        for (Iterator<?> it = items.iterator(); it.hasNext(); index++) {
            IGroupedRecordingItem groupedRecordingItem = (IGroupedRecordingItem) it.next();
            if (mSelectedItems.contains(groupedRecordingItem)) {
                // The removal is announced at the position the row holds before it leaves the
                // list.
                notifyItemRemoved(index);
                it.remove();
                index--;
            }
        }

        mSelectedItems.clear();
        onSelectedCountChangeListener.apply(mSelectedItems.size());
    }

    public void setOnItemClickListener(IProcedure<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnPosterClickListener(IProcedure<T> listener) {
        onPosterClickListener = listener;
    }

    @Override
    public void setOnSelectedCountChangeListener(IFunction<Integer, Boolean> callback) {
        onSelectedCountChangeListener = callback;
    }

    @Override
    public List<? extends T> getItems() {
        return items;
    }

    @Override
    public void setItems(List<? extends T> list) {
        // Copied into an ArrayList so deleteSelected can remove through the iterator whatever list
        // type the caller passed.
        items = new ArrayList<>(list);
        closeAllDeleteViews();
        notifyDataSetChanged();
    }

    @Override
    public Collection<T> getSelectedItems() {
        // Returns the live set, so callers see later selection changes and any change they make is
        // seen here.
        return mSelectedItems;
    }

    /**
     * Selecting or unselecting a PLANNED recording applies the same choice to every PLANNED item
     * in the list and rebinds all rows; any other item is toggled alone without a rebind, since
     * its own holder reflects the change.
     */
    private final IProcedure<Pair<T, Boolean>> onSelectItemListener = event -> {
        if (RecordingState.PLANNED.getStringKey().equals(event.first.getRecordingState())) {
            for (IGroupedRecordingItem recordingItem : items) {
                if (RecordingState.PLANNED.getStringKey().equals(recordingItem.getRecordingState())) {
                    if (event.second) {
                        mSelectedItems.add((T) recordingItem);
                    } else {
                        mSelectedItems.remove(recordingItem);
                    }
                }
            }
            notifySelectionCountChanged();
            notifyDataSetChanged();
        } else {
            if (event.second) {
                mSelectedItems.add(event.first);
            } else {
                mSelectedItems.remove(event.first);
            }
        }

        notifySelectionCountChanged();
    };

    private void notifySelectionCountChanged() {
        if (onSelectedCountChangeListener != null) {
            onSelectedCountChangeListener.apply(mSelectedItems.size());
        }
    }

    /**
     * Gives the view holders, which receive this adapter as their IEditModeStateHolder, the same
     * flag that isEditModeEnabled returns.
     */
    @Override
    public boolean isEditModeActive() {
        return editModeEnabled;
    }

    @NonNull
    @Override
    public GroupedRecordingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_item_grouped_recording, parent, false);
        GroupedRecordingItemViewHolder<T> holder = new GroupedRecordingItemViewHolder<>(view, this);
        // Listeners are read at creation, so a click listener set after a holder exists does not
        // reach that holder.
        holder.setOnSelectItemListener(onSelectItemListener);
        holder.setOnClickListener(onItemClickListener);
        holder.setOnPosterClickListener(onPosterClickListener);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull GroupedRecordingItemViewHolder holder, int position) {
        IGroupedRecordingItem item = items.get(position);
        // Passes whether the item is currently in the selection set so a recycled row shows the
        // right checked state.
        holder.onBind((T) item, isEditModeEnabled(), dimUnavailable, mSelectedItems.contains(item));
        // Set after onBind so the box-only message replaces whatever third line onBind wrote.
        if (item.isAvailable() && item.isBoxOnly()) {
            holder.getRecordingItemView().setThirdLine(boxOnlyTextLine);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public long getHeaderId(int position) {
        IGroupedRecordingItem item = items.get(position);
        // Using the season number as header id makes consecutive rows of one season share a single
        // sticky header.
        return item.getSeasonNumber();
    }

    @Override
    public SeasonHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_grouped_recordings_header, parent, false);
        return new SeasonHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(SeasonHeaderViewHolder holder, int position) {
        IGroupedRecordingItem groupItem = items.get(position);
        final Integer seasonNumber = groupItem.getSeasonNumber();
        Context context = holder.channelTitleView.getContext();

        if (groupItem.isAdult() && groupItem.isPinLocked()) {
            holder.channelTitleView.setText(context.getString(R.string.TV_GUIDE_ADULT));
        } else {
            holder.channelTitleView.setText(groupItem.getChannelTitle());
        }

        UiUtil.setVisibility(holder.channelTitleView, View.VISIBLE);
        UiUtil.setVisibility(holder.seasonNumberView, View.VISIBLE);

        // Integer.MAX_VALUE is treated as a sentinel and gets an empty season label instead of a
        // formatted number.
        if (seasonNumber == Integer.MAX_VALUE) {
            holder.seasonNumberView.setText("");
        } else {
            holder.seasonNumberView.setText(String.format(context.getString(R.string.SAVED_CONTENT_SEASON_NUMBER), String.valueOf(seasonNumber)));
        }
    }

    @Override
    public void setSeasonsPosterUrl(List posterUrlList) {
        //no need for header images in phone view
    }

    final static class SeasonHeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView channelTitleView;
        final TextView seasonNumberView;

        SeasonHeaderViewHolder(View itemView) {
            super(itemView);
            seasonNumberView = itemView.findViewById(R.id.header_list_item_season_number);
            channelTitleView = itemView.findViewById(R.id.header_list_item_channel_title);
        }
    }
}
