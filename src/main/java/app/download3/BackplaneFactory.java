/*
 * Despite its name, builds an AssetStore rather than a backplane object. Each get() call resolves
 * all eight providers again and passes their values to a new AssetStore, so nothing is cached and
 * two get() calls yield two separate stores. As a raw DependencyProvider it returns Object, and
 * callers must cast the result.
 */
package app.download3;

import android.content.Context;

import com.briridor.virtuososdk.internal.interfaces.IEngVAdManager;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;

import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import app.download.api.EventLog;
import app.download.api.SegmentedFileCallback;
import provider3.DependencyProvider;

public final class BackplaneFactory implements DependencyProvider {
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<String> appIdProvider;
    public final DependencyProvider<DownloadSettings> deviceStoreProvider;
    public final DependencyProvider<IInternalBackplaneSettings> settingsProvider;
    public final DependencyProvider<ConfigRegistry> proxyServiceProvider;
    public final DependencyProvider<EventLog> eventDispatcherProvider;
    public final DependencyProvider<SegmentedFileCallback> preferenceStoreProvider;
    public final DependencyProvider<IEngVAdManager> adManagerProvider;

    /**
     * Only stores the providers. None of them is called here, so building the factory does not
     * touch the context, settings or ad manager.
     */
    public BackplaneFactory(
            DependencyProvider<Context> contextProvider,
            DependencyProvider<String> appIdProvider,
            DependencyProvider<DownloadSettings> deviceStoreProvider,
            DependencyProvider<IInternalBackplaneSettings> settingsProvider,
            DependencyProvider<ConfigRegistry> proxyServiceProvider,
            DependencyProvider<EventLog> eventDispatcherProvider,
            DependencyProvider<SegmentedFileCallback> preferenceStoreProvider,
            DependencyProvider<IEngVAdManager> adManagerProvider) {
        this.contextProvider = contextProvider;
        this.appIdProvider = appIdProvider;
        this.deviceStoreProvider = deviceStoreProvider;
        this.settingsProvider = settingsProvider;
        this.proxyServiceProvider = proxyServiceProvider;
        this.eventDispatcherProvider = eventDispatcherProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.adManagerProvider = adManagerProvider;
    }

    @Override
    public Object get() {
        // The argument order must match the AssetStore constructor's parameter order. Java
        // evaluates the arguments left to right, so the providers are called in the listed order,
        // context first and ad manager last.
        return new AssetStore(
                contextProvider.get(),
                appIdProvider.get(),
                deviceStoreProvider.get(),
                settingsProvider.get(),
                proxyServiceProvider.get(),
                eventDispatcherProvider.get(),
                preferenceStoreProvider.get(),
                adManagerProvider.get());
    }
}
