package com.ralrevex.orionandroid.replaytvservice.data.services

import by.eltafen.android.xcore.ContextHolder
import by.eltafen.android.xcore.Core
import by.eltafen.android.xcore.source.DataSourceRequest
import com.ralrevex.orionandroid.backendservice.BackendService
import com.ralrevex.orionandroid.replaytvservice.data.processors.DrateRenChannelsProcessor
import com.ralrevex.orionandroid.replaytvservice.data.response.DrateRenChannelsResponse
import com.ralrevex.orionandroid.replaytvservice.domain.api.IDrateRenServiceApi
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Loads the replay catalogue's channels for the city and stores them through their processor,
 * as DrateRenProgramsService does for programs.
 */
class DrateRenChannelsService(private val cityId: String?) : BackendService<DrateRenChannelsResponse>(), KoinComponent {

    private val api: IDrateRenServiceApi by inject()

    override fun loadAndStore(): DrateRenChannelsResponse? {
        val request = DataSourceRequest(api.getReplayChannelsUri(cityId), "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION")
        return Core.with(ContextHolder.get())
            .setDataSourceRequest(request)
            .setDataSourceKey("xcore:microServicesHttpDataSource")
            .setProcessorKey(DrateRenChannelsProcessor.SYSTEM_SERVICE_KEY)
            .executeSync() as DrateRenChannelsResponse?
    }
}
