/*
 * Builds the application's services at startup and hands each one to registerAppService, in a
 * fixed order, inside onCreate. A single Configuration object supplies the URLs, the
 * signature-check settings and the client keys. One DB-backed content provider support object is
 * shared by most response processors, one HTTP client by most network data sources, and one sync
 * model by the view-model factory and the model editor. An anonymous HorizonConfig, registered
 * from registerOrionApp partway through, supplies build and device values and adds side effects
 * when CQ5, session and login state are set. Small anonymous adapters connect services to offline,
 * device and coachmark state.
 */
package com.ralrevex.orionandroid;

import android.content.Context;

import androidx.annotation.NonNull;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.IDBConnector;
import by.eltafen.android.xcore.db.impl.sqlite.SQLiteSupport;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.provider.impl.DBContentProviderSupport;
import by.eltafen.android.xcore.servicelocator.BaseModule;
import by.eltafen.android.xcore.source.impl.AssetsDataSource;
import by.eltafen.android.xcore.source.impl.ResourceAsStreamDataSource;
import by.eltafen.android.xcore.utils.Log;

import com.irdeto.activecloak.future.FutureIrdetoHelper;
import com.ralrevex.horizon.ui.Updater;
import com.ralrevex.horizon.ui.accessibility.AccessibilityModeSetter;
import com.ralrevex.horizon.ui.coachmark.ICoachmarkManager;
import com.ralrevex.horizon.ui.graphics.ImageRenderer;
import com.ralrevex.horizon.ui.tiles.cache.MemoryCache;
import com.ralrevex.orionandroid.actions.ITaskFactory;
import com.ralrevex.orionandroid.appservice.OrionTrackingDataProvider;
import com.ralrevex.orionandroid.auth.SessionRestoreFailedHandler;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.boxes.BoxProvider;
import com.ralrevex.orionandroid.boxes.eos.EosBoxController;
import com.ralrevex.orionandroid.boxes.hzn.HznBoxValidator;
import com.ralrevex.orionandroid.chromecastcore.ChromeCastControllerImpl;
import com.ralrevex.orionandroid.componentprovider.ContextModule;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.drm.DrmHelper;
import com.ralrevex.orionandroid.editmodel.ModelEditor;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.externalStreaming.companion.CompanionDeviceControllerImpl;
import com.ralrevex.orionandroid.externalStreaming.companion.CompanionDeviceKeyboard;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.BaseCastDeviceController;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.CafCastDeviceController;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.CastProvider;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.LegacyCastDeviceController;
import com.ralrevex.orionandroid.externalStreaming.companion.device.eosbox.IEosBoxController;
import com.ralrevex.orionandroid.externalStreaming.mirroring.IMirroring;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.permission.PermissionManager;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.localrecordings.LdvrCapacityController;
import com.ralrevex.orionandroid.login.smartlock.SmartLockApi;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.network.http.OrionResponseStatusHandler;
import com.ralrevex.orionandroid.xcore.source.imp.http.UrlConnectionDataSource;
import com.ralrevex.orionandroid.network.login.OptInManager;
import com.ralrevex.orionandroid.network.okhttp.OkHttpAndroidDataSource;
import com.ralrevex.orionandroid.network.okhttp.responsehandler.ExpirationCheckingResponseStatusHandler;
import com.ralrevex.orionandroid.network.util.RequestLoggerUtils;
import com.ralrevex.orionandroid.offline.IOfflineManager;
import com.ralrevex.orionandroid.offline.OfflineAvailabilityController;
import com.ralrevex.orionandroid.offline.OfflineExecutableController;
import com.ralrevex.orionandroid.offline.license.OfflineLicenseStorage;
import com.ralrevex.orionandroid.offline.preferences.OfflineQualitySettings;
import com.ralrevex.orionandroid.player.XDeviceIdHelper;
import com.ralrevex.orionandroid.player.conviva.IConvivaClient;
import com.ralrevex.orionandroid.player.exo.ILicenseStorage;
import com.ralrevex.orionandroid.programReminder.ProgramReminderHelper;
import com.ralrevex.orionandroid.recordings.RecordingStateCacheManager;
import com.ralrevex.orionandroid.recordings.ldvr.LdvrActionManager;
import com.ralrevex.orionandroid.remotecontrol.HznBoxesController;
import com.ralrevex.orionandroid.replaytvservice.data.processors.DrateRenChannelsProcessor;
import com.ralrevex.orionandroid.replaytvservice.data.processors.DrateRenGenresProcessor;
import com.ralrevex.orionandroid.replaytvservice.data.processors.DrateRenMostRelevantProcessor;
import com.ralrevex.orionandroid.replaytvservice.data.processors.DrateRenNetworksProcessor;
import com.ralrevex.orionandroid.replaytvservice.data.processors.DrateRenProgramsProcessor;
import com.ralrevex.orionandroid.syncmodel.ISyncModel;
import com.ralrevex.orionandroid.tracking.IHorizonDataProxy;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.ITrackerHelper;
import com.ralrevex.orionandroid.tracking.TrackingCallFactory;
import com.ralrevex.orionandroid.tracking.TrackingViewModelFactory;
import com.ralrevex.orionandroid.tracking.mqtt.PushTrackerService;
import com.ralrevex.orionandroid.ui.base.anim.SmoothSlidingController;
import com.ralrevex.orionandroid.ui.settings.dev.Configuration;
import com.ralrevex.orionandroid.ui.settings.login.authenticator.IAuthenticator;
import com.ralrevex.orionandroid.utils.ICQ5SignatureValidator;
import com.ralrevex.orionandroid.utils.ThumbnailsCacheService;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.bookmarks.LegacyBookmarkFactory;
import com.ralrevex.orionandroid.viewmodel.bookmarks.processors.FullModeBookmarksProcessor;
import com.ralrevex.orionandroid.viewmodel.bookmarks.processors.FullModeLatestBookmarksProcessor;
import com.ralrevex.orionandroid.viewmodel.cq.ConfigViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.cq.garlelin.GeosegmentsProcessor;
import com.ralrevex.orionandroid.viewmodel.cq.layout.HandledHttpDataSource;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;
import com.ralrevex.orionandroid.viewmodel.recording.ldvr.ManifestUrlProcessor;
import com.ralrevex.orionandroid.viewmodel.recording.ldvr.playout.LdvrSessionInfoProcessor;
import com.ralrevex.orionandroid.viewmodel.rent.RentHolder;
import com.ralrevex.orionandroid.viewmodel.search.SearchQueryProcessor;
import com.ralrevex.orionandroid.viewmodel.settingsrecording.PersonalizationCustomerProcessor;
import com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.processor.GarriNixSearchProcessor;
import com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.processor.GarriNixVoiceSearchProcessor;
import com.ralrevex.orionandroid.viewmodel.ralritec.bookmarks.RalriTecBookmarksModelFactory;
import com.ralrevex.orionandroid.viewmodel.ralritec.bookmarks.processors.MicroServiceBookmarksProcessor;
import com.ralrevex.orionandroid.viewmodel.ralritec.bookmarks.processors.MicroServiceViewStatesBaseBookmarkProcessor;
import com.ralrevex.orionandroid.viewmodel.ralritec.color.TeltaRelColorProcessor;
import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.VPBookmarksProcessor;
import com.ralrevex.orionandroid.viewmodel.ralritec.genre.TeltaRelGenreProcessor;
import com.ralrevex.orionandroid.viewmodel.ralritec.profile.TeltaRelCreateProcessor;
import com.ralrevex.orionandroid.xcore.impl.CredentialManager;
import com.ralrevex.orionandroid.xcore.impl.http.BackOfficeResponseStatusHandler;
import com.ralrevex.orionandroid.xcore.impl.http.BookmarksHttpAndroidDataSource;
import com.ralrevex.orionandroid.xcore.impl.http.ListingBulkHttpAndroidDataSource;
import com.ralrevex.orionandroid.xcore.impl.http.MicroServicesHttpDataSource;
import com.ralrevex.orionandroid.xcore.impl.http.NdvrRecordingHttpAndroidDataSource;
import com.ralrevex.orionandroid.xcore.impl.http.PersonalisationServiceHttpAndroidDatasource;
import com.ralrevex.orionandroid.xcore.impl.http.SuccessfulStatusHttpAndroidDataSource;
import com.ralrevex.orionandroid.xcore.impl.http.VerificationHttpAndroidDataSource;
import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.xcore.impl.outage.Outage;
import com.ralrevex.orionandroid.xcore.impl.processor.AppSettingsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.ArticlesArrayProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.AuthorizationDetailsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.CQ5Processor;
import com.ralrevex.orionandroid.xcore.impl.processor.CQMessageProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.CQProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.CredentialsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.CurrentListingsArrayProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.DeviceAuthorizationProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.DeviceRegistrationStateProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.DeviceRegistrationStatusInfoProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.DownloadRecommendationsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.EditorialProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.EntitledInfoArrayProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.EntitledInfoProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.FAQProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.FullListingProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.GenresProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.GridGenresListingsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.JwtTokenProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.LanguageCodesProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.ListingArrayProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.ListingRecommendationsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.MappingProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.MediaGroupProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.JalneRoBatchProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.JalneRoProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.MediaItemSingleProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.MediaItemsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.MediaItemsSeriesProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.MyDevicesProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.PelveZoPpvProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.NdvrRecordingOptionsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.NdvrRecordingProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.NdvrRecordingQuotaProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.NdvrRecordingSessionInfoProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.NdvrRecordingStatusProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.NdvrRecordingSummaryProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.OnDemandGenresProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.OptInTermsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.PostEmptyResultProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.PostRecordingProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.ProductsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.ProfileSettingsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.PromoProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.ProviderProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.ProvidersArrayProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.PurchaseProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.RatingProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.RecommendationsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.RecordingProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.RelatedRecommendationsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.ReplayTermsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.ShortProviderProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.SsoSessionPayloadProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.StationsFeedProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.SuccessfulStatusProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.ThumbnailsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.TrendsChannelsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.TrendsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.VPAddWatchlistItemProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.VPNewWatchlistItemProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.VPTopContinueWatchingItemProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.VPTopWatchlistItemProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.VPWatchlistProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.RalriTecProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.VodRecommendationsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.WatchListProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.WebSessionProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.channel.ChannelsProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.search.PopularSearchProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.search.RecentSearchProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.sessioninfo.ListingSessionInfoProcessor;
import com.ralrevex.orionandroid.xcore.impl.processor.sessioninfo.MediaItemSessionInfoProcessor;
import com.ralrevex.orionandroid.xcore.impl.servertime.ServerTime;
import com.ralrevex.orionandroid.xcore.impl.startup.IStartup;
import com.ralrevex.orionandroid.xcore.impl.processor.DvrProcessor;
import com.ralrevex.orionandroid.xcore.processor.ListingEpgProcessor;
import com.ralrevex.orionandroid.xcore.processor.MediaGroupFilteringProcessor;
import com.ralrevex.orionandroid.xcore.processor.TimeProcessor;
import com.ralrevex.orionandroid.xcore.source.impl.http.okhttp.CQ5HttpDataSource;
import com.ralrevex.orionandroid.xcore.source.impl.http.okhttp.LoginOkHttpAndroidDataSource;
import com.ralrevex.orionandroid.xcore.source.impl.http.okhttp.UpdateSessionOkHttpAndroidDataSource;

