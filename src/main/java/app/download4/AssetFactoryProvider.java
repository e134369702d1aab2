/*
 * Supplies a ManifestLoader2 through the DependencyProvider contract. The five injected providers
 * are held as fields, and each get() call asks every one of them for its value and passes the
 * results to a new ManifestLoader2.
 */
package app.download4;

import android.content.Context;

import app.download.api.AssetAdResolverSource;
import app.download.api.DownloadSettings;
import app.download.api.VirtuosoAssetManager;
import provider3.DependencyProvider;

/**
 * 资源工厂提供者 - 用于依赖注入
 */
public final class AssetFactoryProvider implements DependencyProvider {
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<String> keyProvider;
    public final DependencyProvider<DownloadSettings> configProvider;
    public final DependencyProvider<VirtuosoAssetManager> storeProvider;
    public final DependencyProvider<AssetAdResolverSource> listenerProvider;

    /**
     * Providers are stored as given and none is checked here, so a null provider is only
     * dereferenced once get() runs.
     */
    public AssetFactoryProvider(DependencyProvider<Context> contextProvider,
                               DependencyProvider<String> keyProvider,
                               DependencyProvider<DownloadSettings> configProvider,
                               DependencyProvider<VirtuosoAssetManager> storeProvider,
                               DependencyProvider<AssetAdResolverSource> listenerProvider) {
        this.contextProvider = contextProvider;
        this.keyProvider = keyProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.listenerProvider = listenerProvider;
    }

    /**
     * Nothing is cached: each call queries every provider again, in context, key, config, store,
     * listener order, and returns a distinct loader.
     */
    @Override
    public Object get() {
        return new ManifestLoader2(
                contextProvider.get(),
                keyProvider.get(),
                configProvider.get(),
                storeProvider.get(),
                listenerProvider.get()
        );
    }
}
