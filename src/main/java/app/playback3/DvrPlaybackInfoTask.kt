/*
 * Builds the PlaybackItem for a local DVR recording from the recording database and several
 * injected services. The recording description gives an LDVR id. That id is resolved to a video
 * model and to the recording's own id, and the recording id drives the parental-rating lookup. The
 * LDVR row supplies duration, start time, conviva data, permissions and the bookmark, and the
 * session table supplies paddings. Each stage rebuilds the item field by field from the one
 * before.
 */
package app.playback3

import app.bookmarks.model.Bookmark
import app.conviva.ConvivaExecutableProvider
import app.conviva.ListingHolder
import app.cq5.ConfigProvider
import app.details.viewmodel.RecordingQueries
import app.entitlements.RecordingPermissionsApi
import app.entitlements.RecordingPermissionsApiV2
import app.quamerio.RecordingLoadTask
import app.playback8.TranscoderUrlResolver
import app.playback8.VideoModel
import app.playback8.VideoParams
import app.errors.text.AppUtils
import app.task.ThrowingTask
import app.theme2.CursorUtils
import app.util.getNullableBooleanByName
import app.util.getNullableLongByName
import app.util.getNullableStringByName
import com.ralrevex.orionandroid.dbentities.dvr.LdvrSessionInfo
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording
import com.ralrevex.orionandroid.model.base.RecordingDescription
import com.ralrevex.orionandroid.model.permission.PermissionModel
import com.ralrevex.orionandroid.model.permission.getPermissionEntitledModel
import itemrepository.CastEventSource
import org.koin.core.KoinComponent
import org.koin.core.inject
import time.ClockService

/**
 * Runs as a ThrowingTask. Its Koin dependencies are lazy delegates, resolved the first time
 * executeChecked uses them.
 */
