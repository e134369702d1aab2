/*
 * Warms the app's caches by sending requests to the xcore data source service and by starting
 * background loaders. Most network preloads go through preCache or execute. These build a
 * cacheable DataSourceRequest with an expiry, skip empty URLs, and pass the request to
 * DataSourceService with a processor key and the okhttp data source key. Results return on the
 * main thread and go to an optional listener. preloadData queues provider and genre requests and
 * then starts or resumes the bulk listing manager, while prepareAfterLogin refreshes channels and
 * DVR boxes and then runs the login-gated steps in insert.
 */
package com.ralrevex.orionandroid.xcore.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.boxes.DvrBoxesService;
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider;
import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.componentprovider.bulk.ICacheHelper;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.provider.ProviderType;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.recordings.IRecordingStateCacheManager;
import com.ralrevex.orionandroid.viewmodel.channel.ChannelsService;
import com.ralrevex.orionandroid.viewmodel.recording.RemoteRecordingService;
import com.ralrevex.orionandroid.xcore.impl.processor.search.PopularSearchProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.search.RecentSearchProcessor;

import kotlin.Lazy;

import renbetec.ParentalRatingGroupsFetch;

import org.koin.java.KoinJavaComponent;

public final class CacheHelper implements ICacheHelper {

    /**
     * Value of the categoryId parameter that prepareListingGenres adds to the genre request.
     */
    private final static String LINEAR_CATEGORY = "linear";
    /**
     * Koin's inject returns a Lazy, so the manager is resolved on the first getValue() in
     * preloadData, not when CacheHelper is built.
     */
    private final Lazy<IBulkListingManager> mBulkListingManager = KoinJavaComponent.inject(IBulkListingManager.class);

    @Override
    public void preloadData(final Context context) {
        prepareProviders(context);
        prepareListingGenres(context);
        IBulkListingManager manager = mBulkListingManager.getValue();
        // hasStarted separates the first call, which needs start(), from later calls, which only
        // resume the running manager.
        if (manager.hasStarted()) {
            manager.resume();
        } else {
            manager.start();
        }
    }

    @Override
    public void prepareAfterLogin(Context context) {
        ChannelsService channelsService = new ChannelsService();
        channelsService.forceUpdate(true);
        channelsService.loadAndStoreAsync();
        DvrBoxesService boxesService = new DvrBoxesService();
        boxesService.loadAndStoreAsync();
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        insert(context, horizonConfig);
    }

    /**
     * Does nothing for an anonymous user. The recording cache also needs the "recordings"
     * permission, and recent and popular search lists are only requested when GarriNix
     * search is off.
     */
    private static void insert(Context context, HorizonConfig horizonConfig) {
        if (horizonConfig.isLoggedIn()) {
            if (IPermissionManager.Impl.get().hasPermissions("recordings")) {
                IRecordingStateCacheManager.Impl.get().start();
            }
            if(!horizonConfig.isGarriNixSearchEnabled()) {
                RecentSearchProcessor.requestRecentSearchItems(context, null);
                PopularSearchProcessor.requestPopularSearchItems(context, null);
            }
        }
    }

    @Override
    public void prepareProviders(Context context) {
        // Issues two requests: one for content providers alone, and one for COD and ProviderGroup
        // together. Both are parsed by the provider array processor and cached for a day.
        prepareProvidersByType(context, ProviderType.contentProvider);
        prepareProvidersByType(context, ProviderType.COD, ProviderType.ProviderGroup);
    }

    private static void prepareProvidersByType(Context context, ProviderType... providerTypes) {
        // The URL is built from all the given types; if it comes back empty, preCache sends
        // nothing.
        prepareProviders(context, null, Api.Providers.getProvidersByType(providerTypes), "xcore:provider:array:process");
    }

    /**
     * Lets callers choose the URL, processor and listener, but the expiry is fixed at one day and
     * forced update is on, as createDataSourceRequest sets it.
     */
    public static void prepareProviders(Context context, Core.SimpleDataSourceServiceListener listener, String url, String processorKey) {
        preCache(context, processorKey, url, DateUtils.DAY_IN_MILLIS, listener);
    }

    @Override
    public void prepareListingGenres(Context context) {
        // DAY_IN_MILLIS is 86,400,000 ms, and the request is built with forced update on.
        DataSourceRequest dataSourceRequest = createDataSourceRequest(Api.Genres.getGenresUrl(), DateUtils.DAY_IN_MILLIS);
        dataSourceRequest.putParam("categoryId", LINEAR_CATEGORY);
        // This path calls execute directly, so the genre URL is not checked for emptiness the way
        // preCache checks its URL.
        execute(context, "xcore:genres_ondemand:array:processor", "xcore:okhttpdatasource", getEmptyListener(), dataSourceRequest);
    }

