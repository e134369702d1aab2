/*
 * Loads extra data for a list of episode listings and stores it on the shared picker data. The
 * replay lookup and the entitlements request run concurrently in the caller's scope. Entitlements
 * are written first, then replay flags, and only after both does the stream information load.
 */
package app.cytadex

import adultcontent.ListingStreamInfoLoader
import adultcontent.ReplayEnabledLoader
import com.ralrevex.orionandroid.model.asset.VideoAssetType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadListingsCoroutine(
    private val episodeIds: List<String>,
    private val state: CytaDexModel.CytaDexMapper,
    private val mapper: CytaDexModel

) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Duplicate ids are dropped for the replay and stream lookups, while the entitlements
        // request still receives the original list.
        val listingIds = episodeIds.toSet()

        val goPlayableDeferredResult = scope.async { GoPlayableTask(listingIds).run() }
        val channelImagesDeferred = scope.async { EntitlementsTask(mapper, episodeIds).run() }

        state.pickerData.channelImages = channelImagesDeferred.await()
        state.pickerData.adultFlags = goPlayableDeferredResult.await()

        state.pickerData.stationsById = ListingStreamInfoLoader(listingIds, VideoAssetType.ORION_DASH.orionProfile).execute()

    }

    class EntitlementsTask(
        private val cytaDexModel: CytaDexModel,
        private val episodeIds: List<String>,
    ) {
        suspend fun run() = cytaDexModel.shareLinkService.getEntitlements(episodeIds, "", false)
    }

    class GoPlayableTask(private val listingIds: Set<String>) {
        /**
         * The cast checks only that the result is a Map; its key and value types are not verified
         * at runtime.
         */
        suspend fun run() = ReplayEnabledLoader(listingIds).execute() as Map<String, Boolean>
    }
}
