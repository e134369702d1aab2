/*
 * Loads the VOD episodes under viewModel.parentId and turns each one into an EpisodeUiModel ready
 * to show. executeChecked first starts loading of the remaining result pages. It then reads the
 * episode rows from the local database in season and episode order, while entitlements are fetched
 * in a parallel child coroutine. CursorMapper maps the rows and shares mutable maps and sets with
 * later steps (provider ids, product ids, media and VOD types, EST item ids), so the cursor pass
 * must run before the Chromecast, EST and pricing steps. The finished list is pushed to
 * subscribers and then returned with matching bookmarks attached.
 */
package app.episodes

import android.database.Cursor
import app.bookmarks.model.BookmarkQuery
import app.bookmarks.model.BookmarkRequest
import app.bookmarks.model.NavigationTarget
import cursor.mapping.ChromeCastAvailabilityMapper
import app.cursor2.IntRange
import app.db.Queries
import app.entitlements.EntitlementsUpdater
import app.entitlements.query.StreamingUrlQuery
import app.est.EstCursorParser
import app.format.DurationFormatter
import app.format.PriceFormatter
import app.listing2.ChromecastSupportDetails
import app.listing2.EpisodeActionsBuilder
import app.listing2.PlaybackDetails
import app.jalnero.AdultContentIdsQuery
import app.jalnero.ProviderMapQuery
import app.jalnero.TitleMapQuery
import app.mediaitems.MediaItemIdsByParentIdExecutable
import app.model.DataKey
import app.model.media.ItemStreamInformation
import app.presentation.Presentation
import app.util.executeParallelBlocking
import app.util.forEachRow
import app.util.getNullableBooleanByName
import app.util.getNullableStringByName
import app.util4.DefaultValueMap
import com.ralrevex.orionandroid.dbentities.est.EstDBEntity
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem
import com.ralrevex.orionandroid.dbentities.provider.Provider
import com.ralrevex.orionandroid.model.asset.VideoAssetType
import com.ralrevex.orionandroid.model.base.MediaItemDescription
import com.ralrevex.orionandroid.model.est.EstModel
import com.ralrevex.orionandroid.model.model.MediaType
import com.ralrevex.orionandroid.model.model.VodType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Keeps only the loader it reads inputs from and reports to; each executeChecked call builds all
 * its working maps afresh.
 */
class VodEpisodesListCoroutine(private val viewModel: EpisodeListLoader) {

