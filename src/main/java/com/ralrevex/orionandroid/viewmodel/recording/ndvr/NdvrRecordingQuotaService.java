/*
 * Loads the nDVR recording quota from the backend as a QuotaResponse. The load is allowed only
 * when the user is logged in and holds the "ndvr" permission; isLoadAllowed states this condition,
 * which BackendServiceWithCondition is built to check.
 */
package com.ralrevex.orionandroid.viewmodel.recording.ndvr;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.backendservice.BackendServiceWithCondition;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.xcore.gson.response.ndvr.QuotaResponse;

public class NdvrRecordingQuotaService extends BackendServiceWithCondition<QuotaResponse> {

    @Override
    public QuotaResponse loadAndStoreChecked() throws Exception {
        DataSourceRequest dataSourceRequest = new DataSourceRequest(Api.NdvrRecordings.getQuotaUrl());
        // Caching is off and a fresh load is forced, so each call fetches the current quota from
        // the network rather than a stored copy.
        dataSourceRequest.setCacheable(false);
        dataSourceRequest.setForceUpdateData(true);
        return (QuotaResponse) Core.with(ContextHolder.get())
                .setDataSourceRequest(dataSourceRequest)
                .setProcessorKey("xcore:cloud_recording_quota:array:processor")
                .setDataSourceKey("xcore:okhttpdatasource")
                .executeSync();
    }

    @Override
    public boolean isLoadAllowed() {
        // Both checks must pass. A logged-out user is refused even if the "ndvr" permission is
        // present.
        return HorizonConfig.getInstance().isLoggedIn() && IPermissionManager.Impl.get().hasPermissions("ndvr");
    }
}
