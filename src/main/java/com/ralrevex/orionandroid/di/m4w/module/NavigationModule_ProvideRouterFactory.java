/*
 * Turns the Cicerone from NavigationModule_ProvideCiceroneFactory into the IRouter binding by
 * handing it to NavigationModule.provideRouter. Each get() asks the Cicerone provider for an
 * instance, so the router is derived from whatever Cicerone that provider returns at that moment.
 */
package com.ralrevex.orionandroid.di.m4w.module;

import com.ralrevex.m4w.coredi.utils.IRouter;
import com.ralrevex.m4w.ui.navigation.NavRouterProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.terrakok.cicerone.Cicerone;

public final class NavigationModule_ProvideRouterFactory implements Factory<IRouter> {
    private final NavigationModule module;

    /**
     * A Provider instead of a Cicerone, so building the Cicerone (and through it the
     * NavRouterProxy and tracking objects) is put off until get() runs.
     */
    private final Provider<Cicerone<NavRouterProxy>> cicerone;

    public NavigationModule_ProvideRouterFactory(NavigationModule module, Provider<Cicerone<NavRouterProxy>> cicerone) {
        this.module = module;
        this.cicerone = cicerone;
    }

    @Override
    public IRouter get() {
        return provideInstance(module, cicerone);
    }

    public static IRouter provideInstance(NavigationModule module, Provider<Cicerone<NavRouterProxy>> cicerone) {
        return proxyProvideRouter(module, cicerone.get());
    }

    public static NavigationModule_ProvideRouterFactory create(NavigationModule module,
                                                               Provider<Cicerone<NavRouterProxy>> cicerone) {
        return new NavigationModule_ProvideRouterFactory(module, cicerone);
    }

    public static IRouter proxyProvideRouter(NavigationModule moduleInstance, Cicerone<NavRouterProxy> cicerone) {
        // A null from provideRouter fails fast with a NullPointerException carrying this message.
        return Preconditions.checkNotNull(moduleInstance.provideRouter(cicerone), "Cannot return null from a non-@Nullable @Provides method");
    }
}
