/*
 * Turns channel, set-top-box, watchlist, parental, opt-in and learn-event actions into JSON
 * requests and local database changes for the TvPushCallback interface. Request bodies come from
 * jsonSerializer.get().toJson and are paired with a URL from one of the lazily resolved URL
 * providers, then handed to DataSourceService.B or TaskLauncher. Local database writes run as
 * ThrowingTask jobs on Scheduler.Executors2. Channel-order sync follows one path: onResult marks a
 * station visible and calls onError, which clears the content cache, reads the ordered channel
 * table on a thread the caller waits for, and passes the list to requestStations, whose outcome
 * CacheControlCallback handles.
 */
package app.channel;

import app.watchlist.WatchlistFetchTask;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.source.DataSourceRequestEntity;

import app.data.repository.ContentRepository;

import com.ralrevex.orionandroid.dbentities.garriNixSearch.GarriNixVoiceSearchResponseCache;
import com.ralrevex.orionandroid.dbentities.util.ActionStatus;
import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModelKt;
import com.ralrevex.orionandroid.model.stb.BoxSettingsUpdateBody;
import com.ralrevex.orionandroid.model.stb.BoxSettingsUpdateBodySettings;
import com.ralrevex.orionandroid.model.stb.StbCustomDetails;
import com.ralrevex.orionandroid.model.stb.StbFriendlyName;
import com.ralrevex.orionandroid.model.titlecard.PushToTvDetails;
import com.ralrevex.orionandroid.model.tvsettings.ChannelParams;
import com.ralrevex.orionandroid.model.tvsettings.Stations;
import com.ralrevex.orionandroid.ui.titlecard.other.IPushBundle;
import com.ralrevex.orionandroid.model.websession.OptInStatusEndpointModel;
import com.ralrevex.orionandroid.xcore.gson.websession.ParentalSettings;

import java.util.ArrayList;
import java.util.Iterator;

import app.session5.AccountCapabilities;
import app.session5.SessionState;

import app.remote3.TvPushCallback;
import app.remote3.WatchlistKind;

import app.theme2.CursorUtils;

import app.channels.ChannelUrls;

import app.urls.ServiceUrls;

import app.account.ApiUrls;

import app.player.mode.PlayerController;

import app.session.Customer;

import functional.Lazy;

import di.inject.DependencyResolver;

import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;

import app.permission.PermissionChecker;

import app.callbacks2.LifecycleCallbacks;

import provider2.Provider2;

import url.recommendation.UrlProvider;

import app.search2.OnTrigger;

import dvr.provider.ContentProviderApi;

import app.database.SqlDatabase;

import app.cursor2.CursorWrapper2;

import app.query.Query;
import app.query.TaskLauncher;

import app.query.util.HashUtils;
import app.query.util.StringUtils;

import app.task.ThrowingTask;

import app.task.Scheduler;

import app.http3.SessionRequestExecutor;

import auth.SessionDataSource;
import auth.TokenRefreshDataSource;

import processing.RecommendationResultProcessor;

import request.cache.PostRequest;
import request.cache.PutRequest;

import app.callbacks.HandlerCallback;

import app.parse.gson.EmptyResultCallback;

import callbacks2.ErrorHandler;
import callbacks2.ResultCallback;
import callbacks2.ResultListener;

public class SyncManager implements TvPushCallback {
    /**
     * Each dependency is resolved through DependencyResolver.inject and read with getValue() only
     * where a method needs it. The field names do not match their types, so go by the type when
     * changing a call site.
     */
    public final Lazy<AccountCapabilities> playerConfigProvider = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
    public final Lazy<ChannelUrls> userSession = DependencyResolver.inject(ChannelUrls.class, null, null, 6);
    public final Lazy<app.urls3.ServiceUrls> channelRepository = DependencyResolver.inject(app.urls3.ServiceUrls.class, null, null, 6);
    public final Lazy<ServiceUrls> requestUrlBuilder = DependencyResolver.inject(ServiceUrls.class, null, null, 6);
    public final Lazy<ContentRepository> epgCache = DependencyResolver.inject(ContentRepository.class, null, null, 6);
    public final Lazy<ApiUrls> endpointProvider = DependencyResolver.inject(ApiUrls.class, null, null, 6);
    public final Lazy<PlayerController> watchlistStore = DependencyResolver.inject(PlayerController.class, null, null, 6);
    public final Lazy<Customer> sessionInfo = DependencyResolver.inject(Customer.class, null, null, 6);

