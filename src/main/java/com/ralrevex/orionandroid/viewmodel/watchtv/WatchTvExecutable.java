/*
 * Builds the Watch TV model from a filtered channels model and caches the result until the current
 * listing ends by server time or the requested order changes. execute() computes or reuses that
 * cache. While anyone is subscribed, scheduleUpdates arms a main-looper timer for the listing end
 * and a content observer on the live EPG URI, and both call update() to recompute on the serial
 * AsyncTask executor. releaseResources tears down the timer and observers when subscribers leave
 * or the executable is cancelled.
 */
package com.ralrevex.orionandroid.viewmodel.watchtv;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvItemsModel;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;
import com.ralrevex.orionandroid.syncmodel.ISyncModel;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.channel.ChannelsModelWrapperWithFilter;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelsModel;
import com.ralrevex.orionandroid.xcore.processor.ListingEpgProcessor;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class WatchTvExecutable extends BaseExecutable<IWatchTvModel> {

    private final ISyncModel syncModel;
    /**
     * Resolved through Koin on the first getValue() call, which happens only in the cached branch
     * of execute() when the RalriTec path is used.
     */
    private final Lazy<IActiveTeltaRelHolder> activeProfileHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);
    @NonNull
    private final String order;
    @Nullable
    private WatchTvResult cachedResult;
    private Handler handler;
    private boolean canceled;
    private IChannelsModel channelsModel;
    private final ICall<IChannelsModel> channelsCall;

    private final Set<ContentObserver> observers = Collections.synchronizedSet(new HashSet<>());
    private Runnable updateCallback;
    /**
     * Computed once at construction, so later changes to the config mappings do not change the
     * filter.
     */
    private final boolean hasAppMappings;
    private final IViewModelFactory.IRalriTecModelFactory ralriTecModelFactory;

    public WatchTvExecutable(ISyncModel syncModel, @NonNull String order, ICall<IChannelsModel> channelsCall) {
        this.syncModel = syncModel;
        this.order = order;
        this.channelsCall = channelsCall;
        Mappings mappings = HorizonConfig.getInstance().getMappings();
        hasAppMappings = mappings != null && mappings.getAppMap() != null && !mappings.getAppMap().isEmpty();
        ralriTecModelFactory = IViewModelFactory.IRalriTecModelFactory.Impl.get();
    }

    /**
     * Sets the flag read by isCanceled and drops any pending timer and registered observers.
     */
    public void cancel() {
        canceled = true;
        releaseResources();
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public synchronized IWatchTvModel execute() throws Exception {
        syncModel.waitWhileChannelsUpdateLocked();
        List entitledFavoritesChannels;
        IServerTime serverTime = IServerTime.Impl.get();
        WatchTvResult cached = cachedResult;
        // Short-circuit order matters: when cached is null, channelsModel may still be null and is
        // not dereferenced. With a listing end 5,000 ms ahead the cache is reused, and at 0 ms or
        // past it is rebuilt.
        if (cached == null || cached.currentListingWillFinish - serverTime.getServerTime() <= 0
                || !StringUtil.isEquals(channelsModel.getOrder(), order)) {
            this.channelsModel = getChannelsModel();
            WatchTvResult result = new WatchTvResult();
            List<IChannelItem> channelItems = channelsModel.getChannels();
            // Empty and logged in records why no channels are visible, empty and logged out
            // records only the out-of-home flag, and only a non-empty list produces items and a
            // listing end time.
            if (channelItems.isEmpty() && HorizonConfig.getInstance().isLoggedIn()) {
                result.visibleChannelsEmpty = channelsModel.isVisibleChannelsEmpty();
                result.allChannelsExistsIncludingInvisible = channelsModel.isAllChannelsExistsIncludingInvisible();
                result.streamableVisibleChannelsEmpty = channelsModel.isStreamableVisibleChannelsEmpty();
            } else if (channelItems.isEmpty()) {
                result.allChannelsOutOfHomeEnabled = channelsModel.isAllChannelsIsOutOfHomeEnabled();
            } else {
                result.allChannelsExistsIncludingInvisible = channelsModel.isAllChannelsExistsIncludingInvisible();
                result.streamableVisibleChannelsEmpty = channelsModel.isStreamableVisibleChannelsEmpty();

                WatchTvItemsModelByChannels wtItemsByChannelsModel = new WatchTvItemsModelByChannels(channelsModel.getChannels(), channelsModel.getFilter());
                IWatchTvItemsModel watchTvItemsModel = wtItemsByChannelsModel.execute();

                result.watchTvItems = watchTvItemsModel.getListWatchTvItems();
                result.currentListingWillFinish = watchTvItemsModel.getCurrentListingWillFinish();
            }
            // Timers and observers are armed only when someone will receive the next update.
            if (!getSubscribers().isEmpty()) {
                scheduleUpdates(serverTime, result);
            }

            List channels = channelsModel.getFavoriteChannels();
            result.setFavoriteChannels(channels);

            result.hasEntitledChannels = channelsModel.hasEntitledChannels();
            cachedResult = result;
            return cachedResult;
        }

        if (!getSubscribers().isEmpty()) {
            scheduleUpdates(serverTime, cached);
        }

        // On the cached path, favourites come from the RalriTec factory for the active profile, or
        // are empty when RalriTec is unavailable or VP limited mode is on, and they replace the
        // favourites stored in the reused result.
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        if (horizonConfig.isRalriTecAvailable()
                && !horizonConfig.isVPLimitedMode()) {
            entitledFavoritesChannels = (List) ralriTecModelFactory.getFavoriteChannels(activeProfileHolder.getValue().getActiveProfileId()).execute();
        } else {
            entitledFavoritesChannels = Collections.emptyList();
        }
        cached.hasEntitledChannels = channelsModel.hasEntitledChannels();
        cached.setFavoriteChannels(entitledFavoritesChannels);
        return cached;
    }

    public IChannelsModel getChannelsModel() throws Exception {
        // For example, with app mappings present, an unentitled external-app channel that has a
        // station id is kept, while without mappings it is dropped. A channel with an empty
        // station id is always dropped.
        return new ChannelsModelWrapperWithFilter(channelsCall.execute(), new IChannelsModel.IFilter() {
            @Override
            public boolean isChannelShouldBeIgnored(IChannelItem item) {
                if (hasAppMappings && item.isStreamedViaExternalApp()) {
                    return StringUtil.isEmpty(item.getStationId());
                } else {
                    return StringUtil.isEmpty(item.getStationId()) || !item.isEntitled();
                }
            }
        });
    }

    private void releaseResources() {
        if (handler != null) {
            // Passing null removes every pending callback and message, including a listing-end
            // timer posted earlier.
            handler.removeCallbacksAndMessages(null);
        }
        if (!observers.isEmpty()) {
            for (ContentObserver observer : observers) {
                ContextHolder.get().getContentResolver().unregisterContentObserver(observer);
            }
            observers.clear();
        }
        // Nulled so the next scheduleUpdates creates a fresh main-looper handler.
        handler = null;
    }

    public void update() {
        // The serial executor runs update requests one at a time, and execute() is synchronized as
        // well, so timer and observer triggers cannot overlap.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // With no subscribers nothing is computed, so a stale trigger after the last
                    // unsubscribe does no work.
                    if (!getSubscribers().isEmpty()) {
                        IWatchTvModel watchTvModel = execute();
                        sendResultToSubscribers(watchTvModel);
                    }
                } catch (Exception e) {
                    sendErrorToSubscribers(e);
                }
                // Runs after every execution attempt, as the last statement on the serial executor.
                if (updateCallback != null) {
                    updateCallback.run();
                }
            }
        });
    }

    @Override
    public void subscribe(@NonNull IUpdate<IWatchTvModel> updatable) {
        super.subscribe(updatable);
        // A new subscriber re-arms the timer and observer from the existing cache, since they may
        // have been released when the previous subscribers left.
        if (cachedResult != null) {
            IServerTime serverTime = IServerTime.Impl.get();
            scheduleUpdates(serverTime, cachedResult);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        releaseResources();
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<IWatchTvModel> listener) {
        super.unsubscribe(listener);
        // Resources are kept while at least one subscriber remains.
        if (getSubscribers().isEmpty()) {
            releaseResources();
        }
    }

    private void scheduleUpdates(IServerTime serverTime, WatchTvResult result) {
        // Uses the same monitor as execute(), and the lock is reentrant when called from inside
        // it.
        synchronized (this) {
            // Clears the previous timer and observers first, so repeated calls leave only one
            // observer and one timer.
            releaseResources();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            ContentResolver resolver = ContextHolder.get().getContentResolver();
            final ContentObserver epgContentObserver = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    // Clearing the cache forces the next execute() to rebuild from the channels
                    // call instead of reusing old items.
                    cachedResult = null;
                    update();
                }
            };

            observers.add(epgContentObserver);
            resolver.registerContentObserver(ListingEpgProcessor.LIVE_CHANGED_URI, true, epgContentObserver);
            // Long.MAX_VALUE is treated as having no listing end, so only the observer is
            // registered.
            if (result.currentListingWillFinish != Long.MAX_VALUE) {
                // Measured in server time but posted on the uptime clock: a listing ending 60,000
                // ms after server now fires about 60 s later, and one already 500 ms past fires
                // after 1 ms.
                long timeDistance = result.currentListingWillFinish - serverTime.getServerTime();
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        update();
                    }
                }, SystemClock.uptimeMillis() + (timeDistance < 0 ? 1 : timeDistance));
            }
        }
    }

    @NonNull
    public String getOrder() {
        return order;
    }
}