/**
 * Service-locator module whose onCreate creates all of these services eagerly. Order matters where
 * a constructor takes an object built earlier in the same method, such as the configuration, the
 * content provider support, the HTTP client, the sync model or the device controllers.
 */
public class AppModule extends BaseModule {

    /**
     * Runs the whole wiring in one pass. A constructor that throws here stops onCreate before the
     * later registrations, except for the client built inside the try block near the end, whose
     * failure is caught and logged.
     */
    @Override
    public void onCreate(@NonNull final Context context) {
        // The context module is initialized first, ahead of every service construction and
        // registration in this method.
        ContextModule.initWith(context);

        registerAppService(new DataSourceRequestModifier());

        // The local variable is read directly for the outage service, the two CQ validators and
        // the client in the try block. The HorizonConfig overrides instead read configuration
        // through IConfiguration.Impl.get() each time they are called.
        IConfiguration configuration = new Configuration();
        registerAppService(configuration);

        // The test-lab flag and the outage base URL are evaluated once, here, and passed in as
        // constructor arguments.
        registerAppService(new Outage(context, configuration.isTestLab(), configuration.getOutageEndpointBaseUrl()));
        registerAppService(IMirroring.Impl.newInstance());
        registerAppService(new ServerTime(context));
        registerAppService(new DrmHelper(context));
        registerAppService(IAuthenticator.Impl.newInstance(context));
        registerAppService(IStartup.Impl.newInstance());
        registerAppService(IDialogManager.Impl.newInstance());
        registerAppService(new PermissionManager());
        registerAppService(ILicenseStorage.Impl.newInstance(context));
        registerAppService(MemoryCache.Impl.newInstance(10_000_000));
        registerAppService(new DynatraceFactory());
        registerAppService(new FutureIrdetoHelper());

        // Content provider support over SQLite, with the database support named by the package
        // name and the models taken from ContentProvider.getModels(). Its connector is wrapped so
        // the listing table gets its own create statement. getAppServiceKey is overridden so the
        // object carries the package's content-provider key.
        final DBContentProviderSupport contentProviderSupport = new DBContentProviderSupport(context, new SQLiteSupport(context.getPackageName()) {
            @Override
            public IDBConnector createConnector(final String dbName, Context context) {
                // The table name is read once when the connector is created, and every later
                // comparison in the wrapper uses this captured value.
                final String listingTable = ListingShort.TABLE;
                // The connector from the parent support does the real work; the wrapper below
                // forwards every call to it except one case.
                final IDBConnector connector = super.createConnector(dbName, context);
                // Anonymous connector in which the writable and readable connections and the index
                // and column templates all pass straight through. Only getCreateTableSQLTemplate
                // is intercepted.
                return new IDBConnector() {
                    public IDBConnection getWritableConnection() {
                        return connector.getWritableConnection();
                    }

                    public IDBConnection getReadableConnection() {
                        return connector.getReadableConnection();
                    }

                    public String getCreateTableSQLTemplate(String tableName) {
                        // For a tableName equal to ListingShort.TABLE, the statement built here
                        // declares only an integer _id primary key. Any other table name gets the
                        // wrapped connector's own template. IF NOT EXISTS lets the statement run
                        // again against a database where the table already exists without failing.
                        if (listingTable.equals(tableName)) {
                            return "CREATE TABLE IF NOT EXISTS  " + listingTable + "  (_id INTEGER PRIMARY KEY)";
                        } else {
                            return connector.getCreateTableSQLTemplate(tableName);
                        }
                    }

                    public String getCreateIndexSQLTemplate(String tableName, String indexName) {
                        return connector.getCreateIndexSQLTemplate(tableName, indexName);
                    }

                    @Override
                    public String getCreateColumnSQLTemplate(String tableName, String columnName, String type) {
                        return connector.getCreateColumnSQLTemplate(tableName, columnName, type);
                    }
                };
            }
        }, ContentProvider.getModels()) {
            @NonNull
            @Override
            public String getAppServiceKey() {
                // The key is derived from the package name on every call, so it follows the
                // running app's package.
                return XCoreHelper.getContentProviderKey(context.getPackageName());
            }
        };

        // Adapter passed to the tracker built further down. Each method delegates at call time to
        // the offline manager, the device id helper or the offline quality settings, so the
        // tracker gets current values rather than values captured at startup.
        IHorizonDataProxy horizonDataProxy = new IHorizonDataProxy() {

            @Override
            public IQueuedAsset getAssetById(String assetId) {
                // Looks the asset up through the offline manager's asset provider; what comes back
                // for an unknown id is decided there.
                return IOfflineManager.Impl.get().getAssetProvider().getAssetByAssetId(assetId);
            }

            @Override
            public String getCurrentPlayingDeviceIdValue() {
                return XDeviceIdHelper.getCurrentPlayingDeviceIdValue();
            }

            @Override
            public int getPreferredQualityLevel() {
                // The preferred level is asked of the offline manager instance, while the low
                // level below comes from the static quality settings.
                return IOfflineManager.Impl.get().getPreferredQualityLevel();
            }

            @Override
            public int getLowQualityLevel() {
                return OfflineQualitySettings.getLowQualityLevel();
            }
        };

        registerAppService(new TrackingViewModelFactory());
        registerAppService(new OrionTrackingDataProvider());

        // The cast registers the object through its IAppServiceKey type, whose getAppServiceKey is
        // overridden above to return the content-provider key.
        registerAppService((IAppServiceKey) contentProviderSupport);
        // From here on, most processors receive the shared contentProviderSupport, so they all
        // work against the same SQLite-backed provider. Processors constructed with no arguments
        // are not given it.
        registerAppService(new JalneRoProcessor(contentProviderSupport));
        registerAppService(new JalneRoBatchProcessor(contentProviderSupport));
        registerAppService(new MediaItemsProcessor(contentProviderSupport));
        registerAppService(new MediaItemsSeriesProcessor(contentProviderSupport));
        registerAppService(new MediaItemSingleProcessor(contentProviderSupport));
        registerAppService(new MediaGroupProcessor(contentProviderSupport));
        registerAppService(new MyDevicesProcessor());
        registerAppService(new DeviceRegistrationStateProcessor());
        registerAppService(new PelveZoPpvProcessor(contentProviderSupport));
        registerAppService(new NdvrRecordingOptionsProcessor());
        registerAppService(new NdvrRecordingQuotaProcessor());
        registerAppService(new ListingEpgProcessor(contentProviderSupport));
        registerAppService(new ListingRecommendationsProcessor(contentProviderSupport));
        registerAppService(new VodRecommendationsProcessor(contentProviderSupport));
        // HorizonConfig is registered here, between processors, after the configuration that its
        // overrides delegate to was registered at the top of the method.
        registerOrionApp(context);
        registerAppService(new ChannelsProcessor(contentProviderSupport));
        registerAppService(new NdvrRecordingProcessor(contentProviderSupport));
        registerAppService(new NdvrRecordingSummaryProcessor());
        registerAppService(new ProvidersArrayProcessor(contentProviderSupport));
        registerAppService(new StationsFeedProcessor(contentProviderSupport));
        registerAppService(new RecentSearchProcessor(contentProviderSupport));
        registerAppService(new SearchQueryProcessor());
        registerAppService(new GarriNixSearchProcessor());
        registerAppService(new GarriNixVoiceSearchProcessor(contentProviderSupport));
        registerAppService(new EditorialProcessor(contentProviderSupport));
        registerAppService(new DeviceAuthorizationProcessor());
        registerAppService(new JwtTokenProcessor());
        registerAppService(new ThumbnailsCacheService());
        registerAppService(new PopularSearchProcessor(contentProviderSupport));
        registerAppService(new ProviderProcessor(contentProviderSupport));
        registerAppService(new ShortProviderProcessor(contentProviderSupport));
        registerAppService(new FullListingProcessor(contentProviderSupport));
        registerAppService(new EntitledInfoArrayProcessor(contentProviderSupport));
        registerAppService(new ListingArrayProcessor(contentProviderSupport));
        registerAppService(new CurrentListingsArrayProcessor(contentProviderSupport));
        registerAppService(new RelatedRecommendationsProcessor());
        registerAppService(new RecommendationsProcessor(contentProviderSupport));
        registerAppService(new PostEmptyResultProcessor());
        registerAppService(new DvrProcessor(contentProviderSupport));
        registerAppService(new RecordingProcessor(contentProviderSupport));
        registerAppService(new NdvrRecordingStatusProcessor(contentProviderSupport));
        registerAppService(new PostRecordingProcessor(contentProviderSupport));
        registerAppService(new CredentialsProcessor());
        registerAppService(new PurchaseProcessor());
        registerAppService(new GridGenresListingsProcessor());
        registerAppService(new OnDemandGenresProcessor(contentProviderSupport));
        registerAppService(new MediaGroupFilteringProcessor(contentProviderSupport));
        registerAppService(new RatingProcessor(contentProviderSupport));
        // The choice of validator depends on configuration. When CQ5 verification is enabled, a
        // validator is built from the configured verification key; otherwise an unverifying
        // validator is used. The current app version code is passed alongside it.
        registerAppService(new CQ5Processor(configuration.isCQ5VerificationEnabled() ? ICQ5SignatureValidator.Impl.newInstance(configuration.getCQ5VerificationKey())
                : ICQ5SignatureValidator.UnverifiedImpl.newInstance(), VersionUtils.getCurrentVersionCode(context)));
        registerAppService(new AuthorizationDetailsProcessor());
        registerAppService(new SsoSessionPayloadProcessor());
        registerAppService(new MappingProcessor());
        registerAppService(new AppSettingsProcessor());
        registerAppService(new LanguageCodesProcessor());
        registerAppService(new WebSessionProcessor());
        registerAppService(new TimeProcessor());
        registerAppService(new FullModeBookmarksProcessor());
        registerAppService(new TrendsProcessor(contentProviderSupport));
        registerAppService(new FullModeLatestBookmarksProcessor(contentProviderSupport));
        registerAppService(new WatchListProcessor(contentProviderSupport));
        registerAppService(new FAQProcessor(contentProviderSupport));
        registerAppService(new EntitledInfoProcessor(contentProviderSupport));
        registerAppService(new ReplayTermsProcessor());
        registerAppService(new OptInTermsProcessor());

        registerAppService(new SmoothSlidingController());
        // The box controller is given the shared cached thread pool from ICallBuilder and a new
        // HznBoxValidator.
        registerAppService(new HznBoxesController(context, ICallBuilder.Impl.CACHED_THREAD_POOL, new HznBoxValidator()));

        // One HTTP client instance is shared by every data source below that receives httpClient.
        // MicroServicesHttpDataSource and PersonalisationServiceHttpAndroidDatasource are
        // constructed without it.
        OrionHttpClient httpClient = new OrionHttpClient();
        registerAppService(new BookmarksHttpAndroidDataSource(httpClient));
        registerAppService(new SuccessfulStatusHttpAndroidDataSource(httpClient));

        // This general data source combines the shared client with a response status handler and a
        // handler, built with the context, for a failed session restore.
        registerAppService(new OkHttpAndroidDataSource(httpClient, new OrionResponseStatusHandler(), new SessionRestoreFailedHandler(context)));
        // Makes the same enabled-or-unverified choice as for the CQ5 processor above. A separate
        // validator instance is created here, and no version code is passed.
        registerAppService(new CQProcessor(configuration.isCQ5VerificationEnabled() ? ICQ5SignatureValidator.Impl.newInstance(configuration.getCQ5VerificationKey())
                : ICQ5SignatureValidator.UnverifiedImpl.newInstance()));

        registerAppService(new HandledHttpDataSource(httpClient));
        // A single status handler instance is shared by the login and session-update sources. The
        // CQ5 and verification sources each get their own handler.
        BackOfficeResponseStatusHandler backOfficeResponseStatusHandler = new BackOfficeResponseStatusHandler();
        registerAppService(new LoginOkHttpAndroidDataSource(httpClient, backOfficeResponseStatusHandler));
        registerAppService(new UpdateSessionOkHttpAndroidDataSource(httpClient, backOfficeResponseStatusHandler));
        registerAppService(new CQ5HttpDataSource(httpClient, new ExpirationCheckingResponseStatusHandler()));
        registerAppService(new AssetsDataSource(context));
        registerAppService(new VerificationHttpAndroidDataSource(httpClient, new VerificationHttpAndroidDataSource.VerificationResponseStatusHandler()));
        registerAppService(new ListingBulkHttpAndroidDataSource(httpClient));
        registerAppService(new NdvrRecordingHttpAndroidDataSource(httpClient));
        registerAppService(new MicroServicesHttpDataSource());
        registerAppService(new PersonalisationServiceHttpAndroidDatasource());
        registerAppService(ITrackerHelper.Impl.newInstance());
        // The tracker receives the proxy defined above for its offline asset, device id and
        // quality lookups.
        registerAppService(ILgiTracker.Impl.newInstance(horizonDataProxy));
        registerAppService(new UrlConnectionDataSource());
        registerAppService(new PromoProcessor(contentProviderSupport));
        // One sync model instance is handed to the view-model factory and the model editor and is
        // then registered itself, so all three refer to the same object.
        ISyncModel syncModel = ISyncModel.Impl.newInstance();
        registerAppService(IViewModelFactory.Impl.newInstance(context, syncModel));

        registerAppService(ITaskFactory.Impl.newInstance());

        registerAppService(new ConfigViewModelFactory());

        registerAppService(new ModelEditor(syncModel));
        registerAppService(syncModel);

        // The credential manager is given the account type from the string resources.
        registerAppService(new CredentialManager(context, R.string.ACCOUNT_TYPE));
        registerAppService(new TrendsChannelsProcessor());
        registerAppService(new AccessibilityModeSetter());
        registerAppService(new Updater());
        registerAppService(new DeviceRegistrationStatusInfoProcessor());
        registerAppService(new ArticlesArrayProcessor(contentProviderSupport));
        registerAppService(new OfflineAvailabilityController());
        registerAppService(new OfflineLicenseStorage());
        registerAppService(new OfflineExecutableController(context));
        registerAppService(new ThumbnailsProcessor());
        registerAppService(new BoxProvider(context));
        registerAppService(new RecordingStateCacheManager());
        registerAppService(new LdvrCapacityController());
        registerAppService(new CastProvider(context));
        registerAppService(new SuccessfulStatusProcessor());
        // Both controllers are registered as services and also passed into the companion
        // controller below, so the registered instances are the very objects it works with.
        IEosBoxController impl = IEosBoxController.Impl.newInstance();
        ChromeCastControllerImpl castController = new ChromeCastControllerImpl(context);
        registerAppService(impl);
        registerAppService(castController);
        registerAppService(new CompanionDeviceKeyboard());
        // Boolean.TRUE.equals treats an unset preference the same as false. For example, with no
        // stored value the call returns the null default, equals yields false, and
        // LegacyCastDeviceController is built. The flag is read once here, so a later change to
        // the preference does not affect the controller already created.
        boolean cafFunctionality = Boolean.TRUE.equals(PreferenceHelper.getBooleanObject("CHROMECAST_CAF_FUNCTIONALITY_PREF", null));
        // Whichever implementation is chosen wraps the cast controller created above.
        BaseCastDeviceController castDeviceController = cafFunctionality ? new CafCastDeviceController(context, castController) : new LegacyCastDeviceController(context, castController);
        registerAppService(new CompanionDeviceControllerImpl(context, impl, castDeviceController));
        // The coachmark manager reads its permissions through an adapter that queries
        // HorizonConfig on every call.
        registerAppService(ICoachmarkManager.Impl.newInstance(new ICoachmarkPermission() {
            @Override
            public int getCoachmarkUserType() {
                // The user type is 0 for an NDH user and 1 otherwise.
                return HorizonConfig.getInstance().isNDHUser() ? 0 : 1;
            }

            @Override
            public boolean isLarge() {
                return HorizonConfig.getInstance().isLarge();
            }
        }));

        registerAppService(new GenresProcessor(contentProviderSupport));
        registerAppService(new OptInManager());

        registerAppService(new ResourceAsStreamDataSource());
        registerAppService(new ImageRenderer(context));

        registerAppService(new MediaItemSessionInfoProcessor());
        registerAppService(new ListingSessionInfoProcessor());
        registerAppService(new NdvrRecordingSessionInfoProcessor());

        registerAppService(new GeosegmentsProcessor(contentProviderSupport));
        registerAppService(new TrackingCallFactory());
        registerAppService(new ProductsProcessor(contentProviderSupport));
        registerAppService(new DownloadRecommendationsProcessor(contentProviderSupport));

        registerAppService(IViewModelFactory.IGarriNixSearchModelFactory.Impl.newInstance());

        registerAppService(IViewModelFactory.IDeviceRegistrationOVFactory.Impl.newInstance());
        registerAppService(IViewModelFactory.IRalriTecModelFactory.Impl.newInstance());
        registerAppService(new LegacyBookmarkFactory());
        registerAppService(new RalriTecBookmarksModelFactory());
        registerAppService(new MicroServiceBookmarksProcessor());
        registerAppService(new MicroServiceViewStatesBaseBookmarkProcessor());
        registerAppService(new RalriTecProcessor(contentProviderSupport));
        registerAppService(new CQMessageProcessor());

        registerAppService(new VPWatchlistProcessor(contentProviderSupport));
        registerAppService(new VPNewWatchlistItemProcessor(contentProviderSupport));
        registerAppService(new VPTopWatchlistItemProcessor());
        registerAppService(new VPAddWatchlistItemProcessor());
        registerAppService(new VPTopContinueWatchingItemProcessor());

        registerAppService(new TeltaRelColorProcessor());
        registerAppService(new TeltaRelGenreProcessor());
        registerAppService(new TeltaRelCreateProcessor());
        registerAppService(new VPBookmarksProcessor(contentProviderSupport));
        registerAppService(new PersonalizationCustomerProcessor(contentProviderSupport));
        registerAppService(new DrateRenGenresProcessor(contentProviderSupport));
        registerAppService(new DrateRenNetworksProcessor(contentProviderSupport));
        registerAppService(new DrateRenChannelsProcessor(contentProviderSupport));
        registerAppService(new DrateRenProgramsProcessor(contentProviderSupport));
        registerAppService(new DrateRenMostRelevantProcessor(contentProviderSupport));

        // Reminders are restored after every registration above and before the remaining ones
        // below.
        ProgramReminderHelper.restoreReminders();

        registerAppService(new PushTrackerService());
        registerAppService(new AppIconProvider());
        registerAppService(new AppDimenProvider(context));
        registerAppService(new AppDrawableProvider());
        registerAppService(new RentHolder());
        registerAppService(new EosBoxController(context));

        registerAppService(new ManifestUrlProcessor());
        registerAppService(new LdvrSessionInfoProcessor());
        registerAppService(new LdvrActionManager());

        registerAppService(new SmartLockApi());
        registerAppService(new ProfileSettingsProcessor());
        // Creation is wrapped so that any exception, including one from the gateway URL or
        // customer key taken from configuration, is logged under this class's name. In that case
        // the client is not registered and onCreate carries on.
        try {
            registerAppService(IConvivaClient.Impl.newInstance(context, configuration.getConvivaGatewayUrl(), configuration.getConvivaCustomerKey()));
        } catch (Exception e) {
            Log.e(getClass().getName(), e);
        }

        // The request-logging debug flag is set to false during setup.
        RequestLoggerUtils.isDebug = false;
        if (!"production_playmarket".equalsIgnoreCase("production_playmarket")) {
            Log.on(true);
        }

    }

