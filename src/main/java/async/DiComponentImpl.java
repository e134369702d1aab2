package async;

import android.content.Context;

import com.briridor.virtuososdk.internal.interfaces.IEngVAdManager;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.utility.CommonUtil;

import ads.parser.ParserServiceClient;
import app.backplane.BackplaneSettingsFactory;
import app.backplane.EventStoreFactory;
import app.backplane.ProviderSettings;
import app.backplane.RegistryStore;
import app.backplane.RegistryStoreFactory;
import app.download.api.AssetAdResolverSource;
import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import app.download.api.EventLog;
import app.download.api.SegmentedFileCallback;
import app.download.api.VirtuosoAssetManager;
import app.download3.AdManagerFactory;
import app.download3.BackplaneFactory;
import app.network.BatteryMonitor;
import app.network.CacheSource;
import app.download4.AssetFactoryProvider;
import app.download4.ManifestLoader;
import di.scope.ScopedProvider;
import content.ClientComponent;
import provider3.DependencyProvider;
import push.PushRegistrationProvider;
import pushregistration.PushRegistrationManager;

/**
 * Wires the SDK's stores from the module's context; each one is built once per component. The
 * authority (the application key) names the provider paths and the settings stores.
 */
@SuppressWarnings("unchecked")
public final class DiComponentImpl extends DiComponent {
    public final DependencyProvider<String> authorityProvider;
    public final DependencyProvider<IInternalBackplaneSettings> settingsProvider;
    public final DependencyProvider<ConfigRegistry> storeProvider;
    public final DependencyProvider<DownloadSettings> downloaderProvider;
    public final DependencyProvider<EventLog> eventLogProvider;
    public final DependencyProvider<IEngVAdManager> adManagerProvider;
    public final DependencyProvider<SegmentedFileCallback> callbackProvider;
    public final DependencyProvider<VirtuosoAssetManager> queuesProvider;
    public final DependencyProvider<AssetAdResolverSource> adResolverProvider;
    /** The manifest loader the workers schedule parses on; a new one on each get(). */
    public final DependencyProvider<ManifestLoader> schedulerProvider;
    public final DependencyProvider<ClientComponent> clientComponentProvider;
    /** The push registration the content box connects the backplane with (PushRegistrationManagerFactory's manager). */
    public final DependencyProvider<PushRegistrationProvider> backplaneConnectorProvider;
    /** The content box's engine client: power and battery state (BatteryMonitor). */
    public final DependencyProvider<CacheSource> engineClientProvider;

    public DiComponentImpl(final AndroidModule module, Object unused) {
        contextProvider = new ScopedProvider<Context>(() -> module.context);
        authorityProvider = new ScopedProvider<String>(() -> CommonUtil.getAuthority(module.context));
        settingsProvider = new ScopedProvider<IInternalBackplaneSettings>(new BackplaneSettingsFactory(contextProvider, authorityProvider));
        storeProvider = new ScopedProvider<ConfigRegistry>(new RegistryStoreFactory(contextProvider, authorityProvider));
        downloaderProvider = new ScopedProvider<DownloadSettings>(() -> new ProviderSettings(contextProvider.get(), authorityProvider.get(), (RegistryStore) storeProvider.get()));
        eventLogProvider = new ScopedProvider<EventLog>(new EventStoreFactory(contextProvider, authorityProvider, settingsProvider, storeProvider));
        adManagerProvider = new ScopedProvider<IEngVAdManager>(new AdManagerFactory(contextProvider, authorityProvider));
        callbackProvider = new ScopedProvider<SegmentedFileCallback>(() -> new ParserServiceClient(contextProvider.get()));
        queuesProvider = new ScopedProvider<VirtuosoAssetManager>(new BackplaneFactory(contextProvider, authorityProvider, downloaderProvider,
                settingsProvider, storeProvider, eventLogProvider, callbackProvider, adManagerProvider));
        adResolverProvider = new ScopedProvider<AssetAdResolverSource>(new ads.parser.AdManagerFactory(contextProvider));
        schedulerProvider = new AssetFactoryProvider(contextProvider, authorityProvider, downloaderProvider, queuesProvider, adResolverProvider);
        clientComponentProvider = new ScopedProvider<ClientComponent>(() -> new ClientComponent(contextProvider.get(), authorityProvider.get()));
        backplaneConnectorProvider = new ScopedProvider<PushRegistrationProvider>(() -> new PushRegistrationManager(contextProvider.get(), settingsProvider.get()));
        engineClientProvider = new ScopedProvider<CacheSource>(() -> new BatteryMonitor(contextProvider.get()));
    }

    public VirtuosoAssetManager getQueues() {
        return queuesProvider.get();
    }

    /** The storage figures over this component's context, registry, settings and queues. */
    public app.cookie.StorageInfo contentStorage() {
        return new app.cookie.StorageInfo(contextProvider.get(), storeProvider.get(), downloaderProvider.get(), queuesProvider.get());
    }
}