    /**
     * Most lookups are wrapped in runCatching and fall back to an empty or default value, so a
     * failed step gives less detail rather than no list. The provider and title maps, the episode
     * cursor and the bookmark lookup are not wrapped, so an exception there leaves the
     * coroutineScope. A null episode cursor returns an empty list without notifying subscribers.
     */
    suspend fun executeChecked(): List<EpisodeUiModel> {
        return coroutineScope {
            val parentId = viewModel.parentId
            // The first-page response supplies totalResults; any failure in this block is
            // swallowed and the method goes on with the local data.
            runCatching {
                val response = viewModel.loadResponse(
                    viewModel.buildQuery(parentId, IntRange(), viewModel.resolutionSubset)
                )
                if (response != null) {
                    // Pages after the first one, each as long as the first.
                    var range = IntRange()
                    val totalResults = response.totalResults
                    val ranges = ArrayList<IntRange>()
                    // Each new range starts one past the previous end and keeps the same span.
                    // With a first range 0..19 and totalResults 45, the loop adds 20..39 and
                    // 40..59, then stops because 59 is not below 45.
                    while (range.end < totalResults) {
                        val start = range.end + 1
                        range = IntRange(start, range.end - range.start + start)
                        ranges.add(range)
                    }
                    if (!ranges.isEmpty()) {
                        // Only the extra pages go through LoadEpisodesContinuation2; the first
                        // page is not part of ranges.
                        ranges.executeParallelBlocking(LoadEpisodesContinuation2(viewModel, parentId, null))
                    }
                    Unit
                } else {
                    null
                }
            }.onFailure { it.message }

            // Used for both the entitlement request and the stream URL query; an empty list on
            // failure skips the entitlements update.
            val mediaItemIds = runCatching {
                MediaItemIdsByParentIdExecutable(viewModel.parentId).execute()
            }.getOrDefault(emptyList())

            // A child of the coroutineScope, awaited only just before the per-episode loop, so
            // entitlement loading overlaps the database work below. Local entitlements are
            // refreshed before getEntitlements reads them; any failure yields an empty map, which
            // sends every episode to the duration-only branch.
            val entitlementsTask = async {
                runCatching {
                    if (!mediaItemIds.isEmpty()) {
                        EntitlementsUpdater(mediaItemIds, viewModel.entitlementsRepository.value).update()
                    }
                    viewModel.entitlementsApi.value.getEntitlements(mediaItemIds)
                }.getOrElse {
                    it.message
                    emptyMap()
                }
            }
            entitlementsTask.start()

            val episodeNumberFormatter = EpisodeNumberFormatter(viewModel.seasonIndicator, viewModel.episodeIndicator)
            val currentTime = viewModel.playerConfig.value.lastSyncTime()
            // Passed to both the row mapper and EstModelCollector, so entries made during the
            // cursor pass are visible to the EST step.
            val mediaGroupIds = LinkedHashMap<String, String>()

            // On failure this set is empty, so the adult-content, provider and title lookups get
            // no ids.
            val mediaItemIdSet = runCatching {
                MediaItemIdsByParentIdExecutable(viewModel.parentId).execute().toSet()
            }.getOrElse {
                it.message
                emptySet()
            }
            val mediaGroupIdSet = runCatching {
                AdultContentIdsQuery(mediaItemIdSet).execute()
            }.getOrElse {
                it.message
                emptySet()
            }

            // Unlike the steps around them, these two queries are not guarded. titleMap later
            // supplies each episode's mediaGroupTitle.
            val providerMap = ProviderMapQuery(mediaGroupIdSet).execute()
            val titleMap = TitleMapQuery(mediaGroupIdSet).execute()

            // These start empty and go to the row mapper; the loop below reads them by media item
            // id, and mediaTypes answers null for unknown keys.
            val mediaTypes = DefaultValueMap<String?, MediaType?>(null)
            val vodTypes = mutableMapOf<String?, VodType>()
            val providerIds = mutableSetOf<String>()
            val tvodProductIdsByItem = mutableMapOf<String?, String>()
            val estItemIds = mutableSetOf<String>()

            val query = Queries.newQuery()
            query.table = MediaItem.TABLE
            query.projection = arrayOf(*EpisodeListLoader.PROJECTION)
            query.selection = "parentId = ?"
            query.selectionArgs(viewModel.parentId)
            // This order carries through to the returned list, since the loop rewrites entries in
            // place.
            query.sortOrder = "seriesNumber ASC, seriesEpisodeNumber ASC"
            // Arguments are positional: titleMap fills mediaGroupTitles and providerMap fills
            // stillImages. use closes the cursor once mapping ends.
            val episodes = query.cursor()?.use { cursor ->
                CursorMapper(
                    mediaGroupIds,
                    currentTime,
                    providerIds,
                    viewModel,
                    tvodProductIdsByItem,
                    mediaTypes,
                    vodTypes,
                    episodeNumberFormatter,
                    titleMap,
                    providerMap,
                    estItemIds
                ).invoke(cursor)
            }
            if (episodes == null) {
                return@coroutineScope emptyList()
            }

            // Providers missing from the database fall back to this support.
            val defaultChromecastSupport = ChromecastSupportDetails(isChromeCastSupportedForVod = true)
            // A provider id with no row reads back as the default, which allows casting.
            val supportsByProvider = DefaultValueMap<String, ChromecastSupportDetails>(defaultChromecastSupport)
            val chromecastSupports = runCatching {
                // Each id is wrapped in double quotes and joined with commas, so ids a and b give
                // "a","b" inside the IN clause.
                val quotedIds = providerIds.joinToString("\",\"", "\"", "\"")
                val providerQuery = Queries.newQuery()
                providerQuery.table = Provider.TABLE
                providerQuery.projection = arrayOf("_id", "IS_CHROME_CAST_SUPPORTED_FOR_VOD")
                providerQuery.selection = "id" + " IN ( %s )".format(quotedIds)
                providerQuery.cursor()?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val providerId = cursor.getNullableStringByName("_id")
                        if (providerId != null) {
                            // A null flag counts as not supported, unlike a missing row, which
                            // gets the cast-enabled default.
                            val isSupported = cursor.getNullableBooleanByName("IS_CHROME_CAST_SUPPORTED_FOR_VOD") ?: false
                            supportsByProvider[providerId] = ChromecastSupportDetails(isChromeCastSupportedForVod = isSupported)
                        }
                    }
                }
                supportsByProvider
            }.getOrElse {
                it.message
                supportsByProvider
            }

