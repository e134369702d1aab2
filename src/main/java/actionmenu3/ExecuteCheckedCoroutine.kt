/*
 * Builds the action menu model for one item by starting a cursor query and an entitlements load at
 * the same time in one coroutine scope, then mapping the cursor's columns into an ActionMenuModel.
 * The receiver supplies every data step: fetchListingId returns the cursor, fetchListingsBatch
 * returns the entitlements, and buildListingDetails, buildSerializedDetails and
 * extractIdFromCursor turn the row into model parts. applyActionDetails then gets the assembled
 * model last. When no cursor comes back, a minimal model with empty watchlist and poster values is
 * returned, with actions built from a default ActionDetails. Once the cursor has been received, it
 * is closed whether the entitlements load fails or the mapping finishes.
 */
package actionmenu3

import app.details.viewmodel.BroadcastTimeRange
import app.format.SplitPair
import app.listing2.ActionAvailability
import app.listing2.ActionDetails
import app.model.actionmenu.ActionMenuModel
import app.model.actionmenu.AiringDate
import app.actions4.Actions
import com.ralrevex.orionandroid.model.replay.ReplayIcon
import app.util.getNullableBooleanByName
import app.util.getNullableIntByName
import app.util.getNullableLongByName
import app.util.getNullableStringByName
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.model.MediaType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * coroutineScope ties both async children to this call, so a failure in either one cancels the
 * other and is rethrown to the caller.
 */
internal suspend fun BaseActionMenuModelExecutable.executeChecked(): ActionMenuModel = coroutineScope {
    // Both loads are started before either is awaited, so the query and the entitlements request
    // run in parallel.
    val detailsCursorAsync = async { fetchListingId() }
    val entitlementsAsync = async { fetchListingsBatch() }

    val cursor = detailsCursorAsync.await()
    val listingsEntitlementsModel = try {
        entitlementsAsync.await()
    } catch (e: Throwable) {
        // The use block below is never reached if the entitlements load throws, so the cursor is
        // closed here and the original exception is rethrown unchanged.
        cursor?.close()
        throw e
    }

    // A null cursor means no row was found, so only the type, id and entitlement-based actions are
    // filled in.
    if (cursor == null) {
        newActionMenuModel(
            titleCardType = actionType,
            id = itemId,
            watchlistId = "",
            posterUri = "",
            actions = ActionAvailability(ActionDetails(), listingsEntitlementsModel, false).buildState()
        )
    } else {
        // use closes the cursor after mapping, and also closes it if any step inside throws.
        cursor.use {
            val watchlistInfo = buildListingDetails(cursor)

            val actions = ActionAvailability(watchlistInfo, listingsEntitlementsModel).buildState()
            val year = cursor.getNullableStringByName("YEAR_OF_PRODUCTION") ?: ""
            val duration = cursor.getNullableIntByName("DURATION_IN_SECONDS") ?: 0
            val startTime = cursor.getNullableLongByName("START_TIME") ?: 0L
            val endTime = cursor.getNullableLongByName("END_TIME") ?: 0L
            val genres = SplitPair(cursor.getNullableStringByName("GENRES") ?: "")
            // format returns a nullable pair, and an AiringDate is built only when it is non-null.
            val slot = BroadcastTimeRange(0, 0, false).format(startTime, endTime)
            val airingDate = if (slot != null) AiringDate(slot.first, slot.second) else null
            val logo = cursor.getNullableStringByName("LOGO") ?: ""
            val seriesNumber = cursor.getNullableLongByName("SERIES_NUMBER")
            val episodeNumber = cursor.getNullableLongByName("SERIES_EPISODE_NUMBER")

            val serializedDetails = buildSerializedDetails(actions, watchlistInfo, cursor)
            val id = extractIdFromCursor(cursor)

            // A missing or unrecognised MEDIA_TYPE value falls back to MediaType.OTHER.
            val mediaType = MediaType.fromValue(cursor.getNullableStringByName("MEDIA_TYPE") ?: "") ?: MediaType.OTHER

            val mediaGroupId = run {
                val newMediaGroupId = cursor.getNullableStringByName("MEDIA_GROUP_ID") ?: ""
                val rootMediaGroup = cursor.getNullableStringByName("LISTING_ROOT_MEDIAGROUP_ID") ?: ""

                // A non-empty root group always wins. Otherwise feature films use itemId, and
                // everything else uses MEDIA_GROUP_ID, which may be "". Example: root "" and
                // FEATURE_FILM gives itemId.
                when {
                    rootMediaGroup.isNotEmpty() -> rootMediaGroup
                    mediaType == MediaType.FEATURE_FILM -> itemId
                    else -> newMediaGroupId
                }
            }

            val mediaItemTitle = cursor.getNullableStringByName("TITLE") ?: ""
            // Only a null SECONDARY_TITLE triggers the fallback, where episodes reuse the title
            // and other types get "". A stored empty string is kept as it is.
            val mediaItemSecondaryTitle = cursor.getNullableStringByName("SECONDARY_TITLE")
                ?: if (mediaType == MediaType.EPISODE) mediaItemTitle else ""

            val recordingState = RecordingState.resolveBy(watchlistInfo.recordingStatus)

            val isDrateRenAvailable = watchlistInfo.replayAvailabilityData.isListingDrateRenAvailable
            // Replay is enabled only when replay is available and
            // serverTime.isBeforeNow(startTime) holds. Example: available true and isBeforeNow
            // false gives isReplay false and isFutureReplay true.
            val isDrateRenEnabled = serverTime.isBeforeNow(startTime) && isDrateRenAvailable
            val imageUrl = cursor.getNullableStringByName("IMAGE_URL_PORTRAIT") ?: ""

            newActionMenuModel(
                titleCardType = actionType,
                mediaType = mediaType,
                id = itemId,
                watchlistId = mediaGroupId,
                posterUri = if (imageUrl.isEmpty()) {
                    // The portrait URL takes precedence and is passed through buildTitle with 10.
                    // Without it the POSTER column is used, and null becomes "".
                    cursor.getNullableStringByName("POSTER")
                } else {
                    configProvider.buildTitle(10, imageUrl)
                } ?: "",
                actions = actions,
                title = mediaItemTitle,
                secondaryTitle = mediaItemSecondaryTitle,
                isAdult = cursor.getNullableBooleanByName("IS_ADULT") ?: false,
                isFutureReplay = isDrateRenAvailable && !isDrateRenEnabled,
                isReplay = isDrateRenEnabled,
                recordingState = recordingState,
                airingDate = airingDate,
                year = year,
                duration = duration,
                mainGenre = genres.first,
                subGenre = genres.second,
                season = seriesNumber,
                episode = episodeNumber,
                availability = serializedDetails,
                rentedTime = id,
                ageRating = cursor.getNullableStringByName("AGE_RATING") ?: "",
                channelLogo = logo,
                brandingProviderId = watchlistInfo.brandingProviderId
            ).let {
                // This runs inside use, so applyActionDetails can still read the open cursor.
                applyActionDetails(it, cursor)
            }
        }
    }
}

