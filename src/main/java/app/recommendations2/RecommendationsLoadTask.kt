/*
 * Builds a recommendations URL for one of three modes, runs the request, then reads recommendation
 * rows back from the local database and turns each row into a poster tile. VOD mode switches to a
 * linear URL when the DrateRenChecker returns true and DrateRenLookup yields a channel id. Linear
 * mode requests a window around the server clock, and range mode pages by offset and count. The
 * tiles may be pushed to subscribers, then rebuilt with watched state and progress before being
 * returned. Null is returned when no URL is built or no rows are found.
 */
package app.recommendations2

import app.actions2.ActionMapper
import app.details.viewmodel.DrateRenChecker
import app.details.viewmodel.DrateRenLookup
import app.format.DateTimeFormatting
import app.metrics.ConfigProvider
import app.metrics.StringCatalog
import app.player.position.PlaybackProgressCalculator
import app.recommendations3.RecommendationMapper
import app.session5.AccountCapabilities
import app.session5.SessionState
import app.task.ThrowingTask
import app.tile.Tile.PosterTile
import app.theme2.CursorUtils
import app.util.getNullableStringByName
import app.util.hasRows
import util2.DateUtils
import com.ralrevex.orionandroid.xcore.gson.cq.Params
import com.ralrevex.orionandroid.model.recommendations.RecommendationItem
import com.ralrevex.orionandroid.xcore.gson.response.RecommendationsResponse
import org.koin.core.KoinComponent
import org.koin.core.inject
import recommendation.mapping.ListingCursorMapper
import recommendation.mapping.RecommendationCardMapper
import recommendation.mapping.VodCursorMapper
import recommendations.RecommendationUrls
import rent.RentStore
import text.StringFormatter
import time.ClockService

/**
 * Loads recommendations from server
 *
 */
