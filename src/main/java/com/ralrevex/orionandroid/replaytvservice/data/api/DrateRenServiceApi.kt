/*
 * Builds replay catalogue request URLs as strings. Each method starts from the configured replay
 * catalogue service URL, adds one path segment and the language query parameter from
 * HorizonConfig, then adds its other parameters through appendIfNotEmpty. The config object is
 * fetched lazily once, but its values are read again on every call.
 */
package com.ralrevex.orionandroid.replaytvservice.data.api

import android.net.Uri
import app.util.appendIfNotEmpty

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig
import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams
import com.ralrevex.orionandroid.replaytvservice.data.request.DrateRenCatalogRequestParams
import com.ralrevex.orionandroid.replaytvservice.domain.api.IDrateRenServiceApi

class DrateRenServiceApi: IDrateRenServiceApi {
    private val horizonConfig by lazy { HorizonConfig.getInstance() }

    /**
     * This is a getter, so it is read again on each access and a changed config language shows up
     * in the next URL.
     */
    private val cq5Language get() = horizonConfig.cQ5Language

    /**
     * This is a getter, not a stored builder: each access parses the URL again, so path segments
     * and parameters added for one request never carry into another.
     */
    private val baseUriBuilder get() = Uri.parse(horizonConfig.replayCatalogServiceUrl)
            .buildUpon()

    override fun getReplayNetworksUri(cityId: String?) = baseUriBuilder
            .appendPath("networks")
            .appendQueryParameter("language", cq5Language)
            .appendIfNotEmpty("cityId", cityId)
            .build().toString()

    override fun getReplayGenresUri(cityId: String?) = baseUriBuilder
            .appendPath("genres")
            .appendQueryParameter("language", cq5Language)
            .appendIfNotEmpty("cityId", cityId)
            .build().toString()

    override fun getReplayChannelsUri(cityId: String?) = baseUriBuilder
            .appendPath("channels")
            .appendQueryParameter("language", cq5Language)
            .appendIfNotEmpty("cityId", cityId)
            .build().toString()

    /**
     * Here profileId and cityId come from the method arguments rather than from params, and page
     * is turned into text before it is appended.
     */
    override fun getReplayProgramsUri(params: DrateRenCatalogRequestParams,
                                      cityId: String?, profileId: String?) = baseUriBuilder
            .appendPath("programs")
            .appendQueryParameter("language", cq5Language)
            .appendIfNotEmpty("channelId", params.channelId)
            .appendIfNotEmpty("providerId", params.providerId)
            .appendIfNotEmpty("genreId", params.genreId)
            .appendIfNotEmpty("dayStart", params.dayStart)
            .appendIfNotEmpty("start", params.start)
            .appendIfNotEmpty("page", params.page.toString())
            .appendIfNotEmpty("sort", params.sort)
            .appendIfNotEmpty("profileId", profileId)
            .appendIfNotEmpty("cityId", cityId)
            .build().toString()

    /**
     * Unlike the programs URL, profileId and cityId here are taken from params.
     */
    override fun getMostRelevantInstanceUri(params: DrateRenMostRelevantRequestParams) = baseUriBuilder
            .appendPath("mostrelevantinstance")
            .appendQueryParameter("language", cq5Language)
            .appendIfNotEmpty("programId", params.programId)
            .appendIfNotEmpty("type", params.type)
            .appendIfNotEmpty("channelId", params.channelId)
            .appendIfNotEmpty("dayStart", params.dayStart)
            .appendIfNotEmpty("profileId", params.profileId)
            .appendIfNotEmpty("cityId", params.cityId)
            .build().toString()
}