    /**
     * These come from the constructor. jsonSerializer builds every request body, lockManager
     * brackets the blocking station threads, and onCompleteCallback runs after the cache cleanup.
     */
    public final ProfileManager profileProvider;
    public final Provider2 jsonSerializer;
    public final OnTrigger onCompleteCallback;
    public final PermissionChecker featureToggle;
    public final LifecycleCallbacks lockManager;
    public final UrlProvider settingsStore;

    public SyncManager(final ProfileManager profileProvider,
                       final Provider2 jsonSerializer,
                       final OnTrigger onCompleteCallback,
                       final PermissionChecker featureToggle,
                       final LifecycleCallbacks lockManager, UrlProvider settingsStore) {
        this.profileProvider = profileProvider;
        this.jsonSerializer = jsonSerializer;
        this.onCompleteCallback = onCompleteCallback;
        this.featureToggle = featureToggle;
        this.lockManager = lockManager;
        this.settingsStore = settingsStore;
    }

    /**
     * Does nothing unless SessionState reports a purchase, and in that case the callback is never
     * invoked. Otherwise the stations list is serialized and PUT to the stations URL, and its
     * outcome is handled by a CacheControlCallback bound to a main-looper Handler.
     */
    public static void requestStations(final SyncManager syncManager, final Stations stations, final ErrorHandler<Exception> callback) {
        if (SessionState.getInstance().isPurchased()) {
            String body = syncManager.jsonSerializer.get().toJson(stations);
            PutRequest request = new PutRequest(syncManager.userSession.getValue().getStationsUrl(), body);
            DataSourceService.B(CursorUtils.getContext(), request, EmptyResultCallback.class, SessionRequestExecutor.class, new CacheControlCallback(syncManager, new Handler(Looper.getMainLooper()), callback));
        }
    }

    @Override
    public void showTvPushError(final int i, final String str, final ResultCallback resultCallback) {
        // The value goes in the second argument of BoxSettingsUpdateBodySettings with the first
        // left null. showRecordingError fills the opposite slot, so keep the two in step.
        String body = jsonSerializer.get().toJson(new BoxSettingsUpdateBody(new BoxSettingsUpdateBodySettings(null, Integer.valueOf(i))));
        DataSourceService.B(CursorUtils.getContext(), buildUrlRequest(str, body), RecommendationResultProcessor.class, TokenRefreshDataSource.class, resultCallback);
    }

    /**
     * The device URL is built from the customer segment and the given id string. showTvPushError,
     * showRecordingError and the friendly-name branch of renameStb all PUT through it, using
     * TokenRefreshDataSource.
     */
    public final PutRequest buildUrlRequest(String str, String body) {
        return new PutRequest(requestUrlBuilder.getValue().deviceUrl(sessionInfo.getValue().getCustomerSegment(), str), body);
    }

    @Override
    public void sendPushToTv(IPushBundle iPushBundle, PushToTvDetails pushToTvDetails, final ResultListener<Boolean> resultListener) {
        // Maps the request outcome to a boolean: TRUE on success and FALSE on any failure. The
        // Handler is on the main looper.
        HandlerCallback callback = new HandlerCallback(new Handler(Looper.getMainLooper())) {
            @Override
            public void onSuccess(Bundle bundle) {
                resultListener.onResult(Boolean.TRUE);
            }

            @Override
            public void onFailure(Exception ex) {
                resultListener.onResult(Boolean.FALSE);
            }
        };
        String body = jsonSerializer.get().toJson(iPushBundle);
        DataSourceService.B(CursorUtils.getContext(), new PostRequest(pushToTvDetails.getUrl(), body), EmptyResultCallback.class, SessionRequestExecutor.class, callback);
    }

    @Override
    public void showStbError(String str, String str2, final ResultCallback resultCallback) {
        // The first string is the request body and the second selects the customer-details URL.
        // Callers must not swap them.
        DataSourceService.B(CursorUtils.getContext(), new PutRequest(requestUrlBuilder.getValue().customerDetailsUrl(str2), str), EmptyResultCallback.class, SessionRequestExecutor.class, resultCallback);
    }

    @Override
    public void showRecordingError(final int i, final String str, final ResultCallback resultCallback) {
        String body = jsonSerializer.get().toJson(new BoxSettingsUpdateBody(new BoxSettingsUpdateBodySettings(Integer.valueOf(i), null)));
        DataSourceService.B(CursorUtils.getContext(), buildUrlRequest(str, body), RecommendationResultProcessor.class, TokenRefreshDataSource.class, resultCallback);
    }

