/*
 * Responds to playback lifecycle callbacks by starting background data loads and player actions.
 * All collaborators are injected lazily, so each is resolved on first use. onCompleted requests
 * the provider lists and the linear category list through DataSourceService and then starts or
 * prepares the player. onFailed, onPlayingChanged and onPrepared each start a recordings, sync or
 * channel task, depending on account capabilities and device state.
 */
package app.session2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import by.eltafen.android.xcore.service.DataSourceService;

import com.ralrevex.orionandroid.model.provider.ProviderType;

import app.box.RemoteBoxService;
import app.channellist.ChannelsRequest;
import categories.CategoriesUrlSource;
import app.dvr.boxes.DvrBoxesSyncCheck;
import app.dvr.data.CategorySyncHandler;
import app.dvr.data.ProvidersProcessor;
import app.dvr.recordings.RecordingsNetworkClient;
import app.http3.SessionRequestExecutor;
import app.playback10.PlaybackCallback;
import app.playback10.PlayerControl;
import app.providers.ProviderUrlBuilder;
import app.permission.PermissionChecker;
import app.search2.OnAction;
import app.session5.AccountCapabilities;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.task.Scheduler;
import app.theme2.CursorUtils;
import async.Task;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import provider2.Provider2;
import recording.state.RecordingStateController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AppBootstrap implements PlaybackCallback {
    /**
     * Each dependency is created only when getValue is first called on it.
     */
    public final Lazy<CategoriesUrlSource> configProvider = DependencyResolver.inject(CategoriesUrlSource.class, null, null, 6);
    public final Lazy<RemoteBoxService> remoteBoxService = DependencyResolver.inject(RemoteBoxService.class, null, null, 6);
    public final Lazy<PlayerControl> playerControl = DependencyResolver.inject(PlayerControl.class, null, null, 6);
    public final Lazy<Provider2> provider = DependencyResolver.inject(Provider2.class, null, null, 6);
    public final Lazy<app.cq5.ConfigProvider> channelListConfig = DependencyResolver.inject(app.cq5.ConfigProvider.class, null, null, 6);
    public final Lazy<PermissionChecker> onAction = DependencyResolver.inject(PermissionChecker.class, null, null, 6);
    public final Lazy<OnAction> playbackController = DependencyResolver.inject(OnAction.class, null, null, 6);
    public final Lazy<ProviderUrlBuilder> providerUrlBuilder = DependencyResolver.inject(ProviderUrlBuilder.class, null, null, 6);
    public final Lazy<RecordingStateController> recordingStateController = DependencyResolver.inject(RecordingStateController.class, null, null, 6);
    public final Lazy<AccountCapabilities> accountCapabilities = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);

    /**
     * Builds a cacheable request with the given expiry in milliseconds, but with forced update
     * set, so data is fetched again even while a cached copy exists.
     */
    public static DataSourceRequest createCachedRequest(String str, Long l) {
        DataSourceRequest dataSourceRequest = new DataSourceRequest(str, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        dataSourceRequest.setCacheable(true);
        dataSourceRequest.setCacheExpiration(l);
        dataSourceRequest.setForceUpdateData(true);
        return dataSourceRequest;
    }

    public final void loadProviders(Context context, ProviderType... providerTypeArr) {
        // The URL covers all the passed provider types in one request.
        String providersByTypeUrl = this.providerUrlBuilder.getValue().getProvidersByTypeUrl(providerTypeArr);
        List<String> visibleProviderTypes = this.channelListConfig.getValue().getVisibleOnGridExtraVodProviderTypes();
        // An empty URL means nothing is requested for these types.
        if (!TextUtils.isEmpty(providersByTypeUrl)) {
            // 86400000 ms is 24 hours of cache lifetime.
            DataSourceRequest request = createCachedRequest(providersByTypeUrl, 86400000L);
            // The visible-provider-type list is registered as a cache key and also sent as a
            // parameter. A different list therefore maps to a separate cache entry.
            request.addCacheKey("VISIBLE_ON_GRID_EXTRA_VOD_PROVIDER_TYPES");
            request.params.putStringArrayList("VISIBLE_ON_GRID_EXTRA_VOD_PROVIDER_TYPES", new ArrayList<>(visibleProviderTypes));
            Handler handler = new Handler(Looper.getMainLooper());
            // The receiver is built with a null callback, so results and errors of this load are
            // not passed on.
            DataSourceService.startWithCallback(context, request, ProvidersProcessor.class, SessionRequestExecutor.class, new CallbackResultReceiver(handler, null));
        }
    }

    @Override
    public void onCompleted() {
        Context context = CursorUtils.getAppContext();
        // Content providers are loaded in one request, and COD and provider groups together in a
        // second.
        loadProviders(context, ProviderType.contentProvider);
        loadProviders(context, ProviderType.COD, ProviderType.ProviderGroup);
        DataSourceRequest request = createCachedRequest(this.configProvider.getValue().buildCategoriesUrl(), 86400000L);
        request.addCacheKey("categoryId");
        // Requests only the "linear" category, with the same 24-hour cache lifetime as the
        // provider loads.
        request.params.putString("categoryId", "linear");
        DataSourceService.startWithCallback(context, request, CategorySyncHandler.class, SessionRequestExecutor.class, new CallbackResultReceiver(new Handler(Looper.getMainLooper()), new EmptyResultCallback()));
        PlayerControl value = this.playerControl.getValue();
        // A player that is already playing is prepared again, and one that is not playing is
        // started.
        if (value.isPlaying()) {
            value.prepare();
        } else {
            value.start();
        }
    }

    @Override
    public void onFailed() {
        boolean deviceOnline = this.remoteBoxService.getValue().isDeviceOnline(0, 3);
        // The device check looks only for box types other than the two listed here.
        boolean hasDevice = this.remoteBoxService.getValue().hasDevice(0, Arrays.asList(new String[]{"HZN3PLUS", "EOS"}));
        // Recordings are fetched only for a parental-locked account whose device is online and not
        // one of the listed box types.
        if (this.accountCapabilities.getValue().isParentalLocked() && deviceOnline && !hasDevice) {
            // The fetch runs on the cached thread pool, so the caller's thread is not blocked.
            Scheduler.Executors2.cachedPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        new RecordingsNetworkClient(AppBootstrap.this.provider.getValue()).runIfEnabled();
                    } catch (Exception unused) {
                        // failures are ignored
                    }
                }
            });
        }
    }

    @Override
    public void onPlayingChanged(boolean isActive) {
        // The DVR box sync check runs on every playing-state change, whatever the account state.
        new DvrBoxesSyncCheck().execute();
        if (this.accountCapabilities.getValue().isParentalLocked()) {
            if (this.onAction.getValue().isParentalLocked()) {
                // Observation is started with the inverse of the new state. For example, a change
                // to active passes false.
                this.recordingStateController.getValue().startObserving(!isActive);
            }
            if (!this.accountCapabilities.getValue().getContentCapabilities().isOnDemand()) {
                // Invoked only for a parental-locked account that lacks on-demand content
                // capability.
                this.playbackController.getValue().invoke();
            }
        }
    }

    @Override
    public void onPrepared() {
        Task channelsRequest = new ChannelsRequest();
        // The task is marked started before execute is called.
        channelsRequest.started = true;
        channelsRequest.execute();
    }
}
