/*
 * Loads a RecordingStatusDetails for one item, either a recording or a listing, by running one SQL
 * query over the DVR recording or listing table left-joined to channels and mapping its first row
 * with RecordingCursorMapper. The mapper combines that row with a summary from
 * RecordingSummaryExecutable, station entitlements, an optional show recording from
 * DvrShowRecordingQuery and inheritance booking parameters, whose padding it validates against
 * configured service URLs and a device lookup. As a UriObservable on NdvrRecordingState.URI, each
 * change there reruns the load and pushes the result or the error to subscribers. The clock's last
 * sync time is read once per load and given to the mapper as its cutoff.
 */
package app.dvr.recording

import android.database.Cursor
import android.net.Uri
import app.box.RemoteBoxService
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.StationDescription
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.model.MediaType
import com.ralrevex.orionandroid.model.recordings.RecordingResolution
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo
import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary
import com.ralrevex.orionandroid.model.titlecard.PaddingModel
import com.ralrevex.orionandroid.model.titlecard.validate
import app.cq5.ConfigProvider
import app.cursor2.CursorWrapper2
import app.theme2.CursorUtils.newQuery as createNewQuery
import app.theme2.CursorUtils.rawQueryUri as queryUri
import app.dvr.RecordingSummaryExecutable
import app.cachecontrol.FirstRowMapper as FirstRowMapper3
import com.ralrevex.orionandroid.model.base.ListingDescription
import entitlements.EntitlementsApi
import app.fragment.AppUtilsKt.isAllInRange
import app.quamerio.ListingResolver
import app.mediagroup2.MediaGroupType
import app.observer.UriObservable
import org.koin.core.KoinComponent
import org.koin.core.inject
import recording.state.RecordingStateController
import time.ClockService
import app.util.getNullableBooleanByName
import app.util.getNullableIntByName
import app.util.getNullableLongByName
import app.util.getNullableStringByName

/**
 * Holds one item description for its whole life; the services are injected lazily through Koin, so
 * each is resolved on first use rather than at construction.
 */
internal class RecordingSummaryLoader(private val itemDescription: ItemDescription) : UriObservable<RecordingStatusDetails?>(), KoinComponent {
    private val vkService: RemoteBoxService by inject()
    private val rpService: ConfigProvider by inject()
    private val stationService: EntitlementsApi by inject()
    private val analyticsTracker: RecordingStateController by inject()
    private val clock: ClockService by inject()
    /**
     * Returns just the NDVR recording state URI as the one to observe.
     */
    override fun getUris(): List<Uri> = mutableListOf(NdvrRecordingState.URI)

    /**
     * Reloads on the calling thread for every change, whatever selfChange or uri are; any
     * Exception thrown by execute() is delivered to subscribers as an error instead of escaping
     * this callback.
     */
    override fun onUriChanged(selfChange: Boolean, uri: Uri) {
        try {
            sendResultToSubscribers(execute())
        } catch (e: Exception) {
            sendErrorToSubscribers(e)
        }
    }

