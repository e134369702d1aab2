/*
 * Supplies a Cicerone typed on NavRouterProxy to the Dagger graph. It does this by passing a
 * NavRouterProxy, taken from the injected provider, to NavigationModule.provideCicerone. Both
 * get() and the static provideInstance path end in proxyProvideCicerone, which rejects a null
 * result.
 */
package com.ralrevex.orionandroid.di.m4w.module;

import com.ralrevex.m4w.ui.navigation.NavRouterProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.terrakok.cicerone.Cicerone;

public final class NavigationModule_ProvideCiceroneFactory implements Factory<Cicerone<NavRouterProxy>> {
    /**
     * Module whose provideCicerone builds the value; every get() on this factory calls into this
     * same instance.
     */
    private final NavigationModule module;

    private final Provider<NavRouterProxy> provider;

    public NavigationModule_ProvideCiceroneFactory(NavigationModule module, Provider<NavRouterProxy> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Cicerone<NavRouterProxy> get() {
        return provideInstance(module, provider);
    }

    public static Cicerone<NavRouterProxy> provideInstance(NavigationModule module, Provider<NavRouterProxy> provider) {
        // The NavRouterProxy is resolved afresh on each call, so whether repeated Cicerones share
        // one proxy depends on how that provider behaves.
        return proxyProvideCicerone(module, provider.get());
    }

    public static NavigationModule_ProvideCiceroneFactory create(NavigationModule module, Provider<NavRouterProxy> provider) {
        return new NavigationModule_ProvideCiceroneFactory(module, provider);
    }

    public static Cicerone<NavRouterProxy> proxyProvideCicerone(NavigationModule moduleInstance, NavRouterProxy proxy) {
        // checkNotNull throws a NullPointerException with this message when provideCicerone
        // returns null, so callers never receive a null Cicerone.
        return Preconditions.checkNotNull(moduleInstance.provideCicerone(proxy), "Cannot return null from a non-@Nullable @Provides method");
    }
}
