/*
 * Builds the navigation objects for one BaseFragment. A NavRouterProxy is made from the Omniture
 * tracker and path holder, then wrapped in a Cicerone. That Cicerone's router is handed out both
 * as NavRouter and as the Cicerone Router type. The Navigator is built over the fragment's
 * versioned fragment manager.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import android.support.annotation.NonNull;

import com.ralrevex.m4w.ui.dagger.scope.PerBase;
import com.ralrevex.m4w.ui.fragments.BaseFragment;
import com.ralrevex.m4w.ui.navigation.NavRouter;
import com.ralrevex.m4w.ui.navigation.NavRouterProxy;
import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;
import com.ralrevex.m4w.ui.tracking.IOmnitureTracker;

import dagger.Provides;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Router;

@dagger.Module
public class CiceroneModule {
    final BaseFragment fragment;

    public CiceroneModule(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @PerBase
    @Provides
    public Navigator provideNavigator() {
        return new CiceroneModuleNavigator(this, fragment.getVersionedFragmentManager());
    }

    @PerBase
    @Provides
    public Cicerone<NavRouterProxy> provideCicerone(NavRouterProxy object) {
        return Cicerone.create(object);
    }

    @PerBase
    @Provides
    @NonNull
    public NavRouterProxy provideNavProxyRouter(IOmnitureTracker omnitureTracker, IOmniturePathHolder omniturePathHolder) {
        return new NavRouterProxy(omnitureTracker, omniturePathHolder);
    }

    @PerBase
    @Provides
    public NavRouter provideNavRouter(Cicerone<NavRouterProxy> object) {
        // getRouter() is typed as NavRouterProxy, the proxy the Cicerone was created with, so this
        // method and provideRouter hand out that one object under two types.
        return object.getRouter();
    }

    @PerBase
    @Provides
    public Router provideRouter(Cicerone<NavRouterProxy> object) {
        return object.getRouter();
    }
}
