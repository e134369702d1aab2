/*
 * Builds a NavigationManager for the BaseFragment this module was created with, combining it with
 * the injected NavRouterProxy and IOmniturePathHolder; the fragment is stored once and reused for
 * every manager the provider creates.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import com.ralrevex.m4w.ui.dagger.scope.PerBase;
import com.ralrevex.m4w.ui.fragments.BaseFragment;
import com.ralrevex.m4w.ui.navigation.NavRouterProxy;
import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;

import dagger.Provides;

@dagger.Module
public class NavigationModule {
    private final BaseFragment fragment;

    public NavigationModule(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @PerBase
    @Provides
    final NavigationManager provideNavigationManager(NavRouterProxy object, IOmniturePathHolder omniturePathHolder) {
        return new NavigationManager(object, this.fragment, omniturePathHolder);
    }
}
