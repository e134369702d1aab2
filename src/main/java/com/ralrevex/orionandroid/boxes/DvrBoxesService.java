/*
 * Loads the DVR profile from the media boxes API synchronously, through a cached request handled
 * by the DVR profile processor and the OkHttp data source. Loading is allowed only for a logged-in
 * user who lacks the "customerWithoutBox" permission.
 */
package com.ralrevex.orionandroid.boxes;

import android.content.ContentValues;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.backendservice.BackendServiceWithCondition;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.Api;
import app.datasource2.SettingsResolver;

public class DvrBoxesService extends BackendServiceWithCondition<ContentValues> {

    @Override
    public ContentValues loadAndStoreChecked() throws Exception {
        return (ContentValues) Core
                .with(ContextHolder.get())
                .setDataSourceRequest(new DataSourceRequest(Api.Mediaboxes.getDvrProfileURI())
                        .setCacheable(true)
                        .setDataSourceIDGenerator(new SettingsResolver())
                        .setCacheExpiration(86400000L)
                        .setForceUpdateData(isForceUpdate()))
                .setProcessorKey("xcore:dvrprofile:object:processor")
                .setDataSourceKey("xcore:okhttpdatasource")
                .executeSync();
    }

    @Override
    public boolean isLoadAllowed() {
        return HorizonConfig.getInstance().isLoggedIn() &&
                !IPermissionManager.Impl.get().hasPermissions("customerWithoutBox");
    }
}
