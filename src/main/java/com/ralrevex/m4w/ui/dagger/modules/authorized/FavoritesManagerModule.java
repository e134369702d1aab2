/*
 * Supplies a FavoritesManager to the authorized scope, built from the OmnitureHelper and
 * IAppModule the caller passes when creating this module; the module keeps no other state, and
 * each call of the provider builds a new manager from those same two objects.
 */
package com.ralrevex.m4w.ui.dagger.modules.authorized;

import android.support.annotation.NonNull;

import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.m4w.ui.dagger.scope.PerAuthorized;
import com.ralrevex.m4w.ui.manager.FavoritesManager;
import com.ralrevex.m4w.ui.tracking.OmnitureHelper;

import dagger.Provides;

@dagger.Module
public class FavoritesManagerModule {
    private final OmnitureHelper omnitureHelper;
    private final IAppModule appModule;

    public FavoritesManagerModule(OmnitureHelper omnitureHelper, IAppModule object) {
        this.omnitureHelper = omnitureHelper;
        this.appModule = object;
    }

    @Provides
    @PerAuthorized
    @NonNull
    final FavoritesManager provideFavoritesManager() {
        return new FavoritesManager(omnitureHelper, appModule);
    }
}