            // Skipped when estItemIds is empty; only rows with POSITION 0 are read for each base
            // media item id, and any failure gives an empty map.
            val estModels: Map<String, EstModel> = if (!estItemIds.isEmpty()) {
                runCatching {
                    val quotedIds = estItemIds.joinToString("\",\"", "\"", "\"")
                    val models = LinkedHashMap<String, EstModel>()
                    val estQuery = Queries.newQuery()
                    estQuery.table = EstDBEntity.TABLE
                    val baseMediaItemIdColumn = EstDBEntity.BASE_MEDIA_ITEM_ID
                    estQuery.selection =
                        baseMediaItemIdColumn + " IN (" + quotedIds + ") AND " + EstDBEntity.POSITION + " = 0"
                    estQuery.cursor()?.use { cursor ->
                        val baseMediaItemIdIndex = cursor.getColumnIndex(baseMediaItemIdColumn)
                        val parser = EstCursorParser()
                        cursor.forEachRow(
                            EstModelCollector(mediaGroupIds, cursor, baseMediaItemIdIndex, models, parser)
                        )
                    }
                    models
                }.getOrDefault(emptyMap())
            } else {
                emptyMap()
            }

            // The task's body catches its own failures, so this yields at least an empty map.
            val entitlements = entitlementsTask.await()
            val result = episodes.toMutableList()
            val streamInformation = runCatching {
                // Stream URLs for all media item ids are requested at once for the ORION_DASH
                // profile; missing entries fall back to an empty ItemStreamInformation.
                StreamingUrlQuery(mediaItemIds.toSet(), VideoAssetType.ORION_DASH.orionProfile, "").execute()
            }.getOrElse {
                it.message
                emptyMap()
            }

