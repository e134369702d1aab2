/*
 * Binds live-channel items to tiles in a RecyclerView. It keeps its own copy of the item list and
 * refreshes only the rows whose program title or end time changed when the list size stays the
 * same. Each tile shows the logo, the still image or a third-party icon, the progress between
 * start and end time, and two text lines. One shared click listener maps a tapped tile back to its
 * item by the position stored in the view tag. Image-loader memory is released when the adapter is
 * detached.
 */
package com.ralrevex.orionandroid.ui.watchtv;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.tiles.cache.MemoryCache;
import com.ralrevex.horizon.ui.tiles.live.ILiveTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;

import java.util.ArrayList;
import java.util.List;

public class WatchTvAdapter extends RecyclerView.Adapter<WatchTvAdapter.WatchTvHolder> implements BaseWatchTvModelFragment.ISetWatchTvData {

    /**
     * Falls back to the application context from ContextHolder when null is passed; it is used
     * only for the image loader.
     */
    private final Context context;
    /**
     * Replaced wholesale by updateItems; the shared click listener reads whichever list is
     * current.
     */
    private List<IWatchTvModel.IWatchTvItem> items;
    private final MemoryCache mMemoryCache;
    private LayoutInflater layoutInflater;
    private boolean gridMode;
    private final OnItemCLickListener itemClickListener;
    /**
     * A single instance serves every row; it relies on onBindViewHolder having set the position
     * tag.
     */
    private final View.OnClickListener viewClickListener;

