/*
 * Binds network recordings to tiles in a RecyclerView. setItems copies the recordings out of a
 * model into the adapter's own list. Each bind converts one recording into a
 * RecordingTileItem$Impl that the view holder's tile draws, and the click listener given at
 * construction is passed to every view holder.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.landing.ITileBinder;
import com.ralrevex.orionandroid.ui.landing.RecordingTileItem;
import com.ralrevex.orionandroid.ui.landing.TileBinder;
import com.ralrevex.orionandroid.viewmodel.networkrecording.INetworkRecordingItem;
import com.ralrevex.orionandroid.viewmodel.networkrecording.INetworkRecordingModel;

import java.util.ArrayList;
import java.util.List;
import com.ralrevex.orionandroid.ui.landing.RecordingTileItem$Impl;

/**
 * Adapter for network recordings.
 */
public class RecordingsAdapter extends RecyclerView.Adapter<RecordingViewHolder> {

    /**
     * One binder is shared by every view holder; it is built from the ContextHolder context rather
     * than the constructor's context.
     */
    private final TileBinder tileBinder;
    private final IRecordingClickListener clickListener;

    private final List<INetworkRecordingItem> items;
    @NonNull
    private final Context context;

    public RecordingsAdapter(@NonNull Context context, IRecordingClickListener recordingClickListener) {
        tileBinder = new TileBinder(ContextHolder.get(), HorizonConfig.getInstance().isEnableContentAttribution());
        this.context = context;
        items = new ArrayList<>();
        clickListener = recordingClickListener;
    }

    public void setItems(INetworkRecordingModel iCloudRecordingModel) {
        if (iCloudRecordingModel != null) {
            // A null model is ignored and keeps the current items; otherwise the contents are
            // replaced. No change notification is sent, so the caller must refresh the
            // RecyclerView.
            this.items.clear();
            this.items.addAll(iCloudRecordingModel.getNetworkRecordings());
        }
    }

    @Override
    public RecordingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor context, passing parent with attachToRoot false as
        // RecyclerView requires.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recording_tv, parent, false);
        return new RecordingViewHolder(view, tileBinder, clickListener);
    }

    @Override
    public void onBindViewHolder(RecordingViewHolder holder, int position) {
        INetworkRecordingItem item = items.get(position);
        // The item is stored as the view's tag, so code holding only the view can get the
        // recording back.
        holder.itemView.setTag(item);
        boolean isSeries = item.isSeries();
        String title = item.getTitle();
        String provider = item.getProvider();
        String genres = item.getGenres();
        // A null episode count is shown as 0.
        int episodesCount = item.getEpisodesCount() == null ? 0 : item.getEpisodesCount();
        String year = item.getYear();
        Long expirationTime = item.getExpiration();
        String posterUrl = item.getImageUrl();
        boolean isAdult = item.isAdult();

        // Values not taken from the item are fixed: status Integer.MIN_VALUE, always available and
        // never watched.
        RecordingTileItem$Impl tileItem = new RecordingTileItem$Impl()
                .setIsSeries(isSeries)
                .setTitle(title)
                .setProvider(provider)
                .setGenres(genres)
                .setEpisodesCount(episodesCount)
                .setYear(year)
                .setExpirationTime(expirationTime)
                .setStatus(Integer.MIN_VALUE)
                .setPoster(posterUrl)
                .setIsAvailable(true)
                .setIsAdult(isAdult)
                .setIsWatched(false);
        holder.tile.bindRecordings(tileItem, holder.container, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the recording of a clicked tile; the adapter passes it to every
     * RecordingViewHolder.
     */
    public interface IRecordingClickListener {
        void onItemClick(INetworkRecordingItem item);
    }
}