    /**
     * A recording description wins over a listing description when both are set, and neither being
     * set throws IllegalArgumentException. Returns null when the listing cannot be resolved or no
     * cursor comes back.
     */
    public override fun executeChecked(): RecordingStatusDetails? {
        // Captured once at the start and handed to the mapper as its cutoff.
        val lastSyncTime = clock.lastSyncTime
        var result: RecordingStatusDetails? = null
        var cursorWrapper: CursorWrapper2? = null
        val listingDescription = itemDescription.listingDescription
        val recordingDescription = itemDescription.recordingDescription
        when {
            recordingDescription != null -> {
                // Called in both branches; in the listing branch it runs only after the listing
                // has resolved, so a failed resolution returns before any refresh.
                analyticsTracker.refreshIfExpired()
                val uri = queryUri(recordingQuery, DvrRecording.URI)
                val query = createNewQuery()
                query.fromUri(uri)
                // The same id fills both placeholders, so a row matches when either recordingId or
                // mre_id equals it; LIMIT 0,1 keeps at most one row.
                query.selectionArgs(recordingDescription.recordingId, recordingDescription.recordingId)
                cursorWrapper = query.first()
            }

            listingDescription != null -> {
                // If resolving throws, or its result is not a ListingDescription, the cast fails
                // inside runCatching and the method returns null, since result is still unset,
                // without querying.
                val listingId = runCatching {
                    (ListingResolver(listingDescription).execute() as ListingDescription).listingId
                }.getOrElse {
                    val message = "Error during load listing listingId = [$listingDescription]"
                    return result
                }

                analyticsTracker.refreshIfExpired()
                val uri = queryUri(listingQuery, Listing.URI)
                val query = createNewQuery()
                query.fromUri(uri)
                // Both placeholders get the resolved id, matching either id_as_string or
                // LISTING_SOURCE_ID.
                query.selectionArgs(listingId, listingId)
                cursorWrapper = query.first()
            }

            else -> {
                throw IllegalArgumentException("ItemDescription should contain listingDescription or recordingDescription $itemDescription")
            }
        }
        // A null cursor leaves result null; use closes the cursor after mapping, also when mapping
        // throws.
        cursorWrapper?.use {
            val mapper = RecordingCursorMapper(itemDescription, lastSyncTime)
            // The row goes through FirstRowMapper3 with the mapper, and the result is cast to the
            // nullable details type.
            val firstRowMapper = FirstRowMapper3(it, mapper)
            result = firstRowMapper.invoke(it) as RecordingStatusDetails?
        }

        return result
    }

    // The summary belongs to the item when it was loaded for a recording or its recording id contains the listing id.
    private fun matchesListing(summary: NdvrRecordingSummary, isRecording: Boolean, listingId: String?): Boolean {
        // Example: with listingId "abc", a summary whose recordingId is "rec_abc_1" matches; a
        // null or empty listingId never matches unless isRecording is true.
        return isRecording || !listingId.isNullOrEmpty() && summary.recordingId.contains(listingId)
    }