    @Override
    public void applyParentalSettings(ParentalSettings parentalSettings) throws Exception {
        String parentalSetUrl = endpointProvider.getValue().getParentalSetUrl();
        // The parental settings are posted uncached and forced. Unlike CacheControlCallback, this
        // builder is run with execute() and not submit().
        PostRequest postRequest = new PostRequest(parentalSetUrl, jsonSerializer.get().toJson(parentalSettings));
        postRequest.setCacheable(false);
        postRequest.setForceUpdate(true);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.resultClass = EmptyResultCallback.class;
        builder.serviceClass = SessionRequestExecutor.class;
        builder.request = postRequest;
        builder.execute();
    }

    /**
     * Returns TRUE only when the active profile id is non-empty, a profile exists, and nothing
     * after reset() throws. Exceptions inside the try turn into FALSE, but reset() sits outside
     * it, so its exceptions leave executeChecked.
     */
    public class WatchlistSyncTask extends ThrowingTask {
        @Override
        public Object executeChecked() throws Exception {
            String activeProfileId = profileProvider.getActiveProfileId();
            TeltaRel2 activeProfile = profileProvider.getActiveProfile();
            if (StringUtils.hasLength(activeProfileId) && activeProfile != null) {
                PlayerController controller = watchlistStore.getValue();
                controller.reset();
                try {
                    if (controller.isActive()) {
                        // The remote fetch runs only when the controller is active. The watchlist
                        // URI below is notified in either case.
                        new WatchlistFetchTask(activeProfileId, activeProfile.isSharedProfile).execute();
                    }
                    SyncManager.this.notifyUriChanged(VPWatchlistEntry.URI);
                    return Boolean.TRUE;
                } catch (Exception unused) {
                }
            }
            return Boolean.FALSE;
        }
    }

    /**
     * Any exception from the change notification is swallowed, so a failed notification never
     * fails the calling task.
     */
    public final void notifyUriChanged(final Uri uri) {
        try {
            CursorUtils.notifyChange(uri);
        } catch (Exception unused) {
        }
    }

    @Override
    public void removeFromWatchlist(final String str) {
        Scheduler.Executors2.computeOn(new ThrowingTask() {
            @Override
            public Object executeChecked() throws Exception {
                // The row _id is a hash of the action string, so the same string always maps to
                // the same _id. The notified URI is ActionStatus.URI with the string appended, for
                // example ActionStatus.URI/abc for "abc".
                ContentValues contentValues = new ContentValues();
                contentValues.put("LAST_UPDATE_TIME", System.currentTimeMillis());
                contentValues.put("_id", HashUtils.computeHash(str));
                contentValues.put("ACTION", str);
                CursorUtils.getDbHelper().insert(ActionStatus.TABLE, contentValues);
                CursorUtils.notifyChange(Uri.withAppendedPath(ActionStatus.URI, str));
                return Boolean.TRUE;
            }
        }).createTask().restart();
    }

    /**
     * Sends an empty stations list instead of reading the channel table as StationsFetcher does.
     */
    public class StationsLoader implements Runnable {
        public ErrorHandler<Exception> callback;

        public StationsLoader(ErrorHandler<Exception> exceptionErrorHandler) {
            callback = exceptionErrorHandler;
        }

        @Override
        public void run() {
            ArrayList<ChannelParams> params = new ArrayList<>();
            SyncManager.requestStations(SyncManager.this, new Stations(params), callback);
        }
    }

    @Override
    public void onLoadFailed(final ErrorHandler<Exception> resultCallback) {
        // Blocks the caller until the stations request has been issued. lockManager.onDismissed
        // runs before the thread starts, and onShown runs in finally even when the join is
        // interrupted. An interrupt only ends the wait and does not stop the worker thread.
        Thread thread = new Thread(new StationsLoader(resultCallback));
        lockManager.onDismissed();
        try {
            thread.start();
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            lockManager.onShown();
        }
    }

    @Override
    public void onStateChanged(final boolean optedIn, final ResultCallback resultCallback) {
        String activateUrl = endpointProvider.getValue().getSkoActivateUrl();
        PutRequest putRequest = new PutRequest(activateUrl, jsonSerializer.get().toJson(new OptInStatusEndpointModel(optedIn)));
        DataSourceService.B(CursorUtils.getContext(), putRequest, EmptyResultCallback.class, SessionRequestExecutor.class, resultCallback);
    }

