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
import database.CursorWrapper
import app.dvr.RecordingSummaryExecutable
import entitlements.EntitlementFactory
import entitlements.EntitlementsModel
import app.model.mappings.MappingsHolder
import app.details.viewmodel.MediaSqlQueries
import koin.scope.KoinComponent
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

internal class ListingActionsLoader(
    private val itemDescription: ItemDescription,
    private val bookmark: Bookmark?
) : ThrowingTask<Actions>(), KoinComponent {

    companion object {
        /**
         * Reads one row for the listing id bound to the single "?". With the LEFT JOINs, channel
         * and recording-state columns come back null when nothing matches. START_TIME falls back
         * to startTime when latestBroadcastStartDate is null.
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

    private val recordingProvider by inject<ConfigProvider>()
    private val streamRepository by inject<EntitlementsApi>()
    private val serviceRepository by inject<MappingsHolder>()
    private val ndvrSettings by inject<PermissionChecker>()
    private val actionsCache by inject<RecordingStateController>()
    private val playbackProvider by inject<ClockService>()
    private val entitlementProvider by inject<AppTypeResolver>()
    private val listingProvider by inject<ContentRepository>()
    private val accessProvider by inject<Customer>()
    private val configProvider by inject<ReplayAvailabilityPolicy>()
    private val channelProvider by inject<ActivityAccess>()

    /**
     * Any failure from the entitlements call gives EntitlementFactory.EMPTY, so the caller always
     * gets a model.
     */
    fun getStream(streamId: String): EntitlementsModel {
        return runCatching {
            streamRepository.withDefaultFlag(streamId, itemDescription.getListingContextFromItemDescription())
        }.getOrElse {
            it.message
            EntitlementFactory.EMPTY
        }
    }

    fun findRecordingSummary(listingDescription: ListingDescription): NdvrRecordingSummary? {
        // A summary is fetched only when isParentalLocked() is true. Any failure while executing
        // gives null instead of an exception.
        return if (ndvrSettings.isParentalLocked()) {
            runCatching {
                RecordingSummaryExecutable(listingDescription = listingDescription).execute()
            }.getOrNull()
        } else {
            null
        }
    }

    /**
     * Only a failure to resolve the listing id is turned into an empty Actions, because fold
     * catches nothing thrown inside onSuccess. A missing database row raises
     * IllegalStateException, and an expired listing raises ExpiredListingDateException; both leave
     * this method.
     */
    override fun executeChecked(): Actions {
        return runCatching {
            // The listing id resolved here is used both for the adult-content check and as the
            // query's selection argument.
            ListingResolver(itemDescription, bookmark).execute().listingId
        }.fold(
            onSuccess = { listingId ->
                val listingContext = itemDescription.getListingContextFromItemDescription()
                val adultContent = AdultContentChecker(
                    ItemDescription(
                        listingDescription = ListingDescription(
                            listingId = listingId,
                            listingContext = listingContext
                        )
                    )
                ).execute()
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
     * Returns null only when the cursor is null. For a non-null cursor it either throws or returns
     * a filled Actions.
     */
    private fun getActions(cursor: CursorWrapper?, adultContent: Boolean, listingId: String): Actions? {
        var actions: Actions? = null

        if (cursor != null) {
            val mediaGroup = MediaGroup()
            val mediaGroupItem = MediaItem(cursor, MediaItemFromCursorType.PROGRAM)
            MediaGroupRepository.map(cursor, mediaGroup, listingId, MediaGroupRepository.sDefaultImagesResolution, MediaType.PROGRAM, adultContent, null, mediaGroupItem, null, false, matchNeeded = false, buildingListingDetails = true)

            val isCurrentlyRecording = MathUtil.equals(RecordingState.RECORDING, mediaGroupItem.getRecordingState())
            // An expired listing is rejected unless it is still being recorded, so an ongoing
            // recording keeps its actions after the listing ends.
            if (mediaGroup.isExpired && !isCurrentlyRecording) {
                throw ExpiredListingDateException()
            }
            // For adult content, only the three entitlement flags are set, all to false. None of
            // the listing details are filled in.
            if (adultContent) {
                actions = Actions().apply {
                    isIptvEntitled = false
                    isIsEntitled = false
                    isTvEntitled = false
                }
            } else {
                // The recording summary and the active recording job are looked up only for
                // entitled items. Otherwise both stay null and the recording counts below fall
                // back to 0.
                val ndvrRecordingSummary = if (mediaGroupItem.isEntitled()) mediaGroupItem.getRecordingId()?.let { findRecordingSummary(ListingDescription(listingId = listingId, recordingId = it)) } else null
                val activeRecordingDescription = if (mediaGroupItem.isEntitled()) MyContentExtension.getCurrentRecordedJobForListing(mediaGroup.id, mediaGroup.seriesId) else null
                val availabilityFromCursor = MediaSqlQueries.getAvailabilityFromCursor(cursor, VideoType.REPLAY, configProvider, adultContent, ndvrRecordingSummary, activeRecordingDescription, playbackProvider)
                val currentTime = playbackProvider.getSystemTime().milliseconds
                // False when the group has no ordered-series description. The bookmark passes
                // through getValidBookmark first and may be null.
                val isOrderedSeriesAvailableForStartover = mediaGroup.orderedSeriesDescription?.let {
                    mediaGroup.isOrderedSeriesAvailableForStartover(
                        bookmark?.getValidBookmark(FeatureManager.isSupported(Feature.ENABLE_APPS_START_OVER)),
                        currentTime,
                        entitlementProvider.getAppType(),
                        channelProvider,
                        it.getAssets()
                    )
                } ?: false
                val sourceEntity = MediaSlimEntity(mediaGroup, bookmark)

                actions = Actions().apply {
                    startDate = mediaGroupItem.getStartTime()
                    endDate = mediaGroupItem.getEndTime()
                    id = listingId
                    channelId = cursor.getString(ProgramView.STATION_ID)
                    channelServiceId = mediaGroupItem.getChannelServiceId()
                    ecnList = mediaGroup.allOrderedSeriesECNs
                    // A Program is set only when the slim program has a non-null onId; otherwise
                    // program stays null.
                    program = sourceEntity.program?.onId?.let { slimProgram ->
                        Program().apply {
                            programId = slimProgram
                            title = sourceEntity.program?.title
                        }
                    }
                    title = sourceEntity.title
                    // The bookmark position is converted to whole seconds, e.g. 90 500 ms gives
                    // 90. With no bookmark it is 0.
                    completionPercentage = TimeUnit.MILLISECONDS.toSeconds(bookmark?.positionMs ?: 0)
                    // NDVR is available exactly when the station is not flagged as an NDVR
                    // blackout.
                    ndvrAvailability = cursor.getBoolean(ProgramView.STATION_IS_NDVR_BLACKOUT).not()
                    recordingCountLimit = ndvrRecordingSummary?.recordingCountLimit ?: 0
                    currentRecordings = ndvrRecordingSummary?.currentRecordings ?: 0
                    imageUrl = sourceEntity.imageSource
                    // Falls back to the 1:1 ratio when the source has none.
                    imageAspectRatio = sourceEntity.imageAspectRatio ?: CompositeImageOptions.AspectRatio.RATIO_1_1.toString()
                    this.availability = availabilityFromCursor
                    this.isOrderedSeriesAvailableForStartOver = isOrderedSeriesAvailableForStartover
                    labels = sourceEntity.tags
                    iptvContainer = Container().apply {
                        bitrateInfo = IptvBitrateInfo()
                        streamUrl = StreamUrl()
                    }
                    fillWithEntitlements(ItemDescription(listingDescription = ListingDescription(listingId = listingId)))
                }.also {
                    // Entitlements from the stream model are applied after the ones built from the
                    // bare listing id, so where both set a field, this call's value is what
                    // remains.
                    it.fillWithEntitlements(getStream(listingId))
                    it.isSupportedOnGivenDevice = MediaSqlQueries.isProgramSupportedByCurrentDevice(cursor)
                }
            }
        }

        return actions
    }
}