class RecommendationsLoadTask(
        private val contentId: String = "",
        private val count: Int,
        private val offset: Int = -1,
        index: Int = 0,
        private val mode: Int,
        private val useCache: Boolean,
        private val params: Map<String, String> = emptyMap()
) : ThrowingTask<Any>(), KoinComponent {
        /**
         * Each dependency is resolved lazily through Koin on first access.
         */
        private val appConfig: AccountCapabilities by inject()
        private val recommendationMapper: RecommendationMapper by inject()
        private val stringFormatter: StringFormatter by inject()
        private val configProvider: ConfigProvider by inject()
        private val recommendationUrls: RecommendationUrls by inject()
        private val settingsProvider: RentStore by inject()
        private val stringCatalog: StringCatalog by inject()
        private val serverTime: ClockService by inject()
        private val dateTimeFormatting: DateTimeFormatting by inject()
        private val listingCursorMapper: ListingCursorMapper = ListingCursorMapper()
        /**
         * This initializer reads settingsProvider, so the injected RentStore is resolved when the
         * task is constructed rather than on first use.
         */
        private val vodCursorMapper: VodCursorMapper = VodCursorMapper(settingsProvider)
        /**
         * Captured once at construction, so later changes to the session's recording resolution do
         * not reach this task.
         */
        private val recordingResolution: String? = SessionState.getInstance().recordingResolution?.toString()
        /**
         * Building the mapper here forces dateTimeFormatting, stringCatalog, configProvider and
         * stringFormatter to resolve during construction.
         */
        private val cardMapper: RecommendationCardMapper = RecommendationCardMapper(
                ActionMapper(),
                dateTimeFormatting,
                stringCatalog,
                configProvider,
                stringFormatter
        )

        /**
         * Sends the plain tiles to subscribers first when connected. It then maps the
         * recommendations and, for each mapped item, replaces the tile at the matching
         * recommendation's index. This depends on tiles[i] having been built from
         * recommendations[i].
         */
        private fun attachPlaybackPositions(tiles: List<PosterTile>, recommendations: List<RecommendationItem>): MutableList<PosterTile> {
                if (appConfig.getContentCapabilities().isConnected()) {
                        sendResultToSubscribers(tiles)
                }

                val mapped = recommendationMapper.mapRecommendations(recommendations)
                val updateTiles = tiles.toMutableList()
                mapped.forEach { mappedItem ->
                        val index = recommendations.indexOfFirst {
                                mappedItem.itemId == it.mediaGroupId ||
                                mappedItem.itemId == it.rootId ||
                                mappedItem.itemId == it.listingId
                        }


                        if (index >= 0) {
                                val recommendation = recommendations[index]
                                // Duration is scaled by 1000 before being passed along with a 0,
                                // so a duration of 5400 is passed as 5400000.
                                val recommendationWithStates = recommendation.copy(isWatched = mappedItem.isCompleted,
                                        progressPercent = PlaybackProgressCalculator().calculateProgressPercent(mappedItem, recommendation.duration * 1000L, 0),
                                )

                                // Only matched positions are rebuilt; every other tile keeps the
                                // card made in executeChecked.
                                updateTiles[index] = cardMapper(recommendationWithStates)
                        }
                }

                return updateTiles
        }

        @Suppress("DEPRECATION")
        override fun executeChecked(): Any? {
                var url: String? = null
                // A mode outside the three constants leaves url null, so the method returns null.
                when (mode) {

                        MODE_VOD -> {
                                // Any exception from the checker counts as false, which selects
                                // the VOD URL.
                                val checkForDrateRen: Boolean = try {
                                        DrateRenChecker(contentId).execute() as Boolean
                                } catch (e: Exception) {
                                        false
                                }
                                if (!checkForDrateRen) {
                                        url = recommendationUrls.buildVodUrl(contentId, count, recordingResolution)
                                } else {
                                        try {
                                                // If the lookup yields null or throws, url stays
                                                // null and the task returns null instead of falling
                                                // back to the VOD URL.
                                                val channelId = DrateRenLookup(contentId).execute() as String?
                                                if (channelId != null) {
                                                        // Unlike linear mode, this branch rounds the window
                                                        // with getUpRoundedBackward and getUpRoundedForward
                                                        // rather than the by-seconds helpers.
                                                        url = recommendationUrls.buildLinearUrl(
                                                                channelId, count,
                                                                DateUtils.getUpRoundedBackward(
                                                                        serverTime.getCurrentTime(), appConfig.hoursBackward
                                                                ),
                                                                DateUtils.getUpRoundedForward(
                                                                        serverTime.getCurrentTime(), appConfig.hoursForward
                                                                ),
                                                                recordingResolution
                                                        )
                                                }
                                        } catch (e: Exception) {
                                                e.message
                                        }
                                }
                        }
                        MODE_LINEAR -> {
                                // The window bounds come from the current server time, rounded by
                                // seconds using hoursBackward and hoursForward.
                                url = recommendationUrls.buildLinearUrl(
                                        contentId, count,
                                        DateUtils.getUpRoundedBySecondsBackward(
                                                serverTime.getCurrentTime(), appConfig.hoursBackward
                                        ),
                                        DateUtils.getUpRoundedBySecondsForward(
                                                serverTime.getCurrentTime(), appConfig.hoursForward
                                        ),
                                        recordingResolution
                                )
                        }
                        MODE_RANGE -> {
                                // The bounds are offset+1 through offset+count. Offset 19 with
                                // count 20 requests 20 through 39, and the default offset of -1
                                // gives 0 through count-1.
                                url = recommendationUrls.buildRangeUrl(offset + 1, offset + count, Params(params), recordingResolution)
                        }
                }
                if (url != null) {
                        // Range mode carries its own view type; VOD and linear share "title_card".
                        val viewType = if (mode == MODE_RANGE) "recommended_for_you" else "title_card"
                        // A failed request is caught here and does not prevent the local read
                        // below.
                        val result = runCatching {
                                RecommendationsRequestTask(url, viewType).also { it.started = useCache }.runIfEnabled() as RecommendationsResponse?
                        }
                        result.exceptionOrNull()?.message

                        val where = url.replace("", "")
                        // The local read runs whether or not the request succeeded, with the
                        // URL-derived string as the single bound argument.
                        val rawQuery = CursorUtils.getDatabase().rawQuery(VodRecommendationQuery.vodQuerySql, arrayOf(where))
                        rawQuery?.use { cursor ->
                                if (cursor.hasRows() && cursor.moveToFirst()) {
                                        val list = ArrayList<RecommendationItem>()
                                        val tiles = ArrayList<PosterTile>()
                                        do {
                                                val listingId = cursor.getNullableStringByName("LISTING_ID")

                                                // A null or empty LISTING_ID selects the VOD mapper;
                                                // any other value selects the listing mapper.
                                                val cursorMapper = if (listingId.isNullOrEmpty()) vodCursorMapper else listingCursorMapper

                                                val recommendation = cursorMapper.invoke(cursor)
                                                list += recommendation
                                                // Appending to both lists in the same pass keeps
                                                // each tile aligned with its recommendation, which
                                                // attachPlaybackPositions relies on when replacing
                                                // tiles by index.
                                                tiles += cardMapper(recommendation)
                                        } while (cursor.moveToNext())

                                        // Returning from inside use still closes the cursor before
                                        // the list is handed back.
                                        return attachPlaybackPositions(tiles, list)
                                }

                        }
                }
                // Reached when no URL was built, the query returned no cursor, or the cursor had
                // no rows.
                return null
        }

        companion object {
                /**
                 * These are the values accepted by the mode argument; any other value yields no
                 * URL and a null result.
                 */
                const val MODE_VOD = 0x2
                const val MODE_LINEAR = 0x1
                const val MODE_RANGE = 0x3
        }
}
