/*
 * Drives the outer vertical list of a TV guide, where each row is one channel holding its own
 * horizontal schedule list backed by an EpgRecyclerAdapter. The channel list and a selected time
 * are held here and shared by every row; changing either through the public setters rebinds all
 * rows. On each bind, bindData reuses or replaces the row's schedule adapter, gives the inner list
 * its layout manager and swipe handling once, swaps in a fresh scroll listener, and then fetches
 * the station's EPG model asynchronously, applying it on the main thread. Subclasses supply view
 * holder creation and use the protected accessors and smoothScrollToSelectedTime.
 */
package com.ralrevex.orionandroid.ui.epg.base.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.uicomponents.layoutmanager.SmoothToStartLayoutManager;
import com.ralrevex.horizon.ui.tiles.cache.MemoryCache;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;
import com.ralrevex.orionandroid.ui.epg.EpgFragmentRecyclerCallback;
import com.ralrevex.orionandroid.ui.epg.EpgRecyclerCallback;
import com.ralrevex.orionandroid.ui.epg.base.RecyclerViewSwipeManager;
import com.ralrevex.orionandroid.ui.epg.base.listener.IOnEpgItemClickListener;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;
import com.ralrevex.orionandroid.viewmodel.tvguidemodel.EpgModelExecutable;
import com.ralrevex.orionandroid.viewmodel.tvguidemodel.IEpgModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public abstract class TvGuideEpgRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements EpgRecyclerCallback {

    /**
     * Both dependencies stay as unresolved Koin lazies here and are handed as-is to every schedule
     * adapter that bindData creates.
     */
    private final Lazy<IBulkListingManager> bulkListingManager = KoinJavaComponent.inject(IBulkListingManager.class);
    private final Lazy<IListingReplayRule> listingReplayRule = KoinJavaComponent.inject(IListingReplayRule.class);
    private final LayoutInflater layoutInflater;
    private final EpgFragmentRecyclerCallback fragmentCallback;
    /**
     * Selected time used to position schedule rows; it starts as server time, or the constructor
     * argument, and is changed by updateCurrentTime or setCurrentSelectedTime.
     */
    private long currentTime;
    /**
     * Replaced, never mutated, by setChannelItems; the constructor starts it as an empty list.
     */
    private List<IChannelItem> channelItems;
    private final Context context;
    /**
     * Bound to the main looper so EPG results delivered by the call are applied to the schedule
     * adapter on the UI thread.
     */
    private final Handler mainHandler;
    private final IOnEpgItemClickListener itemClickListener;
    private final MemoryCache memoryCache;

    /**
     * Each view is looked up by id and can be null if the row layout lacks it; bindData guards
     * only the out-of-home icon.
     */
    public static class ChannelHolder extends RecyclerView.ViewHolder {
        View rootView;
        AppCompatImageView outOfHomeIconView;
        RecyclerView schedulesRecyclerView;
        View emptyView;
        ProviderLogoView providerLogoView;

        ChannelHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            outOfHomeIconView = itemView.findViewById(R.id.image_view_station_out_of_home_icon);
            schedulesRecyclerView = itemView.findViewById(R.id.program_schedules);
            emptyView = itemView.findViewById(R.id.empty_view);
            providerLogoView = itemView.findViewById(R.id.epgTabletProviderLogoView);
        }

        public RecyclerView getRecyclerView() {
            return schedulesRecyclerView;
        }
    }

    /**
     * Delegates first, which reads server time, then overwrites it with the supplied time.
     */
    public TvGuideEpgRecyclerViewAdapter(@NonNull Context context,
                                         EpgFragmentRecyclerCallback fragmentCallback,
                                         long currentTime,
                                         IOnEpgItemClickListener itemClickListener) {
        this(context, fragmentCallback, itemClickListener);

        this.currentTime = currentTime;
    }

    public TvGuideEpgRecyclerViewAdapter(@NonNull Context context,
                                         EpgFragmentRecyclerCallback fragmentCallback,
                                         IOnEpgItemClickListener itemClickListener) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.fragmentCallback = fragmentCallback;
        this.layoutInflater = LayoutInflater.from(context);

        this.channelItems = new ArrayList<>();
        // Server time is read once here; later changes come only through the time setters.
        currentTime = IServerTime.Impl.get().getServerTime();
        this.itemClickListener = itemClickListener;
        memoryCache = MemoryCache.Impl.get();
    }

    @Override
    public long getItemId(int position) {
        // Unlike getChannel, an out-of-range position throws here instead of returning null.
        IChannelItem item = channelItems.get(position);
        return item.getChannelDbId();
    }

    /**
     * The boxed argument is unboxed on assignment, so null throws; every row is rebound so
     * schedules reflect the new time.
     */
    public void updateCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
        notifyDataSetChanged();
    }

    protected EpgFragmentRecyclerCallback getEpgFragmentCallback() {
        return fragmentCallback;
    }

    protected LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @NonNull
    public List<IChannelItem> getChannelItems() {
        // Returns the live internal list, so a caller's edits bypass change notification.
        return channelItems;
    }

    public void setChannelItems(@NonNull List<IChannelItem> items) {
        // Copying means later edits to the caller's list do not reach the adapter without another
        // call here.
        channelItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public IChannelItem getChannel(int location) {
        // Bounds-checked lookup: with 3 channels, locations -1 and 3 both return null, as does any
        // location on an empty list.
        if (channelItems == null || channelItems.isEmpty() || location < 0 || location >= channelItems.size()) {
            return null;
        } else {
            return channelItems.get(location);
        }
    }

    protected Context getContext() {
        return context;
    }

    protected long getCurrentSelectedTime() {
        return currentTime;
    }

    /**
     * Unlike updateCurrentTime, this does not notify, so bound rows keep their old position until
     * rebound.
     */
    protected void setCurrentSelectedTime(long currentTime) {
        this.currentTime = currentTime;
    }

    protected void bindData(ChannelHolder schedulesHolder, IChannelItem item) {
        // The icon is shown only when the channel has out-of-home enabled and SettingsUtil.isDe()
        // is true; otherwise it is removed from layout.
        boolean showOutOfHomeIcon = item.getOutOfHomeEnabled() &&
                SettingsUtil.isDe();
        if (schedulesHolder.outOfHomeIconView != null) {
            UiUtil.setVisibility(schedulesHolder.outOfHomeIconView, showOutOfHomeIcon ? View.VISIBLE : View.GONE);
        }

        EpgRecyclerAdapter scheduleAdapter = (EpgRecyclerAdapter) schedulesHolder.schedulesRecyclerView.getAdapter();

        // A recycled holder keeps the previous schedule adapter; it is reused only when its
        // channel equals the new item, and any other case builds a new adapter for this channel.
        if (scheduleAdapter == null || !scheduleAdapter.channelItem.equals(item)) {
            scheduleAdapter = new EpgRecyclerAdapter(context, bulkListingManager, listingReplayRule, item, memoryCache, itemClickListener);
            schedulesHolder.schedulesRecyclerView.setAdapter(scheduleAdapter);
        }

        // Re-read after the possible replacement so the scroll listener and the EPG callback
        // target the adapter that is actually attached.
        final EpgRecyclerAdapter boundAdapter = (EpgRecyclerAdapter) schedulesHolder.schedulesRecyclerView.getAdapter();

        // The layout manager survives recycling, so this setup runs once per holder. The scroll
        // listener is rebuilt on every bind from the adapter currently attached.
        if (schedulesHolder.schedulesRecyclerView.getLayoutManager() == null) {
            SmoothToStartLayoutManager smoothLayoutManager = new SmoothToStartLayoutManager(context);
            schedulesHolder.schedulesRecyclerView.setLayoutManager(smoothLayoutManager);
            schedulesHolder.schedulesRecyclerView.setHasFixedSize(true);
            new RecyclerViewSwipeManager().attachRecyclerView(schedulesHolder.schedulesRecyclerView);
        }
        LinearLayoutManager scheduleLayoutManager = (LinearLayoutManager) schedulesHolder.schedulesRecyclerView.getLayoutManager();

        // Without clearing, every rebind of a recycled holder would stack another listener tied to
        // an older adapter.
        schedulesHolder.schedulesRecyclerView.clearOnScrollListeners();
        schedulesHolder.schedulesRecyclerView.addOnScrollListener(boundAdapter.new ScrollListener((SmoothToStartLayoutManager) scheduleLayoutManager, this));

        // One call per bind, keyed by station id; the subscriber removes itself after the first
        // result or error, and errors leave the schedule unchanged.
        final ICall call = ICallBuilder.Impl.newInstance(new EpgModelExecutable(item.getStationId())).build();
        call.subscribe(new IUpdate<IEpgModel>() {
            @Override
            public void onResult(final IEpgModel iEpgModel) {
                mainHandler.post(() -> boundAdapter.updateDataForJump(iEpgModel));
                call.unsubscribe(this);
            }

            @Override
            public void onError(Throwable error) {
                call.unsubscribe(this);
            }
        });

        call.enqueue();
    }

    protected void smoothScrollToSelectedTime(RecyclerView schedulesRecyclerView) {
        // Assumes the row already has a schedule adapter; with no programmes there is nothing to
        // scroll to.
        EpgRecyclerAdapter scheduleAdapter = (EpgRecyclerAdapter) schedulesRecyclerView.getAdapter();
        if (scheduleAdapter.getItems().isEmpty()) {
            return;
        }
        int epgNowPosition = scheduleAdapter.getPositionForTime(currentTime);
        // If the programme at the selected time is on air, for example at position 5, the list
        // scrolls to 4 so the preceding programme stays in view; position 0 is left as is.
        if (scheduleAdapter.isPositionOnAir(epgNowPosition) && epgNowPosition > 0) {
            epgNowPosition--;
        }
        schedulesRecyclerView.smoothScrollToPosition(epgNowPosition);
    }

    @Override
    public void onEpgScrolled() {
    }
}
