package actionmenu3

import app.details.viewmodel.BroadcastTimeRange
import app.format.SplitPair
import app.listing2.ActionAvailability
import app.listing2.ActionDetails
import app.model.actionmenu.ActionMenuModel
import app.model.actionmenu.AiringDate
import app.util.getNullableBooleanByName
import app.util.getNullableIntByName
import app.util.getNullableLongByName
import app.util.getNullableStringByName
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.model.MediaType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Both loads start together in a child scope; if either throws, the other is cancelled and the
 * exception leaves this function.
 */
internal suspend fun BaseActionMenuModelExecutable.executeChecked(): ActionMenuModel = coroutineScope {
    val detailsCursorAsync = async { fetchListingId() }
    val entitlementsAsync = async { fetchListingsBatch() }

    val cursor = detailsCursorAsync.await()
    val listingsEntitlementsModel = entitlementsAsync.await()

    // With no details row, the media group and image stay empty, but the entitlements still shape
    // the available actions.
    if (cursor == null) {
        ActionMenuModel(
            actionType = actionType,
            itemId = itemId,
            mediaGroupId = "",
            imageUrl = "",
            availableActions = ActionAvailability(ActionDetails(), listingsEntitlementsModel, false).buildState()
        )
    } else {
        // The cursor is closed only after the whole model is built. That includes
        // applyActionDetails, which still reads it, so every read must stay inside this block.
        cursor.use {
            val watchlistInfo = buildListingDetails(cursor)

            val actions = ActionAvailability(watchlistInfo, listingsEntitlementsModel).buildState()
            val year = getNullableStringByName(cursor, "YEAR_OF_PRODUCTION") ?: ""
            val duration = getNullableIntByName(cursor, "DURATION_IN_SECONDS") ?: 0
            val startTime = getNullableLongByName(cursor, "START_TIME") ?: 0L
            val endTime = getNullableLongByName(cursor, "END_TIME") ?: 0L
            val genres = SplitPair(getNullableStringByName(cursor, "GENRES") ?: "")
            // When findSlot returns null, airingDate stays null rather than holding a zero range.
            val slot = BroadcastTimeRange(0, 0, false).format(startTime, endTime)
            val airingDate = if (slot != null) AiringDate(slot.first, slot.second) else null
            val logo = getNullableStringByName(cursor, "LOGO") ?: ""
            val seriesNumber = getNullableLongByName(cursor, "SERIES_NUMBER")
            val episodeNumber = getNullableLongByName(cursor, "SERIES_EPISODE_NUMBER")

            val serializedDetails = buildSerializedDetails(actions, watchlistInfo, cursor)
            val id = extractIdFromCursor(cursor)

            val mediaType = MediaType.fromValue(getNullableStringByName(cursor, "MEDIA_TYPE") ?: "") ?: MediaType.OTHER

            val mediaGroupId = run {
                val newMediaGroupId = getNullableStringByName(cursor, "MEDIA_GROUP_ID") ?: ""
                val rootMediaGroup = getNullableStringByName(cursor, "LISTING_ROOT_MEDIAGROUP_ID") ?: ""

                // A root media group always wins. Feature films otherwise fall back to their own
                // item id. Everything else uses MEDIA_GROUP_ID, which may be empty.
                when {
                    rootMediaGroup.isNotEmpty() -> rootMediaGroup
                    mediaType == MediaType.FEATURE_FILM -> itemId
                    else -> newMediaGroupId
                }
            }

            val mediaItemTitle = getNullableStringByName(cursor, "TITLE") ?: ""
            // An episode without a secondary title repeats its title as the subtitle; other types
            // get an empty string.
            val mediaItemSecondaryTitle = getNullableStringByName(cursor, "SECONDARY_TITLE")
                ?: if (mediaType == MediaType.EPISODE) mediaItemTitle else ""

            val recordingState = RecordingState.resolveBy(watchlistInfo.recordingStatus)

            val isDrateRenAvailable = watchlistInfo.replayAvailabilityData.isListingDrateRenAvailable()
            // Replay is enabled only when the listing is replay-available and server time is past
            // its start.
            val isDrateRenEnabled = serverTime.isAfter(startTime) && isDrateRenAvailable
            val imageUrl = getNullableStringByName(cursor, "IMAGE_URL_PORTRAIT") ?: ""

            ActionMenuModel(
                actionType = actionType,
                mediaType = mediaType,
                itemId = itemId,
                mediaGroupId = mediaGroupId,
                imageUrl = if (imageUrl.isEmpty()) {
                    // With no portrait URL, POSTER is used as is; a missing poster ends as an
                    // empty string.
                    getNullableStringByName(cursor, "POSTER")
                } else {
                    // Only the portrait URL goes through buildTitle with 10.
                    configProvider.buildTitle(10, imageUrl)
                } ?: "",
                availableActions = actions,
                tileTitle = mediaItemTitle,
                tileSubTitle = mediaItemSecondaryTitle,
                isAdultContentShown = getNullableBooleanByName(cursor, "IS_ADULT") ?: false,
                isReplayEntitled = isDrateRenAvailable,
                isDrateRenEnabled = isDrateRenEnabled,
                recordingState = recordingState,
                airingDate = airingDate,
                year = year,
                duration = duration,
                genreMain = genres.first,
                genreSub = genres.second,
                seriesNumber = seriesNumber,
                episodeNumber = episodeNumber,
                actionDetailsText = serializedDetails,
                availabilityText = id,
                ageRating = getNullableStringByName(cursor, "AGE_RATING") ?: "",
                channelLogo = logo,
                brandingProviderId = watchlistInfo.brandingProviderId
            ).let {
                // The subclass hook runs last, so it can replace any field set above.
                applyActionDetails(it, cursor)
            }
        }
    }
}