    @Override
    public void onWatchlistChanged(WatchlistKind watchlistKind) {
        // Only WATCHLIST triggers a sync, and other kinds are ignored.
        if (watchlistKind == WatchlistKind.WATCHLIST) {
            Scheduler.Executors2.computeOn(new WatchlistSyncTask()).createTask().restart();
        }
    }

    @Override
    public void setFavorite(final String str, final boolean z) {
        Scheduler.Executors2.computeOn(new ThrowingTask() {
            @Override
            public Object executeChecked() throws Exception {
                // Visibility is written as 1 or 0 for the given station through a formatted SQL
                // statement. The task returns the station string.
                CursorUtils.getDbHelper().execSQL(StringUtils.format(ChannelQueries.SQL_UPDATE_VISIBLE_BY_STATION, z ? 1 : 0, str));
                return str;
            }
        }).createTask().restart();
    }

    @Override
    public void renameStb(StbCustomDetails stbCustomDetails, StbFriendlyName stbFriendlyName, String str, String str2, ResultCallback resultCallback) {
        // Custom details take precedence over the friendly name, and each one uses a different URL
        // and data source. When both are null no request is made and resultCallback is never
        // called.
        if (stbCustomDetails != null) {
            String settopBoxUrl = channelRepository.getValue().settopBoxUrl(str);
            PutRequest putRequest = new PutRequest(settopBoxUrl, jsonSerializer.get().toJson(stbCustomDetails));
            DataSourceService.B(CursorUtils.getContext(), putRequest, EmptyResultCallback.class, SessionRequestExecutor.class, resultCallback);
        } else if (stbFriendlyName != null) {
            DataSourceService.B(CursorUtils.getContext(), buildUrlRequest(str2, jsonSerializer.get().toJson(stbFriendlyName)), RecommendationResultProcessor.class, TokenRefreshDataSource.class, resultCallback);
        }
    }

    @Override
    public void onError(final ErrorHandler<Exception> callback) {
        // The content cache is cleared before the channel table is read, on the caller's thread.
        epgCache.getValue().clearCache();
        Thread thread = new Thread(new StationsFetcher(callback));
        lockManager.onDismissed();
        // Waits until the channel list has been read and the stations request sent
        try {
            thread.start();
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            lockManager.onShown();
        }
    }

    public class StationsFetcher implements Runnable {
        public ErrorHandler<Exception> callback;

        public StationsFetcher(ErrorHandler<Exception> exceptionErrorHandler) {
            callback = exceptionErrorHandler;
        }

