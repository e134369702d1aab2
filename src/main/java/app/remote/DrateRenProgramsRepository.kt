/*
 * Loads a page of programs on the IO dispatcher and accumulates pages into one cached response.
 * Page 1 clears the cache. Later pages append their replay programs, promo programs and spots to
 * the cached ones, keep the cached promo title, and take the page number and last-page flag from
 * the new page. The state lives in the instance, so pages must be requested in order on one
 * instance. Loader exceptions are returned as a failure result, not thrown.
 */
package app.remote

import app.cursor2.Result
import app.velnelin.DrateRenLoader
import velnelin.DrateRenProgramsResponseModel
import velnelin.DrateRenPromoModel
import app.evvovo.DrateRenCatalogParams
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class DrateRenProgramsRepository : ChannelFetcher {
    /**
     * Merged response of all pages loaded since the last page 1 request, or null before any load.
     */
    private var cachedResponse: DrateRenProgramsResponseModel? = null

    override suspend fun fetchChannel(
        request: DrateRenCatalogParams,
        channelId: String?,
        titleId: String?
    ): Result<DrateRenProgramsResponseModel> {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<Result<DrateRenProgramsResponseModel>> { continuation ->
                if (request.page == 1) {
                    cachedResponse = null
                }

                try {
                    var next = DrateRenLoader(request, channelId, titleId).execute()
                    // If the coroutine was cancelled during the blocking load, the page is
                    // discarded and the cache stays unchanged.
                    if (isActive) {
                        // Append the newly loaded page to the pages loaded so far
                        cachedResponse?.let { previous ->
                            val programs = previous.replayPrograms + next.replayPrograms
                            val promoItems = DrateRenPromoModel(
                                previous.drateRenPromoItems.title,
                                previous.drateRenPromoItems.promoReplayPrograms +
                                    next.drateRenPromoItems.promoReplayPrograms,
                                previous.drateRenPromoItems.aSpots +
                                    next.drateRenPromoItems.aSpots
                            )
                            next = DrateRenProgramsResponseModel(promoItems, programs, next.page, next.isLastPage)
                        }

                        cachedResponse = next
                        continuation.resume(Result.Success(next as DrateRenProgramsResponseModel))
                    } else {
                        continuation.cancel()
                    }
                } catch (e: Exception) {
                    continuation.resume(Result.Failure(e) as Result<DrateRenProgramsResponseModel>)
                }
            }
        }
    }
}
