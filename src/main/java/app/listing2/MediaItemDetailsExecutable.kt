/*
 * Works out which actions a single media item offers, from an item description, an optional
 * bookmark and a restricted-content flag. executeChecked builds a branding description, queries
 * one media item row through a join of the media item, listing, channel and provider tables, and
 * hands the cursor to buildDetails. buildDetails maps the row to action details and adds group id,
 * Chromecast support and merged id. It then picks entitlements from branding availability, legacy
 * branding and the TVOD/OTT flags before ActionAvailability builds the result. A missing row or
 * any Throwable yields an empty Actions.
 */
package app.listing2

import android.net.Uri
import app.activity.ActivityAccess
import app.branding.FeatureAccess
import branding.BrandingMediaItemDescription
import branding.BrandingDescriptionProvider
import app.bookmarks.model.Bookmark
import app.cq5.ConfigProvider
import app.util.getNullableBooleanByName
import app.util.getNullableStringByName
import cursor.mapping.ChromeCastAvailabilityMapper
import cursor.mapping.ListingRecordingMapper
import app.cursor2.CursorWrapper2
import app.details.viewmodel.MediaSqlQueries
import app.actions4.Actions
import entitlements.EntitlementsModel
import entitlements.EntitlementFactory
import entitlements.OfflineEntitlement
import entitlements.EntitlementsApi
import app.entitlements.query.BrandingActionDetailsTask
import app.entitlements.query.IsEntitledQuery
import app.quamerio.MediaGroupLoader
import app.media.model.BrandingProviderModel
import app.model.mappings.MappingsHolder
import app.theme2.CursorUtils
import app.replay3.ReplayAvailabilityPolicy
import app.session.Customer
import app.task.ThrowingTask
import time.ClockService
import apptypes.AppTypeResolver
import com.ralrevex.orionandroid.dbentities.buildSqlForMediaItemIsGoPlayable
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem
import com.ralrevex.orionandroid.dbentities.provider.Provider
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.MediaGroupDescription
import com.ralrevex.orionandroid.model.base.MediaItemDescription
import com.ralrevex.orionandroid.model.model.VodType
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Runs as a ThrowingTask; every collaborator below is a Koin Lazy, so it is only resolved on the
 * first .value access.
 */