    /**
     * Maps one cursor row; cutoffMillis is the last sync time compared with the summary's end
     * time. As an inner class it uses the loader's services and matchesListing.
     */
    inner class RecordingCursorMapper(private val itemDescription: ItemDescription, private val cutoffMillis: Long) : (Cursor) -> RecordingStatusDetails {
        override fun invoke(cursor: Cursor): RecordingStatusDetails {
            val seriesId = cursor.getNullableStringByName(SERIES_ID)
            val isRecording = itemDescription.recordingDescription != null
            // The summary is loaded apart from the cursor, by recording or by listing; when it is
            // null the fields below fall back to an empty recordingId, zero episode counts, false
            // rerun and Long.MIN_VALUE end time.
            val summary = if (isRecording) RecordingSummaryExecutable(itemDescription.recordingDescription, null).execute() else run {
                checkNotNull(itemDescription.listingDescription) { "ItemDescription should contain listingDescription or recordingDescription $itemDescription" }
                RecordingSummaryExecutable(null, itemDescription.listingDescription).execute()
            }
            var resolution: RecordingResolution? = null
            // Only the recording query selects RESOLUTION, so the listing path never reads that
            // column.
            if (isRecording) {
                resolution = RecordingResolution.parseString(cursor.getNullableStringByName(RESOLUTION))
            }
            var resolutionFromChannel: RecordingResolution = RecordingResolution.parseString(cursor.getNullableStringByName(RESOLUTION_FROM_CHANNEL))
            val showId: String? = summary?.listingId
            // Long.MIN_VALUE is below any cutoff, so a missing summary counts as ended before the
            // last sync.
            val endTime = summary?.endTime ?: Long.MIN_VALUE
            val recordingId = summary?.recordingId ?: ""
            val source = summary?.source
            val isRebookedRerun = summary?.isRebookedRerun ?: false
            val state = RecordingState.resolveBy(summary?.recordingState)
            val recordedEpisodesInGroupCount = summary?.recordedEpisodesInGroupCount ?: 0
            val plannedEpisodesInGroupCount = summary?.plannedEpisodesInGroupCount ?: 0
            // A NULL station id column is passed on as an empty string.
            val callWithStationDefaults = stationService.getStationEntitlements(StationDescription(cursor.getNullableStringByName(STATION_ID_FROM_CHANNEL).orEmpty()), true)
            val isStationNdvrBlackout = cursor.getNullableBooleanByName(STATION_IS_NDVR_BLACKOUT) ?: false
            // A NULL IS_SINGLE from the query defaults to true.
            val isSingle = cursor.getNullableBooleanByName(IS_SINGLE) ?: true
            // The summary's show id is preferred; the row's SERIES_ID is the fallback.
            val mediaGroupId = summary?.recordingShowId ?: seriesId
            val stationServiceId = summary?.stationServiceId ?: cursor.getNullableStringByName(STATION_SERVICE_ID)
            val showTitle = cursor.getNullableStringByName(TITLE).orEmpty()
            val stationTitle = cursor.getNullableStringByName(CHANNEL_TITLE).orEmpty()
            // Example: source "season" with mediaGroupId "g1" gives groupId "g1"; source "show"
            // with an empty mediaGroupId, or source "single", falls back to recordingId.
            val groupId = (if (source == "show" || source == "season") mediaGroupId.takeUnless { it.isNullOrEmpty() } else null) ?: recordingId
            // Seed numbers are read only for listings; the recording query has no such columns.
            val numberPair = if (!isRecording) {
                cursor.getNullableLongByName(SEED_EPISODE_NUMBER) to cursor.getNullableLongByName(SEED_SEASON_NUMBER)
            } else {
                null to null
            }

            val seedEpisodeNumber = numberPair.first
            val seedSeasonNumber = numberPair.second
            // Recordings use the row's season and episode, which the query already falls back to
            // the most relevant episode; listings use the seed numbers narrowed to Int. The
            // Boolean result later picks BOX_SET over TV_SHOW.
            val activeEpisodeNumber = if (isRecording) {
                isAllInRange(cursor.getNullableIntByName(SEASON_NUMBER), cursor.getNullableIntByName(EPISODE_NUMBER))
            } else {
                isAllInRange(seedSeasonNumber?.toInt(), seedEpisodeNumber?.toInt())
            }

            // The show recording is looked up only when both the group id and the station service
            // id are non-empty.
            val ndvrRecordingShow = if (!mediaGroupId.isNullOrEmpty() && !stationServiceId.isNullOrEmpty()) {
                DvrShowRecordingQuery(mediaGroupId, stationServiceId).executeChecked()
            } else {
                null
            }
            // Program id of the listing, or the part of the listing id before the first comma
            val sourceListingId = itemDescription.listingDescription
                ?.let { desc ->
                    if (desc.programId.isNotEmpty()) desc.programId else if (desc.listingId.isNotEmpty()) desc.listingId.substringBefore(',') else null
                }
            // Prefers the matching summary's params, then the show recording, then a query; params
            // below draws on the same sources but tries the show recording first.
            val inheritance = if (summary != null && matchesListing(summary, isRecording, sourceListingId)) {
                summary.inheritanceParams
            } else {
                ndvrRecordingShow?.toBookParams() ?: loadInheritanceParams(mediaGroupId, stationServiceId)
            }
            // The padding model is replaced by a validated copy, using the configured post and pre
            // padding URLs and the device found for cpeId, or for the box's device id when cpeId
            // is null; a null padding model stays null.
            inheritance.paddingModel = inheritance.paddingModel?.validate(
                rpService.serviceUrls.postPaddings,
                rpService.serviceUrls.prePaddings,
                vkService.findDevice(
                    listOf("EOS", "HZN3PLUS"),
                    inheritance.cpeId ?: (vkService.deviceId.orEmpty())
                )
            )
            // When neither a show recording nor a matching summary exists, this and inheritance
            // come from separate loadInheritanceParams calls and are separate objects, each
            // validated on its own.
            val params = if (ndvrRecordingShow != null) {
                ndvrRecordingShow.toBookParams()
            } else if (summary != null && matchesListing(summary, isRecording, sourceListingId)) {
                summary.inheritanceParams
            } else {
                loadInheritanceParams(mediaGroupId, stationServiceId)
            }
            params.paddingModel = params.paddingModel?.validate(
                rpService.serviceUrls.postPaddings,
                rpService.serviceUrls.prePaddings,
                vkService.findDevice(
                    listOf("EOS", "HZN3PLUS"),
                    params.cpeId ?: (vkService.deviceId.orEmpty())
                )
            )
            // Example: endTime 1000 and cutoff 2000 give true, so isResumeAvaliable is false even
            // for PARTIALLY_RECORDED.
            val isRecordingBeforeLastSync = endTime < cutoffMillis
            // A recording's own resolution overrides the channel's; listings always keep the
            // channel resolution.
            if (resolution != null) {
                resolutionFromChannel = resolution
            }
            // Only source "single" counts here; any other source, including null, makes isSeries
            // true.
            val resolvedRecordingGroupType = source == "single"
            val isSeries = !resolvedRecordingGroupType
            val isResumeAvaliable = state == RecordingState.PARTIALLY_RECORDED && !isRecordingBeforeLastSync
            val effectivePlatformId = summary?.cpeId
            val stationEntitlements = callWithStationDefaults.stationEntitlements
            val isDayPass = stationEntitlements.isStationEntitled
            val isBoxedSet = stationEntitlements.isStationEntitledByDayPass
            // IS_SINGLE from the row wins; otherwise the episode check picks BOX_SET, else
            // TV_SHOW.
            val calculateMediaGroupType = if (isSingle) MediaGroupType.SINGLE else if (activeEpisodeNumber) MediaGroupType.BOX_SET else MediaGroupType.TV_SHOW
            val recordingTrackingInfo = RecordingTrackingInfo(stationServiceId, stationTitle, showTitle)
            // Arguments are positional, so their order must follow the RecordingStatusDetails
            // constructor.
            return RecordingStatusDetails(
                isSingle,
                state,
                resolutionFromChannel,
                groupId,
                resolvedRecordingGroupType,
                isSeries,
                isResumeAvaliable,
                effectivePlatformId,
                showId,
                isRecordingBeforeLastSync,
                stationServiceId,
                recordingId,
                ndvrRecordingShow,
                mediaGroupId,
                isDayPass,
                isBoxedSet,
                isStationNdvrBlackout,
                isRebookedRerun,
                recordedEpisodesInGroupCount,
                plannedEpisodesInGroupCount,
                showTitle,
                seedEpisodeNumber,
                seedSeasonNumber,
                inheritance,
                params,
                calculateMediaGroupType,
                recordingTrackingInfo
            )
        }

        /**
         * Missing pre or post padding becomes 0 after widening to Long.
         */
        private fun RecordingShowData.toBookParams(): AdvancedInheritanceBookParams {
            return AdvancedInheritanceBookParams(
                PaddingModel(prePadding?.toLong() ?: 0L, postPadding?.toLong() ?: 0L),
                retentionPeriod,
                autoDeletionProtected,
                cpeId
            )
        }

        /**
         * Queries params only when both ids are non-empty; otherwise default params are returned.
         * Callers pass the media group id and station service id.
         */
        private fun loadInheritanceParams(programId: String?, channelId: String?): AdvancedInheritanceBookParams {
            return if (!programId.isNullOrEmpty() && !channelId.isNullOrEmpty()) {
                AdvancedInheritanceBookQuery(programId, channelId).executeChecked()
            } else {
                AdvancedInheritanceBookParams()
            }
        }
    }

