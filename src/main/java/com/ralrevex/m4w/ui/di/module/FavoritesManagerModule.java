package com.ralrevex.m4w.ui.di.module;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.coredi.IApplication;
import com.ralrevex.m4w.coredi.utils.IFavoritesManager;
import com.ralrevex.m4w.coredi.utils.IOmnitureHelper;
import com.ralrevex.m4w.ui.manager.FavoritesManager;

import dagger.Provides;

/**
 * Best of Web favourites for the host-built components (beside c.r.o.di.m4w's tracking and utils
 * modules): one FavoritesManager, the id cache the lanes fill, on the core's backend.
 */
@dagger.Module
public class FavoritesManagerModule {
    @Provides
    IFavoritesManager provideFavoritesManager(IOmnitureHelper omnitureHelper, IApplication application) {
        return new FavoritesManager(null, M4WBaseCore.getInstance().getAppModule());
    }
}