    /**
     * Registers an anonymous HorizonConfig bound to the given context; onCreate calls this after
     * the configuration has been registered. Most getters delegate per call to
     * IConfiguration.Impl.get() or to the device id helper. The setters add side effects around
     * the parent's behavior.
     */
    public void registerOrionApp(final Context context) {
        registerAppService(new HorizonConfig(context) {

            // Null means the value has not been read yet. After the first isLarge call it holds
            // the resource value for the life of this object.
            private Boolean cachedIsLarge;

            @Override
            public boolean isDebug() {
                // Debug mode is reported as off in every case.
                return false;
            }

            @Override
            public String getBrand() {
                return "all_c";
            }

            @Override
            public String getBuildConfigUrl() {
                // The URL-related getters here look up the configuration on each call instead of
                // caching it, so each result comes from whatever IConfiguration.Impl.get() returns
                // at that moment.
                return IConfiguration.Impl.get().getBuildConfigUrl();
            }

            @Override
            public String getBackOfficeBaseUrl(String url) {
                return IConfiguration.Impl.get().getBackOfficeBaseUrl(url);
            }

            @Override
            public String getPrefixCQ5() {
                return IConfiguration.Impl.get().getPrefixCQ5();
            }

            @Override
            public String getSuffixCQ5() {
                return IConfiguration.Impl.get().getSuffixCQ5();
            }

            @Override
            public String getLocalDeviceId() {
                // The local device id and the DRM device id come from different helper methods;
                // the DRM id is the current playing device id.
                return XDeviceIdHelper.getLocalDeviceIdValue();
            }

            @Override
            public String getDrmDeviceId() {
                return XDeviceIdHelper.getCurrentPlayingDeviceIdValue();
            }

            @Override
            public String getCountrySuffix() {
                return "";
            }

            @Override
            public boolean isLarge() {
                // The first call reads R.bool.IS_LARGE from the context's resources and stores it.
                // Later calls return the stored value without touching the resources.
                if (cachedIsLarge == null) {
                    cachedIsLarge = context.getResources().getBoolean(R.bool.IS_LARGE);
                }
                return cachedIsLarge;
            }

            @Override
            public Integer getBuildVersion() {
                // The build version comes from the generated BuildConfig constant.
                return BuildConfig.BUILD_VERSION;
            }

            @Override
            public void setCQ5(CQ5 cq5) {
                // Both flags must be true for the override. In a universal configuration with M4W
                // forcing on, the incoming CQ5's M4W settings are replaced before super receives
                // the object; otherwise the CQ5 passes through unchanged. The passed object itself
                // is mutated, so any caller holding it also sees the new M4W value.
                if (IConfiguration.Impl.get().isUniversal() && IConfiguration.Impl.get().isM4WForceEnabled()) {
                    cq5.setM4w(IConfiguration.Impl.get().getOverridedM4WConfig());
                }
                super.setCQ5(cq5);
            }

            @Override
            public void setSession(WebSession session) {
                // The parent's setSession runs first. The subscription check is then posted to the
                // cached thread pool, so this method returns without waiting for it.
                super.setSession(session);
                ICallBuilder.Impl.CACHED_THREAD_POOL.execute(new Runnable() {
                    @Override
                    public void run() {
                        IOfflineManager.Impl.get().validateUserSubscription();
                    }
                });
            }

            @Override
            public void setLoggedIn(boolean isLoggedIn) {
                // Only a logout (false) records the server time under LAST_USER_LOGOUT_TIME.
                // Logging in leaves that preference untouched, so it keeps the most recent logout
                // time.
                super.setLoggedIn(isLoggedIn);
                if (!isLoggedIn) {
                    PreferenceHelper.set("LAST_USER_LOGOUT_TIME", IServerTime.Impl.get().getServerTime());
                }
            }
        });
    }
}
