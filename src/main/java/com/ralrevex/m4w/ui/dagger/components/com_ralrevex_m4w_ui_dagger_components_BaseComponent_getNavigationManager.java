package com.ralrevex.m4w.ui.dagger.components;

import com.ralrevex.m4w.ui.navigation.NavigationManager;

import javax.inject.Provider;

/**
 * The authorized graph's NavigationManager: the base graph's.
 */
final class com_ralrevex_m4w_ui_dagger_components_BaseComponent_getNavigationManager implements Provider<NavigationManager> {
    private final BaseComponent baseComponent;

    com_ralrevex_m4w_ui_dagger_components_BaseComponent_getNavigationManager(BaseComponent baseComponent) {
        this.baseComponent = baseComponent;
    }

    @Override
    public NavigationManager get() {
        return baseComponent.getNavigationManager();
    }
}