class MediaItemDetailsExecutable(
    private val itemDescription: ItemDescription,
    private val mediaItemDescriptor: Bookmark?,
    private val allowRestricted: Boolean
) : ThrowingTask<Actions?>(), KoinComponent {

    /**
     * Creates the branding description at the start of executeChecked.
     */
    private val listingsProvider: Lazy<BrandingDescriptionProvider> = inject()

    /**
     * Chooses the country-gated branch and the adult-content branch in resolveStreamInfo.
     */
    private val featureToggles: Lazy<FeatureAccess> = inject()

    /**
     * Passed together with sessionStore to ChromeCastAvailabilityMapper in buildDetails.
     */
    private val replayOptions: Lazy<ConfigProvider> = inject()
    /**
     * Entitlement source used only through loadPlaybackItem.
     */
    private val cacheFacade: Lazy<EntitlementsApi> = inject()

    /**
     * This and the next four fields are passed, in declaration order, to ListingRecordingMapper.
     */
    private val dataSource: Lazy<MappingsHolder> = inject()

    private val channelRepository: Lazy<AppTypeResolver> = inject()

    private val sessionStore: Lazy<Customer> = inject()

    private val userDao: Lazy<ReplayAvailabilityPolicy> = inject()

    private val mediaRepository: Lazy<ClockService> = inject()

    private val settingsProvider: Lazy<ActivityAccess> = inject()

    /**
     * Any Throwable from the description, the query, the mapping or the entitlement lookups is
     * caught here and becomes an empty Actions().
     */
    override fun executeChecked(): Actions? {
        return try {
            // The description task runs synchronously here, so its failure also ends in the catch
            // below.
            val brandingMediaItemDescription: BrandingMediaItemDescription =
                listingsProvider.value.createDescription(
                    itemDescription,
                    mediaItemDescriptor,
                    allowRestricted,
                    null
                ).execute()
            runCatching {
                MediaGroupLoader(itemDescription)
                    .execute() as MediaGroupDescription?
            }
            // The single ? placeholder in QUERY_TEMPLATE is bound to the media item id set as the
            // selection argument.
            val contentUri: Uri = CursorUtils.buildUri(QUERY_TEMPLATE, MediaItem.URI)
            val id = brandingMediaItemDescription.mediaItemDescription.mediaItemId

            val cursor = CursorUtils.newQuery().apply {
                fromUri(contentUri)
                selectionArgs(id)
            }.first()

            // A null cursor means no row matched, which leads to an empty Actions() rather than
            // null.
            if (cursor != null) {
                // use closes the cursor whether buildDetails returns or throws; a throw then
                // reaches the catch below.
                return cursor.use {
                    buildDetails(
                        cursor,
                        brandingMediaItemDescription,
                    )
                }
            }
            return Actions()
        } catch (e: Throwable) {
            Actions()
        }
    }

    /**
     * Any exception from the entitlement lookup becomes null, so callers treat a failed lookup the
     * same as a missing one.
     */
    private fun loadPlaybackItem(
        mediaItemId: String,
        vodType: VodType?
    ): EntitlementsModel? =
        runCatching {
            cacheFacade.value.getMediaItemEntitlements(
                mediaItemId,
                vodType
            )
        }.getOrNull()

    /**
     * With the country feature on, downloadable branding yields an OfflineEntitlement built from
     * the branding expiries and the cached license duration, and non-downloadable branding yields
     * a default OfflineEntitlement. With the feature off, the cached entitlement's offline part is
     * returned, or null.
     */
    private fun resolveStreamInfo(
        resolveBranding: BrandingProviderModel,
        mediaItemId: String,
        details: ActionDetails
    ): OfflineEntitlement? =
        if (featureToggles.value.isEnabledWithCountry()) {
            val vodType: VodType? = details.vodType
            // isDownloadable is nullable, so null is treated like false and takes the default
            // OfflineEntitlement.
            if (resolveBranding.isDownloadable == true) {
                val loadedItem: EntitlementsModel? =
                    loadPlaybackItem(
                        mediaItemId,
                        vodType
                    )
                val isEntitled: Boolean
                val licenseDurationInMillis: Long
                val playbackTimeAfterDownloadInMillis: Long
                // Missing expiries default to 0 ms; for example, a null expiryAfterPlay gives a
                // playbackTimeAfterStartInMillis of 0.
                val playbackTimeAfterStartInMillis: Long =
                    resolveBranding.expiryAfterPlay ?: 0L
                // Both branches set the download expiry and license duration the same way. They
                // differ only in isEntitled, which is queried here and fixed to true otherwise.
                if (featureToggles.value.isAdultContentAllowed()) {
                    // A null contentId is passed as an empty string; a null or non-Boolean query
                    // result makes the cast throw, which executeChecked turns into an empty
                    // Actions().
                    isEntitled = IsEntitledQuery(
                        resolveBranding.contentId.orEmpty(),
                        mediaItemId
                    )
                        .execute() as Boolean
                    playbackTimeAfterDownloadInMillis =
                        resolveBranding.expiryAfterDownload ?: 0L
                    licenseDurationInMillis =
                        loadedItem?.offline?.licenseDurationInMillis ?: 0L
                } else {
                    isEntitled = true
                    playbackTimeAfterDownloadInMillis =
                        resolveBranding.expiryAfterDownload ?: 0L
                    val orZero: Long = loadedItem?.offline?.licenseDurationInMillis ?: 0L
                    licenseDurationInMillis = orZero
                }
                // Arguments in order: entitlement flag, expiry after download, expiry after play
                // start, license duration.
                OfflineEntitlement(
                    isEntitled,
                    playbackTimeAfterDownloadInMillis,
                    playbackTimeAfterStartInMillis,
                    licenseDurationInMillis
                )
            } else {
                OfflineEntitlement()
            }
        } else {
            // In this branch the branding model's fields are not read; only the cached
            // entitlement's offline part is returned.
            val cachedItem: EntitlementsModel? =
                loadPlaybackItem(
                    mediaItemId,
                    details.vodType
                )
            cachedItem?.offline
        }

    /**
     * Entitlement choice: no branding gives cached entitlements without VOD type. Branding with no
     * model gives EMPTY. Legacy branding gives cached entitlements. TVOD gives NOT_ENTITLED with
     * offline info. OTT without entitlement gives NOT_ENTITLED. Anything else gives DEFAULT with
     * offline info.
     */
    private fun buildDetails(
        cursor: CursorWrapper2,
        brandingMediaItemDescription: BrandingMediaItemDescription,
    ): Actions? {
        val baseDetails: ActionDetails =
            ListingRecordingMapper(
                dataSource.value,
                channelRepository.value,
                userDao.value,
                mediaRepository.value,
                settingsProvider.value,
            ).invoke(cursor)
        // ROOT_ID is COALESCE(rootId, real_id) in the query, so it falls back to the item's own
        // id.
        val rootId: String? = cursor.getNullableStringByName("ROOT_ID")
        // A NULL flag, for example when a LEFT JOIN finds no channel or provider, counts as
        // supported; the fourth value is always true.
        val chromecastSupport = ChromecastSupportDetails(
            cursor.getNullableBooleanByName("CHROME_CAST_SUPPORTED_FOR_LINEAR")
                ?: true,
            cursor.getNullableBooleanByName("CHROME_CAST_SUPPORTED_FOR_REPLAY")
                ?: true,
            cursor.getNullableBooleanByName("CHROME_CAST_SUPPORTED_FOR_STARTOVER")
                ?: true,
            true,
            cursor.getNullableBooleanByName("CHROME_CAST_SUPPORTED_FOR_VOD")
                ?: true
        )
        // ActionDetails.copy(mediaGroupId = rootId, chromeCastSupports = ..., mergedId = MERGED_ID): the
        // masks keep every other field of baseDetails.
        val details = ActionDetails.copy(
            baseDetails, null, rootId, null, null, null, null, null, null, null, null, null, null, null, null, false,
            null, null,
            ChromeCastAvailabilityMapper(
                replayOptions.value,
                sessionStore.value
            )
                .invoke(chromecastSupport),
            null, null, null, false, null, false, false, false, false, false, null, 0L, 0L, null, false, false, false,
            null, null, null, null,
            cursor.getNullableStringByName("MERGED_ID"),
            (2 or 131072).inv(), 127
        )
        var actions: Actions? = null
        val mediaItemId: String = brandingMediaItemDescription.mediaItemDescription.mediaItemId
        val availabilityDescription =
            brandingMediaItemDescription.brandingAvailabilityDescription
        // Branded items go through the branding model, and unbranded ones take the plain cached
        // lookup in the else branch.
        if (availabilityDescription.brandingAvailable
        ) {
            val brandingModel: BrandingProviderModel? =
                brandingMediaItemDescription.brandingProviderModel
            if (brandingModel != null) {
                val itemDescription: MediaItemDescription =
                    brandingMediaItemDescription.mediaItemDescription
                // The branded state is built from these task-produced details, while
                // resolveStreamInfo below still receives the unbranded details for the VOD type.
                val actionDetails: ActionDetails =
                    BrandingActionDetailsTask(
                        details,
                        itemDescription,
                        availabilityDescription,
                        brandingModel
                    )
                        .execute() as ActionDetails
                // Legacy branding skips the TVOD/OTT checks and uses the cached entitlements with
                // no VOD type.
                val streamDetails: EntitlementsModel? =
                    if (availabilityDescription.legacyBranding) {
                        loadPlaybackItem(
                            mediaItemId,
                            null
                        )
                    } else {
                        when {
                            // Mask 511 sets bits 0–8, so the first nine values passed are ignored
                            // and kept from NOT_ENTITLED; only the tenth, the offline entitlement,
                            // is replaced.
                            brandingModel.isTvod -> EntitlementsModel.`copy$default`(
                                EntitlementFactory.NOT_ENTITLED, false, false, null, false, 0L, null, null, null, null,
                                resolveStreamInfo(
                                    brandingModel,
                                    mediaItemId,
                                    details
                                ),
                                511
                            )
                            // An OTT item without entitlement gets NOT_ENTITLED unchanged, with no
                            // offline lookup.
                            brandingModel.isOtt && !brandingModel.isEntitled -> EntitlementFactory.NOT_ENTITLED
                            else -> EntitlementsModel.`copy$default`(
                                EntitlementFactory.DEFAULT, false, false, null, false, 0L, null, null, null, null,
                                resolveStreamInfo(
                                    brandingModel,
                                    mediaItemId,
                                    details
                                ),
                                511
                            )
                        }
                    }
                // Here ActionAvailability takes two arguments, unlike the fallback calls below
                // that also pass false.
                actions = ActionAvailability(
                    actionDetails,
                    streamDetails
                ).buildState()
            }
            // Reached with actions still null when the branding model is missing, or when
            // buildState returned null; it falls back to EMPTY entitlements.
            if (actions == null) {
                actions = ActionAvailability(details, EntitlementFactory.EMPTY, false).buildState()
            }
        } else {
            // A failed or missing lookup passes null entitlements to ActionAvailability.
            val item: EntitlementsModel? = loadPlaybackItem(mediaItemId, null)
            actions = ActionAvailability(details, item, false).buildState()
        }
        return actions
    }

    companion object {

        /**
         * Selects one row for the media item id bound to ?. ORDER BY m._id DESC LIMIT 0, 1 keeps
         * only the highest _id when several rows share real_id, and START_TIME falls back to
         * airDate when latestBroadcastStartTime is NULL.
         */
        @Deprecated("")
        private val QUERY_TEMPLATE =
            StringBuilder("SELECT m.real_id AS MEDIAITEM_ID_AS_STRING,COALESCE ( m.latestBroadcastStartTime, m.airDate) AS START_TIME,m.latestBroadcastEndTime AS END_TIME,m.mediaType AS MEDIA_TYPE,m.mergedId AS MERGED_ID,m.vod_type AS CURRENT_VOD_TYPE,")
                .append(buildSqlForMediaItemIsGoPlayable())
                .append(",COALESCE ( m.rootId, m.real_id) AS ROOT_ID,m.listingId AS LISTING_ID_AS_STRING,m.TIME_CACHE_EXPIRATION,c.STATION_SAVE_REPLAY_TO_NDVR AS STATION_SAVE_REPLAY_TO_NDVR,c.IS_CHROME_CAST_SUPPORTED_FOR_REPLAY AS CHROME_CAST_SUPPORTED_FOR_REPLAY,c.IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER AS CHROME_CAST_SUPPORTED_FOR_STARTOVER,c.IS_CHROME_CAST_SUPPORTED_FOR_LINEAR AS CHROME_CAST_SUPPORTED_FOR_LINEAR,p.IS_CHROME_CAST_SUPPORTED_FOR_VOD AS CHROME_CAST_SUPPORTED_FOR_VOD,")
                .append(
                    MediaSqlQueries.videoStreamSql(
                        2,
                        MediaSqlQueries.defaultVideoType
                    )
                ).append(" AS VIDEO_STREAM FROM ").append(MediaItem.TABLE)
                .append(" as m LEFT JOIN ").append(Listing.TABLE)
                .append(" AS l ON l.id_as_string = m.listingId LEFT JOIN ").append(Channel.TABLE)
                .append(" AS c ON c.STATION_ID_FROM_CHANNEL = l.stationId LEFT OUTER JOIN ")
                .append(Provider.TABLE)
                .append(" AS p ON m.providerId = p.id WHERE m.real_id = ? ORDER BY m._id DESC LIMIT 0, 1")
                .toString()
    }

}