    /**
     * The parental rating groups load on a pooled thread through the fetch the parental settings
     * use (cached for a day); a failure is dropped, as with the recordings.
     */
    public static void prepareRatingGroups(Context context) {
        ICallBuilder.Impl.CACHED_THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new ParentalRatingGroupsFetch().runIfEnabled();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Uses the six-argument preCache to pass forceUpdate true explicitly. The watch list URL is
     * built with a null id.
     */
    public static void prepareWatchList(Context context) {
        // After a watch list change or a sign-in the cached watch list is loaded again.
        preCache(context, "xcore:watchlist:array:processor", Api.MyVideos.getWatchListLaterById(null), DateUtils.DAY_IN_MILLIS, true, getEmptyListener());
    }

    /**
     * Returns a new listener on each call that does nothing in onDone; its other callbacks keep
     * SimpleDataSourceServiceListener's own behaviour.
     */
    private static Core.SimpleDataSourceServiceListener getEmptyListener() {
        return new Core.SimpleDataSourceServiceListener() {
            @Override
            public void onDone(Bundle resultData) {
                //noop
            }
        };
    }

    @Override
    public void preCacheRecordings() {
        IBoxProvider boxProvider = IBoxProvider.Impl.get();
        boolean hasDVRCapability = boxProvider.hasBox(0, 3);
        HorizonConfig horizonConfig = HorizonConfig.getInstance();

        if (horizonConfig.isLoggedIn()
                && hasDVRCapability
                && !boxProvider.hasBox(0, "EOS")) {
            // The load runs on CACHED_THREAD_POOL, so this method returns before it finishes.
            ICallBuilder.Impl.CACHED_THREAD_POOL.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        new RemoteRecordingService().loadAndStore();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * A null or empty URL (TextUtils.isEmpty) sends no request, so the listener never gets a
     * callback.
     */
    public static void preCache(Context context, String key, String url, Long expire, Core.SimpleDataSourceServiceListener listener) {
        if (!TextUtils.isEmpty(url)) {
            execute(context, key, "xcore:okhttpdatasource", listener, createDataSourceRequest(url, expire));
        }
    }

    /**
     * Same as the five-argument version, except that forceUpdate replaces the true set by
     * createDataSourceRequest.
     */
    public static void preCache(Context context, String key, String url, Long expire, boolean forceUpdate, Core.SimpleDataSourceServiceListener listener) {
        if (!TextUtils.isEmpty(url)) {
            execute(context, key, "xcore:okhttpdatasource", listener, createDataSourceRequest(url, expire, forceUpdate));
        }
    }

    /**
     * The StatusResultReceiver is bound to a Handler on the main looper, so onStart, onError,
     * onDone and onCached all reach the listener on the main thread. The listener may be null, and
     * each callback checks for that.
     */
    public static void execute(Context context, String processorKey, String dataSourceKey, Core.SimpleDataSourceServiceListener listener, DataSourceRequest dataSourceRequest) {
        DataSourceService.execute(context, dataSourceRequest, processorKey, dataSourceKey,
                new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onStart(Bundle resultData) {
                        if (listener != null) {
                            listener.onStart(resultData);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (listener != null) {
                            listener.onError(ex);
                        }
                    }

                    @Override
                    public void onDone(Bundle resultData) {
                        if (listener != null) {
                            listener.onDone(resultData);
                        }
                    }

                    @Override
                    public void onCached(Bundle resultData) {
                        if (listener != null) {
                            listener.onCached(resultData);
                        }
                    }
                });
    }

    /**
     * Every request defaults to cacheable, with the given expiry and forced update on. For
     * example, createDataSourceRequest(url, DAY_IN_MILLIS) gives a cacheable request that expires
     * after 86,400,000 ms and still has forceUpdateData true.
     */
    public static DataSourceRequest createDataSourceRequest(String url, Long expire) {
        DataSourceRequest dataSourceRequest = new DataSourceRequest(url);
        dataSourceRequest.setCacheable(true);
        dataSourceRequest.setCacheExpiration(expire);
        dataSourceRequest.setForceUpdateData(true);
        return dataSourceRequest;
    }

    public static DataSourceRequest createDataSourceRequest(String url, Long expire, boolean forceUpdate) {
        // Builds through the two-argument version first, so forceUpdate overrides the true set
        // there.
        DataSourceRequest dataSourceRequest = createDataSourceRequest(url, expire);
        dataSourceRequest.setForceUpdateData(forceUpdate);
        return dataSourceRequest;
    }
}