/**
 * The Java ActionMenuModel's full constructor with the named parameters the calls above use (field
 * names of the model); unset fields are null, false or ReplayIcon.NONE.
 */
private fun newActionMenuModel(
    titleCardType: Int,
    id: String,
    watchlistId: String,
    posterUri: String,
    actions: Actions,
    mediaType: MediaType? = null,
    title: String? = null,
    secondaryTitle: String? = null,
    isAdult: Boolean = false,
    isLive: Boolean = false,
    isReplay: Boolean = false,
    replayIcon: ReplayIcon = ReplayIcon.NONE,
    isFutureReplay: Boolean = false,
    recordingState: RecordingState? = null,
    airingDate: AiringDate? = null,
    year: String? = null,
    duration: Int? = null,
    mainGenre: String? = null,
    subGenre: String? = null,
    season: Long? = null,
    episode: Long? = null,
    price: String? = null,
    availability: String? = null,
    rentedTime: String? = null,
    ageRating: String? = null,
    imdbRating: String? = null,
    channelTitle: String? = null,
    channelLogo: String? = null,
    brandingProviderId: String? = null
) = ActionMenuModel(titleCardType, mediaType, id, watchlistId, posterUri, actions, title, secondaryTitle, isAdult, isLive,
    isReplay, replayIcon, isFutureReplay, recordingState, airingDate, year, duration, mainGenre, subGenre, season, episode,
    price, availability, rentedTime, ageRating, imdbRating, channelTitle, channelLogo, brandingProviderId)