    WatchTvAdapter(Context context, boolean gridMode, List<IWatchTvModel.IWatchTvItem> items, OnItemCLickListener itemClickListener) {
        this.context = context == null ? ContextHolder.get() : context;
        mMemoryCache = MemoryCache.Impl.get();
        // The list is copied so later changes to the caller's list do not alter what is shown.
        this.items = new ArrayList<>(items);
        this.gridMode = gridMode;
        this.itemClickListener = itemClickListener;
        viewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the position as of the last bind. The item is looked up in the
                // current list when the click happens.
                int pos = (int) view.getTag();
                WatchTvAdapter.this.itemClickListener.onClick(pos, WatchTvAdapter.this.items.get(pos));
            }
        };
    }

    @Override
    public void setData(boolean gridMode, List<IWatchTvModel.IWatchTvItem> items) {
        this.gridMode = gridMode;
        // The list is copied again so the adapter owns its own instance.
        updateItems(new ArrayList<>(items));
    }

    /**
     * With equal sizes, rows are compared position by position, and only changes in current
     * program title or end time trigger notifyItemChanged. For example, 3 old and 3 new items
     * where only index 1 has a new title refresh row 1 alone. A size change refreshes everything.
     */
    private void updateItems(List<IWatchTvModel.IWatchTvItem> newItems) {
        // The old contents are snapshotted before the field is reassigned, so both lists can be
        // compared.
        List<IWatchTvModel.IWatchTvItem> oldItems = new ArrayList<>(items);
        items = newItems;
        if (newItems.size() == oldItems.size()) {
            for (int counter = 0; counter < oldItems.size(); counter++) {
                IWatchTvModel.IWatchTvItem watchTvItemOld = oldItems.get(counter);
                IWatchTvModel.IWatchTvItem watchTvItemNew = newItems.get(counter);

                // A null item counts as having null title and end time, so null against null is
                // unchanged.
                String currentProgramTitleOld = watchTvItemOld == null ? null : watchTvItemOld.getCurrentProgramTitle();
                Long endTimeOld = watchTvItemOld == null ? null : watchTvItemOld.getEndTime();
                String currentProgramTitleNew = watchTvItemNew == null ? null : watchTvItemNew.getCurrentProgramTitle();
                Long endTimeNew = watchTvItemNew == null ? null : watchTvItemNew.getEndTime();

                // Null-safe equality: null versus a value counts as a change, and two nulls do
                // not.
                boolean isCurrentProgramTitleChanged = currentProgramTitleOld == null ? currentProgramTitleNew != null : !currentProgramTitleOld.equals(currentProgramTitleNew);
                boolean isEndTimeChanged = endTimeOld == null ? endTimeNew != null : !endTimeOld.equals(endTimeNew);
                boolean isItemChanged = isCurrentProgramTitleChanged || isEndTimeChanged;

                if (isItemChanged) {
                    notifyItemChanged(counter);
                }
            }
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public WatchTvHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The inflater is created once from the first parent's context and reused afterwards.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        int layoutId = R.layout.adapter_landing_watch_tv;
        return new WatchTvHolder(layoutInflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(WatchTvHolder holder, int position) {
        IWatchTvModel.IWatchTvItem item = items.get(position);
        // Holders are recycled, so the text lines are cleared and the cache is set again before
        // new data is bound.
        holder.mLiveTileView.clearLines();
        holder.mLiveTileView.setMemoryCache(mMemoryCache);
        holder.mLiveTileView.viewChannelLogo(item.getChannelLogo(), item.getChannelTitle());

        Mappings mappings = HorizonConfig.getInstance().getMappings();
        boolean areMappingsEmpty = mappings == null || mappings.getAppMap().isEmpty();

        // The third-party icon needs all of these: the external-app flag, the app name, the stream
        // URL and non-empty app mappings. Otherwise the tile shows the stream image.
        if (item.isStreamedViaExternalApp() && item.getExternalAppName() != null && item.getExternalAppStreamUrl() != null && !areMappingsEmpty) {
            holder.mLiveTileView.showThirdPartyIcon();
            holder.mLiveTileView.viewLiveImage(null, item.getChannelLogo());
        } else {
            holder.mLiveTileView.hideThirdPartyIcon();
            String streamImage = item.getStreamImage();
            holder.mLiveTileView.viewLiveImage(streamImage, item.getChannelLogo());
        }
        Long startTime = item.getStartTime();
        Long endTime = item.getEndTime();
        holder.mLiveTileView.setWatchProgressInterval(startTime, endTime);
        String title = item.getCurrentProgramTitle();
        holder.mLiveTileView.setFirstLine(title, "");

        String startPrograms = item.getCurrentListingStartTime();
        String endPrograms = item.getNextListingStartTime();
        // If either listing time is missing, both become "00:00", so the line reads "00:00 -
        // 00:00" instead of showing a single null.
        if (startPrograms == null || endPrograms == null) {
            startPrograms = "00:00";
            endPrograms = "00:00";
        }
        String line = startPrograms + " - " + endPrograms;
        holder.mLiveTileView.setSecondLine(line, "");

        if (item.isRepeatable()) {
            holder.mLiveTileView.showReplayIcon();
        }
        if (item.isAdult()) {
            holder.mLiveTileView.showAdult();
        }
        // The out-of-home icon requires both the item flag and SettingsUtil.isDe().
        boolean isOutOfHomeIconShown = item.isOutOfHomeEnabled() && SettingsUtil.isDe();
        if (isOutOfHomeIconShown) {
            holder.mLiveTileView.showOutOfHomeIcon();
        }

        // The position is stored here for viewClickListener to read back.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(viewClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The image loader's memory is trimmed completely and cleared once the list is no longer
        // attached.
        ImageLoader.with(context).trimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        ImageLoader.with(context).clearMemory();
    }

    public static class WatchTvHolder extends RecyclerView.ViewHolder {

        public final ILiveTileView mLiveTileView;

        public WatchTvHolder(View itemView) {
            super(itemView);
            // The R.id.tile view in the inflated layout must implement ILiveTileView, or this cast
            // fails.
            mLiveTileView = (ILiveTileView) itemView.findViewById(R.id.tile);
        }
    }

    public interface OnItemCLickListener {
        void onClick(int position, IWatchTvModel.IWatchTvItem item);
    }
}