            for (index in result.indices) {
                val episode = result[index]
                val description = episode.description
                val mediaItemId = description.mediaItemDescription?.mediaItemId
                val streamInfo = streamInformation[mediaItemId] ?: ItemStreamInformation()
                // Episodes without a provider id use the cast-enabled default.
                val chromecastSupport = description.providerDescription?.providerId
                    ?.let { chromecastSupports[it] } ?: defaultChromecastSupport

                val isAdult = episode.isAdult
                val itemDescription = MediaItemDescription(mediaItemId ?: "")
                val streamUrl = streamInfo.streamUrl
                val mediaType = mediaTypes[mediaItemId]
                val vodType = vodTypes[mediaItemId] ?: VodType.NULL
                val startTime = description.timeDetails.startTime
                val endTime = description.timeDetails.endTime
                val castState = ChromeCastAvailabilityMapper(viewModel.castSession, viewModel.chromeCastSupports.value)
                    .invoke(chromecastSupport)
                val isReplay = episode.isReplay
                val playbackDetails = PlaybackDetails(
                    streamUrl = streamUrl,
                    mediaType = mediaType,
                    castState = castState,
                    vodType = vodType,
                    isAdult = isAdult,
                    startTime = startTime,
                    endTime = endTime,
                    isReplay = isReplay,
                    mediaItemDescription = itemDescription
                )

                val estModel = estModels[mediaItemId]
                val entitlement = entitlements[mediaItemId]
                val mediaGroupTitle = titleMap[description.mediaGroupDescription?.mediaGroupId] ?: ""

                // Price text is worked out only when an entitlement exists and is neither entitled
                // nor purchased; every other episode, including one with no entitlement entry,
                // shows its duration.
                val itemInformation = if (entitlement != null && !entitlement.isEntitled && !entitlement.isPurchased) {
                    val tvodProductIds = ArrayList<String>()
                    val productIds = tvodProductIdsByItem[mediaItemId]
                    if (!productIds.isNullOrEmpty()) {
                        // The stored ids are one comma-separated string, so "p1,p2" gives two ids
                        // for the product list request.
                        tvodProductIds.addAll(productIds.split(",").toTypedArray())
                    }
                    val products = runCatching {
                        viewModel.viewModelFactory.value
                            .getProductList(productIds = tvodProductIds)
                            .execute()
                    }.getOrDefault(emptyList())
                    // Offers of all returned products are pooled and the lowest price wins; with
                    // no offers this is null.
                    val cheapestOffer = products.flatMap { it.offers }.minByOrNull { it.price }

                    // The EST price wins when it is not higher than the cheapest rent offer.
                    val priceText: String? = if (estModel != null && estModel.isValidEstProduct() && cheapestOffer != null) {
                        if (estModel.isValidEstProduct()) {
                            // Here minPrice is parsed accepting a decimal comma. A value
                            // that fails to parse counts as Double.MAX_VALUE, so the rent offer is
                            // shown. On equal prices the EST price is used.
                            val estPrice = runCatching { estModel.minPrice?.replace(",", ".")?.toDouble() }.getOrNull()
                            // For example, an EST minPrice of "3,99" parses to 3.99 and beats an
                            // offer priced 4.49.
                            if ((estPrice ?: Double.MAX_VALUE) <= cheapestOffer.price) {
                                getEstPriceText(estModel)
                            } else {
                                viewModel.getPriceText(cheapestOffer)
                            }
                        } else {
                            viewModel.getPriceText(cheapestOffer)
                        }
                    } else if (estModel != null && estModel.isValidEstProduct()) {
                        getEstPriceText(estModel)
                    } else {
                        cheapestOffer?.let { viewModel.getPriceText(it) }
                    }

                    // An empty text, which getEstPriceText returns for a missing currency or an
                    // unparsable price, counts as no price and falls through to the duration.
                    var secondaryText = priceText?.takeIf { it.isNotEmpty() }
                        ?.let { Presentation.Text.Value.Plain(it, it) }
                    val currentInformation = episode.itemInformation
                    if (secondaryText == null) {
                        // Duration is divided by 1000 before formatting, so 2,700,000 is passed as
                        // 2700.
                        val durationText = DurationFormatter().formatDuration(episode.duration / 1000L)
                        secondaryText = Presentation.Text.Value.Plain(durationText, durationText)
                    }
                    currentInformation.copy(mediaGroupTitle = mediaGroupTitle, secondaryText = secondaryText)
                } else {
                    val currentInformation = episode.itemInformation
                    val durationText = DurationFormatter().formatDuration(episode.duration / 1000L)
                    currentInformation.copy(
                        mediaGroupTitle = mediaGroupTitle,
                        secondaryText = Presentation.Text.Value.Plain(durationText, durationText)
                    )
                }

                // Writing back to the same index keeps the list order; the builder's third
                // argument is always false here.
                result[index] = episode.copy(
                    itemInformation = itemInformation,
                    streamInformation = streamInfo,
                    actions = EpisodeActionsBuilder(playbackDetails, entitlement, false).build()
                )
            }