    companion object {
        /**
         * Finds one listing by either id form and left-joins its channel by station id, so channel
         * columns may be NULL; IS_SINGLE is true when the listing has no root id or its media type
         * is not episode.
         */
        private val listingQuery = """
            SELECT  
                c.RESOLUTION_FROM_CHANNEL, 
                c.STATION_ID_FROM_CHANNEL, 
                c.STATION_IS_NDVR_BLACKOUT,
                c.station_title AS CHANNEL_TITLE,
                l.listing_root_id AS SERIES_ID,
                c.IS_ENTITLED, 
                c.station_serviceId AS STATION_SERVICE_ID, 
                l.program_title AS TITLE,
                l.program_seriesEpisodeNumber AS SEED_EPISODE_NUMBER,
                l.program_seriesNumber AS SEED_SEASON_NUMBER,
                l.listing_root_id IS NULL OR l.program_mediaType <> '${MediaType.EPISODE.value()}' AS IS_SINGLE 
            FROM ${Listing.TABLE} AS l
            LEFT JOIN ${Channel.TABLE} AS c 
                ON c.STATION_ID_FROM_CHANNEL = l.stationId
            WHERE l.id_as_string = ? OR l.LISTING_SOURCE_ID = ?
            LIMIT 0,1
        """.trimIndent()

        /**
         * Finds one recording by recordingId or mre_id, joining channels on service id; series id,
         * season and episode fall back through COALESCE, and IS_SINGLE is true when neither show
         * nor parent group id is set.
         */
        private val recordingQuery = """
            SELECT
                c.RESOLUTION_FROM_CHANNEL,
                c.STATION_ID_FROM_CHANNEL,
                c.STATION_IS_NDVR_BLACKOUT,
                c.station_title AS CHANNEL_TITLE,
                animation.RESOLUTION,
                d.title AS TITLE,
                d.channelId AS STATION_SERVICE_ID,
                COALESCE(d.recordingShowId, d.parentMediaGroupId) AS SERIES_ID,
                COALESCE(d.recordingShowId, d.parentMediaGroupId) IS NULL AS IS_SINGLE,
                COALESCE(d.seasonNumber, animation.MOST_RELEVANT_EPISODE_SEASON_NUMBER) AS SEASON_NUMBER,
                COALESCE(d.episodeNumber, animation.MOST_RELEVANT_EPISODE_EPISODE_NUMBER) AS EPISODE_NUMBER
                FROM ${DvrRecording.TABLE} AS d
                LEFT JOIN ${Channel.TABLE} AS c
                    ON c.station_serviceId = d.channelId
                WHERE d.recordingId = ? OR d.mre_id = ?
                LIMIT 0,1
        """.trimIndent()

        /**
         * Aliases read by name from the cursor must match the queries; RESOLUTION, SEASON_NUMBER
         * and EPISODE_NUMBER exist only in the recording query, the SEED_ columns only in the
         * listing query.
         */
        private const val RESOLUTION = "RESOLUTION"
        private const val TITLE = "TITLE"
        private const val CHANNEL_TITLE = "CHANNEL_TITLE"
        private const val SERIES_ID = "SERIES_ID"
        private const val SEED_SEASON_NUMBER = "SEED_SEASON_NUMBER"
        private const val SEED_EPISODE_NUMBER = "SEED_EPISODE_NUMBER"
        private const val RESOLUTION_FROM_CHANNEL = "RESOLUTION_FROM_CHANNEL"
        private const val IS_SINGLE = "IS_SINGLE"
        private const val STATION_ID_FROM_CHANNEL = "STATION_ID_FROM_CHANNEL"
        private const val STATION_IS_NDVR_BLACKOUT = "STATION_IS_NDVR_BLACKOUT"
        private const val STATION_SERVICE_ID = "STATION_SERVICE_ID"
        private const val SEASON_NUMBER = "SEASON_NUMBER"
        private const val EPISODE_NUMBER = "EPISODE_NUMBER"
    }
}
