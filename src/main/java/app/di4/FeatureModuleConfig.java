/*
 * Fills the module handed to invoke with the offline-viewing entries: license storage,
 * entitlement, download management, dependency provider, index range, asset repository, watchlist
 * source and quality choice. Single entries go to the module's V method with a bh0.c_2 built from
 * two false flags. Factory entries go through StringHelper.registerConfig with the same flags and
 * a 1. Several definitions here pass classes from this same list to scope.Z, so before removing an
 * entry, check every definition that names its class.
 */
package app.di4;

import offline.OfflineRepository;
import app.offline.OfflineViewingSettings;
import offline3.QualityPreferences;
import offline3.QualitySelector;
import app.offline3.OfflineDownloadsManager;
import app.offline3.VirtuosoDependencyProvider;
import app.offline5.OfflineAssetController;
import app.tracking.IndexRange;
import app.util.text.StringHelper;
import licenses.CmService;
import app.watchlist.request.WatchlistEntrySource;

import app.kotlin.internal.x_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FeatureModuleConfig extends rf0.Lambda implements Function1 {
    public static final FeatureModuleConfig INSTANCE;

    /**
     * Registers ten definitions. Dependencies are fetched only when a definition runs, not when
     * it is registered, so entry order here does not affect resolution. OfflineManager needs
     * OfflineRepository, QualitySelector, OfflineViewingSettings and
     * VirtuosoDependencyProvider from this module, plus TrackingReporter, PermissionsRefresher,
     * ClockService and AccountCapabilities from another loaded module.
     */
    @Override
    public Object invoke(final Object module) {
        final eh0.a $this$module = (eh0.a) module;
        rf0.Intrinsics.C($this$module, "$this$module");
        // Both flags stay false; the values are copied into the $iv2 pair below and feed every
        // bh0.c_2 and registerConfig call.
        final boolean override$iv = false;
        final boolean createdAtStart$iv = false;
        final PreferenceDefinition definition$iv = PreferenceDefinition.INSTANCE;
        // Shared by five factory entries: CmService here, then OfflineRepository,
        // WatchlistEntrySource, QualityPreferences and QualitySelector at the end.
        final bh0.b_2 factory = bh0.b_2.Factory;
        // The only factory entry placed before the singles.
        final bh0.a beanDefinition$iv = new bh0.a<>(null, null, x_2.V(CmService.class));
        beanDefinition$iv.Z(definition$iv);
        beanDefinition$iv.B(factory);
        StringHelper.registerConfig(override$iv, createdAtStart$iv, 1, $this$module, beanDefinition$iv);
        // Alias of the same module: the singles call V on it, while the factories pass
        // $this$module to registerConfig.
        final eh0.a $this$single$iv2 = $this$module;
        final boolean override$iv2 = false;
        final boolean createdAtStart$iv2 = false;
        final SessionDefinition definition$iv2 = SessionDefinition.INSTANCE;
        // Five singles from here: OfflineViewingSettings, OfflineAssetController,
        // OfflineDownloadsManager, VirtuosoDependencyProvider and IndexRange.
        final bh0.b_2 single = bh0.b_2.Single;
        // Built by SessionDefinition as an OfflineEntitlementChecker and handed on to
        // OfflineManager by SessionManagerDefinition.
        final bh0.a beanDefinition$iv2 = new bh0.a<>(null, null, x_2.V(OfflineViewingSettings.class));
        beanDefinition$iv2.Z(definition$iv2);
        beanDefinition$iv2.B(single);
        $this$single$iv2.V(beanDefinition$iv2, new bh0.c_2(override$iv2, createdAtStart$iv2));
        final DataSourceDefinition definition$iv3 = DataSourceDefinition.INSTANCE;
        // DataSourceDefinition builds OfflineLicenseStorage here, using ConfigProvider,
        // ExecutorProvider and UserAgentProvider; none of those three is registered in this
        // config.
        final bh0.a beanDefinition$iv3 = new bh0.a<>(null, null, x_2.V(OfflineAssetController.class));
        beanDefinition$iv3.Z(definition$iv3);
        beanDefinition$iv3.B(single);
        $this$single$iv2.V(beanDefinition$iv3, new bh0.c_2(override$iv2, createdAtStart$iv2));
        final SessionManagerDefinition definition$iv4 = SessionManagerDefinition.INSTANCE;
        // SessionManagerDefinition builds the OfflineManager, which takes four classes from this
        // list among its inputs.
        final bh0.a beanDefinition$iv4 = new bh0.a<>(null, null, x_2.V(OfflineDownloadsManager.class));
        beanDefinition$iv4.Z(definition$iv4);
        beanDefinition$iv4.B(single);
        $this$single$iv2.V(beanDefinition$iv4, new bh0.c_2(override$iv2, createdAtStart$iv2));
        final ConfigDefinition definition$iv5 = ConfigDefinition.INSTANCE;
        // ConfigDefinition builds it; ConfigFactory and SessionManagerDefinition both pass this
        // class to scope.Z.
        final bh0.a beanDefinition$iv5 = new bh0.a<>(null, null, x_2.V(VirtuosoDependencyProvider.class));
        beanDefinition$iv5.Z(definition$iv5);
        beanDefinition$iv5.B(single);
        $this$single$iv2.V(beanDefinition$iv5, new bh0.c_2(override$iv2, createdAtStart$iv2));
        // IndexRangeDefinition.INSTANCE is passed inline instead of through a local like the other
        // entries; the registration is the same.
        final bh0.a beanDefinition$iv10 = new bh0.a<>(null, null, x_2.V(IndexRange.class));
        beanDefinition$iv10.Z(IndexRangeDefinition.INSTANCE);
        beanDefinition$iv10.B(single);
        $this$single$iv2.V(beanDefinition$iv10, new bh0.c_2(override$iv2, createdAtStart$iv2));
        final ConfigFactory $this$factory$iv = ConfigFactory.INSTANCE;
        // DefaultOfflineAssetRepository from ConfigFactory, which needs the
        // VirtuosoDependencyProvider entry above and a ClockService.
        final bh0.a beanDefinition$iv6 = new bh0.a<>(null, null, x_2.V(OfflineRepository.class));
        beanDefinition$iv6.Z($this$factory$iv);
        beanDefinition$iv6.B(factory);
        StringHelper.registerConfig(override$iv2, createdAtStart$iv2, 1, $this$module, beanDefinition$iv6);
        final ConditionalDefinition $this$factory$iv2 = ConditionalDefinition.INSTANCE;
        // ConditionalDefinition picks the concrete class on each call from
        // AccountCapabilities.isPlayable.
        final bh0.a beanDefinition$iv7 = new bh0.a<>(null, null, x_2.V(WatchlistEntrySource.class));
        beanDefinition$iv7.Z($this$factory$iv2);
        beanDefinition$iv7.B(factory);
        StringHelper.registerConfig(override$iv2, createdAtStart$iv2, 1, $this$module, beanDefinition$iv7);
        final BookmarkDefinition $this$factory$iv3 = BookmarkDefinition.INSTANCE;
        // SharedQualityPreferences from BookmarkDefinition; SettingsDefinition requests this class
        // when building the QualitySelector below.
        final bh0.a beanDefinition$iv8 = new bh0.a<>(null, null, x_2.V(QualityPreferences.class));
        beanDefinition$iv8.Z($this$factory$iv3);
        beanDefinition$iv8.B(factory);
        StringHelper.registerConfig(override$iv2, createdAtStart$iv2, 1, $this$module, beanDefinition$iv8);
        final SettingsDefinition $this$factory$iv4 = SettingsDefinition.INSTANCE;
        // AssetQualitySelector from SettingsDefinition.
        final bh0.a beanDefinition$iv9 = new bh0.a<>(null, null, x_2.V(QualitySelector.class));
        beanDefinition$iv9.Z($this$factory$iv4);
        beanDefinition$iv9.B(factory);
        StringHelper.registerConfig(override$iv2, createdAtStart$iv2, 1, $this$module, beanDefinition$iv9);
        return Unit.INSTANCE;
    }

    public FeatureModuleConfig() {
        super(1);
    }

    static {
        INSTANCE = new FeatureModuleConfig();
    }
}