            // Subscribers get the list before bookmarks are attached; only the returned list
            // carries them.
            viewModel.sendResultToSubscribers(result)

            val seasonId = viewModel.parentId
            val itemListLoader = viewModel.itemListLoader.value
            // The config chooses between the latest bookmarks for the season target and bookmarks
            // for all media items under the parent.
            val bookmarkQuery = if (viewModel.getAppConfig().getBookmarksConfig().isLatestBookmarksEnabled()) {
                BookmarkQuery.LatestQuery(listOf(NavigationTarget.SeasonTarget(seasonId)))
            } else {
                BookmarkQuery.RequestsQuery(listOf(BookmarkRequest.MediaItemByParentRequest(seasonId)))
            }
            val bookmarks = itemListLoader.getBookmarks(bookmarkQuery)
            // This map is the last expression of coroutineScope, so it is the return value. The
            // first bookmark with the same mediaItemId is stored under DataKey.MEDIAITEM in a
            // copied attributes map; unmatched episodes pass through unchanged.
            result.map { episode ->
                val bookmark = bookmarks.firstOrNull {
                    it.mediaItemId == episode.description.mediaItemDescription?.mediaItemId
                }
                if (bookmark != null) {
                    val attributes = episode.attributes.toMutableMap()
                    attributes[DataKey.MEDIAITEM] = bookmark
                    episode.copy(attributes = attributes)
                } else {
                    episode
                }
            }
        }
    }

    /**
     * Returns an empty string when the product is invalid, when currency or minPrice is null, or
     * when parsing or formatting throws. A decimal comma becomes a point first, so "4,99" is
     * formatted as 4.99 with the model's currency.
     */
    private fun getEstPriceText(estModel: EstModel): String {
        if (!estModel.isValidEstProduct()) {
            return ""
        }
        return runCatching {
            val currency = estModel.currency
            val minPrice = estModel.minPrice
            if (currency != null && minPrice != null) {
                var price = minPrice.replace(",", ".").toDouble()
                if (price % 1 == 0.0) {
                    price = Math.floor(price)
                }
                PriceFormatter().format(price, currency)
            } else {
                ""
            }
        }.getOrNull() ?: ""
    }

    /**
     * Implements (Cursor) -> List<EpisodeUiModel> by forwarding its fields to VodItemCollector; it
     * has no state besides these references.
     */
    private class CursorMapper(
        private val mediaGroupIds: MutableMap<String, String>,
        private val currentTime: Long,
        private val providerIds: MutableSet<String>,
        private val viewModel: EpisodeListLoader,
        private val tvodProductIds: MutableMap<String?, String>,
        private val mediaTypes: DefaultValueMap<String?, MediaType?>,
        private val vodTypes: MutableMap<String?, VodType>,
        private val episodeNumberFormatter: EpisodeNumberFormatter,
        private val mediaGroupTitles: Map<String, String>,
        private val stillImages: Map<String, String>,
        private val estItemIds: MutableSet<String>
    ) : (Cursor) -> List<EpisodeUiModel> {
        override fun invoke(cursor: Cursor): List<EpisodeUiModel> {
            val result = ArrayList<EpisodeUiModel>()
            // One VodItemCollector serves every row, appends into result and shares the caller's
            // mutable collections, so whatever it records is visible to executeChecked after this
            // returns.
            cursor.forEachRow(
                VodItemCollector(
                    result,
                    cursor,
                    mediaGroupIds,
                    currentTime,
                    providerIds,
                    viewModel,
                    tvodProductIds,
                    mediaTypes,
                    vodTypes,
                    episodeNumberFormatter,
                    mediaGroupTitles,
                    stillImages,
                    estItemIds
                )
            )
            return result
        }
    }
}
