/*
 * Builds and runs one blocking request for replay programs. It asks the injected API for a URI
 * made from the catalog params and the optional city and profile ids. It then sends that request
 * through a named HTTP data source and processor, and casts whatever they return to the response
 * type.
 */
package com.ralrevex.orionandroid.replaytvservice.data.services

import by.eltafen.android.xcore.ContextHolder
import by.eltafen.android.xcore.Core
import by.eltafen.android.xcore.source.DataSourceRequest
import com.ralrevex.orionandroid.backendservice.BackendService
import com.ralrevex.orionandroid.replaytvservice.data.request.DrateRenCatalogRequestParams
import com.ralrevex.orionandroid.replaytvservice.data.request.toTag
import com.ralrevex.orionandroid.replaytvservice.data.response.DrateRenProgramsResponse
import com.ralrevex.orionandroid.replaytvservice.domain.api.IDrateRenServiceApi
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * cityId and profileId default to null and are passed unchanged to getReplayProgramsUri.
 */
class DrateRenProgramsService(
    private val params: DrateRenCatalogRequestParams,
    private val cityId: String? = null,
    private val profileId: String? = null
) : BackendService<DrateRenProgramsResponse>(), KoinComponent {

    /**
     * Resolved through Koin on first use, not at construction, so IDrateRenServiceApi must be
     * registered before loadAndStore runs.
     */
    private val api: IDrateRenServiceApi by inject()
    override fun loadAndStore(): DrateRenProgramsResponse? {
        // The tag made from params travels with the request as tag_param, next to the URI and the
        // cache-control version string.
        val request = DataSourceRequest(api.getReplayProgramsUri(params, cityId, profileId), "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION")
            .putParam("tag_param", params.toTag())
        // executeSync blocks the calling thread, so call this off the main thread. The nullable
        // cast lets a null result through, but any object of another type throws
        // ClassCastException.
        return Core.with(ContextHolder.get())
            .setDataSourceRequest(request)
            .setDataSourceKey("xcore:microServicesHttpDataSource")
            .setProcessorKey("xcore:DrateRenProgramsProcessor:processor")
            .executeSync() as DrateRenProgramsResponse?
    }
}
