/*
 * Builds the set of actions available for one listing. executeChecked resolves the listing id from
 * the item description and bookmark, checks for adult content, calls refreshIfExpired on the
 * recording-state controller, then reads one row with QUERY and hands it to ReplayCursorMapper.
 * The mapper also receives this loader and reads its public lazy dependencies. loadStream and
 * findRecordingSummary turn their failures into an empty entitlement or null instead of throwing.
 */
package app.listing2

import app.actions4.Actions
import app.activity.ActivityAccess
import adultcontent.AdultContentChecker
import apptypes.AppTypeResolver
import app.bookmarks.model.Bookmark
import com.ralrevex.orionandroid.dbentities.buildSqlForListingIsGoPlayable
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.model.base.getListingContextFromItemDescription
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary
import app.cq5.ConfigProvider
import app.data.repository.ContentRepository
import app.cursor2.CursorWrapper2
import app.dvr.RecordingSummaryExecutable
import entitlements.EntitlementFactory
import entitlements.EntitlementsModel
import app.model.mappings.MappingsHolder
import app.details.viewmodel.MediaSqlQueries
import org.koin.core.KoinComponent
import org.koin.core.inject
import app.permission.PermissionChecker
import app.theme2.CursorUtils
import recording.state.RecordingStateController
import app.replay3.ReplayAvailabilityPolicy
import app.quamerio.ListingResolver
import app.session.Customer
import entitlements.EntitlementsApi
import app.task.ThrowingTask
import time.ClockService
import java.util.concurrent.TimeUnit

/**
 * itemDescription is used both for resolving the listing and for deriving its listing context.
 * bookmark is passed to ListingResolver unchanged, null included.
 */