class DvrPlaybackInfoTask(
        private val playbackParams: PlaybackParams
) : ThrowingTask<PlaybackItem>(), KoinComponent {
    private val recordingRepository by inject<ConvivaExecutableProvider>()
    private val paddingRepository by inject<ConfigProvider>()
    private val ldvrSessionStore by inject<CastEventSource>()
    private val entitlementChecker by inject<RecordingPermissionsApi>()
    private val secondaryEntitlementChecker by inject<RecordingPermissionsApiV2>()
    private val timeProvider by inject<ClockService>()

    @Throws(Exception::class)
    override fun executeChecked(): PlaybackItem {
        var item: PlaybackItem
        // The cast throws unless the loader returns a RecordingDescription. Its localRecordingId
        // is the LDVR id used in both LDVR_ID queries.
        val ldvrRecordingId = (RecordingLoadTask(playbackParams.itemDescription).execute() as RecordingDescription).localRecordingId
        val recordingId = ldvrRecordingId.let {
            // A failed URL resolution does not stop the task: runCatching keeps the failure, so
            // the item carries either the video model or the exception.
            val videoModelResult = runCatching { TranscoderUrlResolver(VideoParams(it, playbackParams.assetType)).execute() as VideoModel }
            item =
                    PlaybackItem(playbackParams.assetType, null, videoModelResult.getOrNull(), null, null, null, null, null, null, null, null,
                            null, 0L, null, 0L, null, false, null, videoModelResult.exceptionOrNull(), null, false, null, 3932154)

            // Maps the LDVR id to the recording id. A missing row and a null column both become
            // the empty string, which the next step treats as no recording.
            CursorUtils.query().run {
                table = DvrRecording.TABLE
                columns = arrayOf("recordingId")
                selection = "LDVR_ID = ?"
                selectionArgs(it)
                first()?.use { recordingIdCursor ->
                    recordingIdCursor.getNullableStringByName("recordingId")
                } ?: ""
            }
        }
        // With no recording id, or no rating row, the rating is the default ParentalRating and the
        // watershed flag is null rather than false.
        val (parentalRating, isWatershedCompliant) = if (recordingId.isNullOrEmpty()) {
            ParentalRating() to null
        } else {
            CursorUtils.query().run {
                fromUri(CursorUtils.buildQueryUri(RecordingQueries.recordingParentalRatingQuery, DvrRecording.URI))
                selectionArgs(recordingId)
                first()?.use { parentalRatingCursor ->
                    val isWatershedCompliant = parentalRatingCursor.getNullableBooleanByName("WATERSHED_COMPLIANT") ?: false
                    val ageRatingDescription = parentalRatingCursor.getNullableStringByName("AGE_RATING_DESCRIPTION") ?: ""
                    // A watershed-compliant recording gets an empty age rating whatever AGE_RATING
                    // holds. A null flag counts as not compliant.
                    val ageRating = if (isWatershedCompliant) {
                        ""
                    } else {
                        parentalRatingCursor.getNullableStringByName("AGE_RATING") ?: ""
                    }
                    ParentalRating(ageRatingDescription, ageRating) to isWatershedCompliant
                } ?: ParentalRating() to null
            }
        }
        item = PlaybackItem(item.assetType, item.listingId, item.videoModel, item.startPositionModel,
                item.stationPaddingMillis, item.convivaModel, item.channelId, item.assetId,
                item.mediaItemDescription, item.ndvrRecordingId, item.cpeId, parentalRating,
                item.postPaddingMillis, item.permissionModel, item.scteOffset, item.sctePermissionsModel,
                item.isOffline, item.providerDescription, item.videoModelException, isWatershedCompliant,
                item.isThirdPartyChannel, item.replaySource)
        var bookmarkDurationMs = 0L
        // Stays true when the recording row is missing
        var showintro = true
        var prePaddingTimeMs = 0L
        var postPaddingTimeMs = 0L
        var bookmark: Bookmark? = null
        CursorUtils.query().run {
            table = DvrRecording.TABLE
            columns = arrayOf("recordingId", "CPE_ID", "duration", "startTime")
            selection = "LDVR_ID = ?"
            selectionArgs(ldvrRecordingId)
            first()?.use { recordingCursor ->
                bookmarkDurationMs = (recordingCursor.getNullableLongByName("duration") ?: 0L) * 1000L
                // The flag is true only when the last sync time is later than the start time; a
                // null start time compares as 0.
                showintro = timeProvider.getLastSyncTime() > (recordingCursor.getNullableLongByName("startTime") ?: 0L)
                // With no recording id the block ends here. Duration and the intro flag are
                // already set, but the bookmark stays null and both paddings stay 0.
                val localRecordingId = CursorUtils.getColumnString("recordingId", recordingCursor.cursor) ?: return@use
                val providerId = recordingCursor.getNullableStringByName("CPE_ID")

                // A permission call that throws falls back: the first to a not-entitled model, the
                // second to an empty PermissionModel. A null CPE id is sent as an empty string.
                item = PlaybackItem(item.assetType, item.listingId, item.videoModel, item.startPositionModel,
                        item.stationPaddingMillis, recordingRepository.getRecordingConviva(localRecordingId, 6).execute() as ListingHolder, item.channelId, item.assetId,
                        item.mediaItemDescription, localRecordingId, providerId, item.parentalRatingDescription,
                        item.postPaddingMillis, runCatching { entitlementChecker.getRecordingPermission(RecordingDescription(localRecordingId, cpeId = providerId ?: "")) }.getOrDefault(getPermissionEntitledModel(false)), item.scteOffset, runCatching { secondaryEntitlementChecker.getRecordingPermissionV2(RecordingDescription(localRecordingId, cpeId = providerId ?: "")) }.getOrDefault(PermissionModel()),
                        item.isOffline, item.providerDescription, item.videoModelException, item.isWatershedCompliantChannel,
                        item.isThirdPartyChannel, item.replaySource)

                // Any failure, including a result that is not a Bookmark, gives an empty Bookmark.
                bookmark = runCatching { ldvrSessionStore.get().fetchItemBySlug(localRecordingId).execute() as Bookmark }.getOrNull()
                        ?: Bookmark()

                // Paddings are keyed by the recording id, not the LDVR id. A missing row or a null
                // column leaves 0.
                CursorUtils.query().run {
                    table = LdvrSessionInfo.TABLE
                    columns = arrayOf(LdvrSessionInfo.DRM_SCHEME, LdvrSessionInfo.POST_PADDING_TIME, LdvrSessionInfo.PRE_PADDING_TIME)
                    selection = "${LdvrSessionInfo.RECORDING_ID} = ?"
                    selectionArgs(localRecordingId)
                    first()?.use { padding ->
                        prePaddingTimeMs = padding.getNullableLongByName(LdvrSessionInfo.PRE_PADDING_TIME) ?: 0L
                        postPaddingTimeMs = padding.getNullableLongByName(LdvrSessionInfo.POST_PADDING_TIME) ?: 0L
                    }
                }
            }
        }
        // Each configured pre-padding is multiplied by 1000 and converted to Long, so 30 becomes
        // 30000. A missing list becomes empty.
        val startPosition = AppUtils.createStartPosition(bookmark,
                playbackParams.mode,
                playbackParams.offset,
                bookmarkDurationMs,
                prePaddingTimeMs,
                showintro,
                paddingRepository.getServiceUrls().getPrePaddings()?.joinedList?.map { (it * 1000).toLong() }
                        ?: emptyList(),
                true,
                item.scteOffset)
        // The session pre-padding becomes stationPaddingMillis, and the post-padding becomes
        // postPaddingMillis.
        return PlaybackItem(item.assetType, item.listingId, item.videoModel, startPosition,
                prePaddingTimeMs, item.convivaModel, item.channelId, item.assetId,
                item.mediaItemDescription, item.ndvrRecordingId, item.cpeId, item.parentalRatingDescription,
                postPaddingTimeMs, item.permissionModel, item.scteOffset, item.sctePermissionsModel,
                item.isOffline, item.providerDescription, item.videoModelException, item.isWatershedCompliantChannel,
                item.isThirdPartyChannel, item.replaySource)
    }
}
