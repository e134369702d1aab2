package com.ralrevex.orionandroid.replaytvservice.domain.api

import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams
import com.ralrevex.orionandroid.replaytvservice.data.request.DrateRenCatalogRequestParams

/**
 * The replay catalogue service's request URLs.
 */
interface IDrateRenServiceApi {
    fun getReplayNetworksUri(cityId: String?): String

    fun getReplayGenresUri(cityId: String?): String

    fun getReplayChannelsUri(cityId: String?): String

    fun getReplayProgramsUri(params: DrateRenCatalogRequestParams, cityId: String?, profileId: String?): String

    fun getMostRelevantInstanceUri(params: DrateRenMostRelevantRequestParams): String
}
