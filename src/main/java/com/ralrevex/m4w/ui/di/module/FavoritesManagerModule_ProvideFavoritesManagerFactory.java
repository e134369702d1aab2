/*
 * Supplies IFavoritesManager instances to Dagger by calling
 * FavoritesManagerModule.provideFavoritesManager with an IOmnitureHelper and an IApplication taken
 * from two providers. get() forwards to provideInstance, which resolves both providers and hands
 * their values to proxyProvideFavoritesManager, where a null result from the module is rejected.
 * The static create method builds the factory from the module and the two providers.
 */
package com.ralrevex.m4w.ui.di.module;

import com.ralrevex.m4w.coredi.IApplication;
import com.ralrevex.m4w.coredi.utils.IFavoritesManager;
import com.ralrevex.m4w.coredi.utils.IOmnitureHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesManagerModule_ProvideFavoritesManagerFactory implements Factory<IFavoritesManager> {
    private final FavoritesManagerModule module;
    private final Provider<IOmnitureHelper> omnitureHelperProvider;
    private final Provider<IApplication> applicationProvider;

    public FavoritesManagerModule_ProvideFavoritesManagerFactory(FavoritesManagerModule module, Provider<IOmnitureHelper> omnitureHelperProvider, Provider<IApplication> applicationProvider) {
        this.module = module;
        this.omnitureHelperProvider = omnitureHelperProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public IFavoritesManager get() {
        // Each call resolves both providers again and calls the module again, so this factory
        // itself caches nothing.
        return provideInstance(module, omnitureHelperProvider, applicationProvider);
    }

    public static IFavoritesManager provideInstance(FavoritesManagerModule module, Provider<IOmnitureHelper> omnitureHelperProvider, Provider<IApplication> applicationProvider) {
        // Java evaluates arguments left to right, so the helper provider is resolved before the
        // application provider.
        return proxyProvideFavoritesManager(module, omnitureHelperProvider.get(), applicationProvider.get());
    }

    public static FavoritesManagerModule_ProvideFavoritesManagerFactory create(FavoritesManagerModule module, Provider<IOmnitureHelper> omnitureHelperProvider, Provider<IApplication> applicationProvider) {
        return new FavoritesManagerModule_ProvideFavoritesManagerFactory(module, omnitureHelperProvider, applicationProvider);
    }

    public static IFavoritesManager proxyProvideFavoritesManager(FavoritesManagerModule instance, IOmnitureHelper omnitureHelper, IApplication application) {
        // A null return from the module makes Preconditions.checkNotNull throw a
        // NullPointerException carrying this message, so null never reaches the caller.
        return Preconditions.checkNotNull(instance.provideFavoritesManager(omnitureHelper, application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