internal class ListingActionsLoader(
    private val itemDescription: ItemDescription,
    private val bookmark: Bookmark?
) : ThrowingTask<Actions>(), KoinComponent {

    companion object {
        /**
         * Matches a listing by its id string, and executeChecked reads only the first row. Channel
         * and recording-state rows are left-joined on station id and on scCridImi, so their
         * columns are null when nothing matches. START_TIME falls back from
         * latestBroadcastStartDate to startTime. The two stream columns differ only in the first
         * argument passed to videoStreamSql.
         */
        @Suppress("DEPRECATION")
        @Deprecated("Doesn't support replays of ordered series and is deprecated in favor of a standard 'MediaSqlQueries.QUERY'")
        private val QUERY = "SELECT l.endTime AS END_TIME,COALESCE ( l.latestBroadcastStartDate, l.startTime) AS START_TIME,l.program_isAdult AS IS_ADULT,l.id_as_string AS LISTING_ID_AS_STRING,l.scCridImi AS LISTING_CRID_IMI_ID,l.program_rootId AS ROOT_ID,l.program_mediaType AS MEDIA_TYPE,l.drateRenAvailable AS LISTING_REPLAY_TV_AVAILABLE,l.replaySource AS REPLAY_SOURCE,l.drateRenStartOffset AS LISTING_REPLAY_TV_VOD_START_OFFSET,l.drateRenEndOffset AS LISTING_REPLAY_TV_VOD_END_OFFSET,l.REPLAY_ENABLED_ON_MOBILE_CLIENTS AS REPLAY_ENABLED_ON_MOBILE_CLIENT,l.BLACKOUTS AS BLACKOUTS,l.stationId AS STATION_ID,l.TIME_CACHE_EXPIRATION,l.replaySource AS REPLAY_SOURCE,l.program_id_as_string AS PROGRAM_ID,l.program_mediaGroupId AS MEDIA_GROUP_ID,l.IS_REPLAYABLE_VIA_EXTERNAL_APP AS IS_REPLAYABLE_VIA_EXTERNAL_APP,l.LISTING_EXTERNAL_APP_STREAM_URL AS LISTING_EXTERNAL_APP_STREAM_URL,l.mergedId AS MERGED_ID," +
                buildSqlForListingIsGoPlayable() +
                ",rs.recordingState,c.station_serviceId AS STATION_SERVICE_ID,c.drateRenAvailability AS STATION_REPLAY_AVAILABILITY,c.drateRenEnabled AS STATION_REPLAY_TV_ENTITLED,c.drateRenVosdalAvailability AS STATION_REPLAY_TV_VOSDAL_AVAILABILITY,c.startoverAvailability AS STATION_STARTOVER_AVAILABILITY,c.station_is_ppv_packages_available AS STATION_IS_PPV_PACKAGES_AVAILABLE,c.station_is_ppv_packages_available AS STATION_IS_PPV_PACKAGES_AVAILABLE,c.STATION_SAVE_REPLAY_TO_NDVR AS STATION_SAVE_REPLAY_TO_NDVR,c.STATION_IS_NDVR_BLACKOUT AS STATION_IS_NDVR_BLACKOUT,c.IS_CHROME_CAST_SUPPORTED_FOR_LINEAR AS CHROME_CAST_SUPPORTED_FOR_LINEAR,c.IS_CHROME_CAST_SUPPORTED_FOR_REPLAY AS CHROME_CAST_SUPPORTED_FOR_REPLAY,c.IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER AS CHROME_CAST_SUPPORTED_FOR_STARTOVER,c.IS_CHROME_CAST_SUPPORTED_FOR_NDVR AS CHROME_CAST_SUPPORTED_FOR_NDVR,c.DrateRenDisabledOnMobileClient AS REPLAY_TV_DISABLED_ON_MOBILE_CLIENT,c.drateRenEntitled AS REPLAY_TV_ENTITLED,c.startoverEntitled,c.IS_ENTITLED,c.title AS CHANNEL_TITLE,c.station_isStreamedViaExternalApp,c.station_isReplayableViaExternalApp,c.CHANNEL_EXTERNAL_APP_NAME,c.CHANNEL_EXTERNAL_APP_STREAM_URL,c.CHANNEL_EXTERNAL_APP_STARTOVER_URL," +
                "${MediaSqlQueries.videoStreamSql(1, MediaSqlQueries.defaultVideoType)} as VIDEO_STREAM," +
                "${MediaSqlQueries.videoStreamSql(0, MediaSqlQueries.defaultVideoType)} as LIVE_VIDEO_STREAM" +
                " FROM ${Listing.TABLE} AS l " +
                " LEFT JOIN ${Channel.TABLE} AS c ON c.STATION_ID_FROM_CHANNEL = l.stationId" +
                " LEFT JOIN ${NdvrRecordingState.TABLE} AS rs ON rs.recordingId = l.scCridImi" +
                " WHERE l.id_as_string = ?"
    }

    // The lazy ones are read by ReplayCursorMapper, which maps the row for this loader.
    @JvmField val configProvider: Lazy<ConfigProvider> = inject()
    /**
     * Koin resolves each injected field on first access, not when the loader is constructed.
     */
    private val streamRepository by inject<EntitlementsApi>()
    @JvmField val mappingsHolder: Lazy<MappingsHolder> = inject()
    private val ndvrSettings by inject<PermissionChecker>()
    /**
     * Only refreshIfExpired is called on it, and that call happens before the listing row is read.
     */
    private val actionsCache by inject<RecordingStateController>()
    @JvmField val serverTime: Lazy<ClockService> = inject()
    @JvmField val entitlementProvider: Lazy<AppTypeResolver> = inject()
    @JvmField val pelveZoRepository: Lazy<ContentRepository> = inject()
    @JvmField val webSessionConfig: Lazy<Customer> = inject()
    @JvmField val replayPolicy: Lazy<ReplayAvailabilityPolicy> = inject()
    @JvmField val activityAccess: Lazy<ActivityAccess> = inject()

    /**
     * runCatching also covers building the listing context. Any Throwable yields
     * EntitlementFactory.EMPTY, so a caller always receives a model. The last argument is always
     * true.
     */
    fun loadStream(streamId: String): EntitlementsModel {
        return runCatching {
            streamRepository.getListingEntitlement(streamId, getListingContextFromItemDescription(itemDescription), true)
        }.getOrElse {
            it.message
            EntitlementFactory.EMPTY
        }
    }

    /**
     * Queries only when isParentalLocked() is true and returns null otherwise. An exception, or a
     * result that fails the cast, also gives null.
     */
    fun findRecordingSummary(listingDescription: ListingDescription): NdvrRecordingSummary? {
        return if (ndvrSettings.isParentalLocked()) {
            runCatching {
                RecordingSummaryExecutable(null, listingDescription).execute() as NdvrRecordingSummary?
            }.getOrNull()
        } else {
            null
        }
    }

    /**
     * The adult check runs on a new ItemDescription that holds only the resolved listing id and
     * the context derived from the original description. That same id is the single selection
     * argument, and use closes the cursor once mapping is done.
     */
    override fun executeChecked(): Actions {
        // onFailure covers only listing resolution, returning an empty Actions() when
        // ListingResolver throws or its result is not a ListingDescription. Exceptions raised
        // inside onSuccess propagate out of executeChecked. These include IllegalStateException
        // when no row is found or the mapping gives null.
        return runCatching {
            (ListingResolver(itemDescription, bookmark).execute() as ListingDescription).listingId
        }.fold(
            onSuccess = { listingId ->
                val listingContext = getListingContextFromItemDescription(itemDescription)
                val adultContent = AdultContentChecker(
                    ItemDescription(
                        listingDescription = ListingDescription(
                            listingId = listingId,
                            listingContext = listingContext
                        )
                    )
                ).execute() as Boolean
                actionsCache.refreshIfExpired()
                val uri = CursorUtils.buildQueryUri(QUERY, Listing.URI)
                val queryBuilder = CursorUtils.newQuery()
                queryBuilder.fromUri(uri)
                queryBuilder.selectionArgs(listingId)
                queryBuilder.first()?.use { cursor ->
                    getActions(cursor, adultContent, listingId)
                } ?: throw IllegalStateException("We don't have Actions details in DB")
            },
            onFailure = { Actions() }
        )
    }

    /**
     * Returns null only when the cursor is null. An adult listing gets the minimal details
     * (ReplayCursorMapper's saveToNdvr branch); any other row is mapped in full.
     */
    private fun getActions(cursor: CursorWrapper2?, adultContent: Boolean, listingId: String): Actions? {
        if (cursor == null) return null
        // The result is cast to a nullable Actions. A null result reaches executeChecked, where it
        // raises the IllegalStateException.
        return ReplayCursorMapper(cursor, adultContent, this, listingId, cursor).invoke(cursor) as Actions?
    }
}