        @Override
        public void run() {
            // The read runs inside a transaction. The cursor is closed and the transaction ended
            // in finally, so a failed query still releases both.
            SqlDatabase database = CursorUtils.getDatabase();
            ArrayList<ContentValues> list = new ArrayList<>();
            database.beginTransaction();
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(ChannelQueries.SQL_SELECT_CHANNELS_ORDERED, null);
                CursorUtils.cursorToContentValues(cursor, list);
                database.setTransactionSuccessful();
            } finally {
                CursorUtils.close(cursor);
                database.endTransaction();
            }
            ArrayList<ChannelParams> params = new ArrayList<>();
            // The row's index in the ordered query becomes its order value, and a missing visible
            // column counts as 0. For example, rows A(visible 1) and B(visible null) become
            // (A,1,0) and (B,0,1).
            for (int i = 0; i < list.size(); ++i) {
                ContentValues values = list.get(i);
                String serviceId = values.getAsString("station_serviceId");
                Integer visibleInteger = values.getAsInteger("visible");
                int visible = visibleInteger == null ? 0 : visibleInteger.intValue();
                params.add(new ChannelParams(serviceId, visible, i));
            }
            SyncManager.requestStations(SyncManager.this, new Stations(params), callback);
        }
    }

    @Override
    public void onResult(final String str, final ErrorHandler<Exception> callback) {
        // The task is created and passed straight to its own executor instead of being started
        // with restart(). It marks the station visible (1) first, then calls onError, which blocks
        // this worker until the stations thread has finished.
        Scheduler.Executors2.ExecutorTask task = (Scheduler.Executors2.ExecutorTask) Scheduler.Executors2.computeOn(new ThrowingTask() {
            @Override
            public Object executeChecked() throws Exception {
                CursorUtils.getDbHelper().execSQL(StringUtils.format(ChannelQueries.SQL_UPDATE_VISIBLE, 1, str));
                SyncManager.this.onError(callback);
                return str;
            }
        }).createTask();
        task.executor.execute(task);
    }

    @Override
    public void onComplete() {
        // The cleanup runs on computePool so the caller is not blocked by the database reads and
        // deletes.
        Scheduler.Executors2.computePool.execute(new Runnable() {
            @Override
            public void run() {
                SyncManager.this.cleanDataQueryCache();
            }
        });
    }

    /**
     * Collects the "key" column from the voice-search response cache table and deletes the
     * DataSourceRequestEntity with each key through ContentProviderApi, then invokes
     * onCompleteCallback. A null first() means an empty table, and the loop is skipped.
     */
    public final void cleanDataQueryCache() {
        ArrayList arrayList = new ArrayList();
        CursorWrapper2 cursorWrapper22 = null;
        try {
            Query l = CursorUtils.query();
            l.table = GarriNixVoiceSearchResponseCache.TABLE;
            cursorWrapper22 = l.first();
            if (cursorWrapper22 != null) {
                do {
                    arrayList.add(CursorUtils.getLong("key", cursorWrapper22.cursor));
                } while (cursorWrapper22.moveToNext());
            }
            // The first cursor is closed here because the variable is reused. The finally block
            // only closes the last one.
            CursorUtils.close(cursorWrapper22);
            Query l2 = CursorUtils.query();
            l2.table = GarriNixVoiceSearchResponseCache.TABLE;
            cursorWrapper22 = l2.first();
            if (cursorWrapper22 != null) {
                do {
                    arrayList.add(CursorUtils.getLong("key", cursorWrapper22.cursor));
                } while (cursorWrapper22.moveToNext());
            }
        } finally {
            CursorUtils.close(cursorWrapper22);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            long longValue = ((Long) it.next()).longValue();
            // The ContentProviderApi is looked up again for every key, and each delete targets the
            // entity URI built from that key.
            ContentProviderApi dependency = DependencyResolver.get(ContentProviderApi.class, null, null, 6);
            Uri entityUri = CursorUtils.getEntityUri(DataSourceRequestEntity.class, longValue);
            dependency.delete(entityUri, null, null);
        }
        onCompleteCallback.invoke();
        Query l3 = CursorUtils.query();
        l3.table = GarriNixVoiceSearchResponseCache.TABLE;
        l3.count();
    }

    @Override
    public void reportLearnEvent(LearnEventModel model) {
        // A null model or a non-premium account sends nothing.
        if (model == null) {
            return;
        }
        if (!featureToggle.isPremium()) {
            return;
        }
        AccountCapabilities.ContentCapabilities contentCapabilities = playerConfigProvider.getValue().getContentCapabilities();
        String finalUrl;
        String dJson;
        // On-demand capability selects the OBO body, which carries the active profile's id and
        // shared flag. With no profile these are "" and false. Otherwise the legacy body is used.
        if (contentCapabilities.isOnDemand()) {
            TeltaRel2 activeProfile = profileProvider.getActiveProfile();
            String string = activeProfile == null ? "" : activeProfile.profileId;
            boolean isShared = activeProfile == null ? false : activeProfile.isSharedProfile;
            dJson = jsonSerializer.get().toJson(LearnEventModelKt.getOboModel(model, string, isShared));
        } else {
            dJson = jsonSerializer.get().toJson(LearnEventModelKt.getLegacyModel(model));
        }
        Class dataSource = null;
        // An active capability posts to the settingsStore URL through SessionDataSource, and any
        // other case posts to the endpointProvider URL through SessionRequestExecutor. For
        // example, on-demand true, active false and no profile posts an OBO body with "" and false
        // to the endpointProvider URL.
        if (contentCapabilities.isActive()) {
            finalUrl = Uri.parse(settingsStore.getLearnActionsUrl()).buildUpon().toString();
            dataSource = SessionDataSource.class;
        } else {
            finalUrl = endpointProvider.getValue().getLearnActionsUrl();
            dataSource = SessionRequestExecutor.class;
        }
        PostRequest request = new PostRequest(finalUrl, dJson);
        try {
            // No result callback is given, and any exception thrown by the call is caught here, so
            // reporting never fails the caller.
            DataSourceService.B(CursorUtils.getContext(), request, EmptyResultCallback.class, dataSource, (ResultCallback) null);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("postLearnEvents: ");
            sb.append(e);
        }
    }
}
