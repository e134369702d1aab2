/*
 * Builds the episode list for one media group and returns it. It first requests the first server
 * page of listings and fetches the remaining pages in parallel. It then reads the local Listing
 * table and enriches each row with station, recording, replay, profile, external-app and
 * entitlement data into a playback model. Entitlements are fetched concurrently and awaited only
 * after the cursor is loaded. The enriched list goes to subscribers before bookmarks are added, so
 * subscribers get items without bookmarks while the caller gets them with listing and recording
 * bookmarks attached.
 */
package app.episodes

import app.util.executeParallelBlocking
import app.util.readBoolean
import app.util.readString
import bookmarks.BookmarkItem
import bookmarks.BookmarkParent
import app.bookmarks.model.BookmarkQuery
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.model.base.ListingTimeDetails
import com.ralrevex.orionandroid.model.base.RecordingDescription
import com.ralrevex.orionandroid.model.model.MediaType
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData
import app.theme2.CursorUtils
import episodes.EpisodeLabels
import episodes.ListingProfileInfo
import extras.ListingExtrasExecutable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import listings.ListingIdsExecutable
import listings.StationListingIdsExecutable
import mapper.PlaybackStateMapper
import app.cursor2.IntRange
import playback.PlaybackItem
import playback.PlaybackModelFactory
import playback.StreamPolicy
import profile.ProfileInfoExecutable
import recordings.RecordingsExecutable
import source.SourceType

suspend fun ListingLoader.executeChecked(scope: CoroutineScope): List<EpisodeUiModel> {
    val mediaGroupId = parentId
    runCatching {
        val firstPage = IntRange()
        // The anchor time is used only when it is non-null and useAnchorTime() is true; otherwise
        // the start offset in hours becomes milliseconds, for example 24 hours gives 86,400,000.
        val startTime =
            anchorTime?.toLong()?.takeIf { listingIdsRepository.useAnchorTime() } ?: TimeUnit.HOURS.toMillis(
                listingIdsRepository.startOffsetHours().toLong()
            )
        val endTime = TimeUnit.HOURS.toMillis(listingIdsRepository.endOffsetHours().toLong())
        val initialQuery = buildListingQuery(
            stationId,
            mediaGroupId,
            startTime,
            endTime,
            firstPage,
            resolutionSubset)
        fetchListingResponse(initialQuery, false)?.let { responseParameter ->
            val startIndex = responseParameter.totalResults
            // Counts the locally stored listings for this media group before more pages arrive;
            // the count is passed to ChannelPresenter together with the server total.
            val rowCount = CursorUtils.newQuery().apply {
                table = Listing.TABLE
                selection = "program_mediaGroupId = ?"
                selectionArgs(mediaGroupId)
            }.size()
            // the remaining results are split into pages of the first page's size
            var page = IntRange()
            val ranges = ArrayList<IntRange>()
            val totalResults = responseParameter.totalResults
            // Each new range starts one past the previous end and keeps the previous span. If the
            // first range were 0..9 and totalResults 25, this yields 10..19 and then 20..29, and
            // stops because 29 is not below 25.
            while (page.end < totalResults) {
                val offset = page.end + 1
                page = IntRange(offset, page.end - page.start + offset)
                ranges.add(page)
            }
            // When the first page already covers every result, no follow-up requests are made.
            if (ranges.isNotEmpty()) {
                executeParallelBlocking(
                    ranges,
                    ChannelPresenter(
                        this,
                        stationId,
                        mediaGroupId,
                        startTime,
                        endTime,
                        rowCount,
                        startIndex
                    )
                )
            }
        }
    }.onFailure { it.message }

    val listingIds = runCatching {
        // With a station, ids are restricted to that station as well as the media group. If either
        // lookup throws, the list is empty, and every later per-id request runs with no ids.
        if (wouldHaveStation) {
            StationListingIdsExecutable(parentId, stationId).execute()
        } else {
            ListingIdsExecutable(parentId).execute()
        }
    }.getOrElse {
        it.message
        emptyList()
    }

    // Runs concurrently with the extras, cursor, profile and recording work below and is awaited
    // only once the listings are loaded.
    val entitlementsTask = scope.async { EntitlementsLoader(this@executeChecked, listingIds)() }
    entitlementsTask.start()

    // These maps are passed to loadListings and read per item below: stations by provider id, and
    // replays and media types by listing id.
    val mediaTypes = LinkedHashMap<String, MediaType>()
    val listingAttributes = LinkedHashMap<String, Any>()
    val stationInformation = LinkedHashMap<String, StationInfo>()
    val replays = LinkedHashMap<String, ReplayInfo>()
    // A failed extras lookup gives an empty map, so every episode gets an empty extra label.
    val listingExtras = runCatching { ListingExtrasExecutable(listingIds).execute() }.getOrElse {
        it.message
        emptyMap()
    }
    // Used for items whose station is unknown, both in the playback item and when mapping playback
    // state.
    val defaultStreamPolicy = StreamPolicy(true, true, true, true)
    val itemsNew = ArrayList<EpisodeUiModel>()
    // If the query returns no cursor, itemsNew stays empty and subscribers receive an empty list.
    CursorUtils.newQuery().apply {
        table = Listing.TABLE
        columns(*ListingLoader.listingProjection(serverTimeSource.now()))
        // The station filter is added only when the ids above were also station-restricted, so the
        // rows match the ids used for the per-id lookups.
        selection = if (wouldHaveStation) {
            "program_mediaGroupId = ? AND stationId = \"$stationId\""
        } else {
            "program_mediaGroupId = ?"
        }
        selectionArgs(mediaGroupId)
        // Grouping by id keeps one row per listing, and ordering by start time sets the episode
        // order that the index loop relies on.
        groupBy("id_as_string")
        orderByAsc("startTime")
    }.first()?.use { listingCursor ->
        val listingItems = loadListings(
            listingCursor,
            stationInformation,
            defaultStreamPolicy,
            listingAttributes,
            replays,
            mediaTypes
        ).toMutableList()
        // Profile and recording lookups fall back to empty maps on failure, so episodes still load
        // without labels or recordings.
        val profileInfos = runCatching {
            ProfileInfoExecutable(listingIds.toSet(), listingIdsRepository.profileProvider().orionProfile).execute()
        }.getOrElse {
            it.message
            emptyMap()
        }
        val recordings = runCatching { RecordingsExecutable(listingIds).execute() }.getOrElse {
            it.message
            emptyMap()
        }
        val entitlements = entitlementsTask.await()
        val defaultRestrictions = RecordingRestrictionModel()
        // The same index addresses listingItems and the cursor row, so loadListings must return
        // one item per cursor row in cursor order.
        for (index in 0 until listingItems.size) {
            val item = listingItems[index]
            val listingDescription = item.itemDescription.listingDescription
            val listingId = listingDescription?.listingId
            val listingCridId = listingDescription?.listingCridId ?: ""
            // Items without a listing id stay in the list exactly as loaded, without a playback
            // model or labels.
            if (listingId == null) continue
            val station = item.itemDescription.providerDescription?.providerId?.let { stationInformation[it] }
            val recording = findRecording(listingId, station?.stationDescription?.stationServiceId, recordings)
            val replay = replays[listingId]
            val profileInfo = profileInfos[listingId] ?: ListingProfileInfo()
            // A matched recording replaces the recording description. Otherwise the loaded one is
            // kept, so the recordingId below can still come from the stored row.
            val description = if (recording != null) {
                item.itemDescription.copy(
                    recordingDescription = RecordingDescription(
                        recording.recordingId,
                        recordingState = recording.recordingState
                    )
                )
            } else {
                item.itemDescription
            }
            // Carries the current server time together with the item's start and end times.
            val timeDetails = ListingTimeDetails(
                serverTimeSource.now(),
                description.timeDetails.startTime,
                description.timeDetails.endTime
            )
            val externalApp = station?.externalApp
            val externalAppState = if (externalApp != null) {
                // The cursor was already read by loadListings, so it is moved back to this item's
                // row to read its external-app columns; a missing replay flag counts as false.
                listingCursor.moveToPosition(index)
                val appLink = appLinkFactory.create(
                    listingCursor.readString("LISTING_EXTERNAL_APP_STREAM_URL"),
                    externalApp.packageName
                )
                externalApp.withListing(
                    timeDetails,
                    appLink,
                    listingCursor.readBoolean("IS_REPLAYABLE_VIA_EXTERNAL_APP") ?: false
                )
            } else {
                null
            }
            val recordingKey = recording?.recordingKey
            // Station-level switches fall back to the defaults when the station is not in
            // stationInformation: the stream policy to the all-true default, and start-over,
            // replay and recording to false.
            val streamPolicy = station?.streamPolicy ?: defaultStreamPolicy
            val sourceType = SourceType.LISTING
            val startTime = description.timeDetails.startTime
            val endTime = description.timeDetails.endTime
            val restrictions = recording?.restrictions ?: defaultRestrictions
            val recordingState = recording?.recordingState
            val itemStationId = station?.stationDescription?.stationId
            val stationServiceId = station?.stationDescription?.stationServiceId
            val recordingId = description.recordingDescription?.recordingId
            val primaryLabel = profileInfo.primaryLabel
            val secondaryLabel = profileInfo.secondaryLabel
            val mediaType = mediaTypes[listingId]
            val replayAvailability = replay?.replayAvailability ?: ReplayAvailabilityData()
            val isReplayEntitled = replay?.isReplayEntitled
            val isLive = item.isLive
            val startOverEnabled = station?.startOverEnabled ?: false
            val replayEnabled = station?.replayEnabled ?: false
            val recordingEnabled = station?.recordingEnabled ?: false
            // A new mapper is built for each item and maps the chosen stream policy using the
            // device and network info.
            val playbackState = PlaybackStateMapper(deviceInfo, networkInfo).invoke(streamPolicy)
            val isWatched = item.isWatched
            val itemMediaGroupId = item.itemDescription.mediaGroupDescription?.mediaGroupId
            val playbackItem = PlaybackItem(
                mediaGroupId = itemMediaGroupId,
                stationId = itemStationId,
                listingId = listingId,
                recordingId = recordingId,
                stationServiceId = stationServiceId,
                listingCridId = listingCridId,
                primaryLabel = primaryLabel,
                secondaryLabel = secondaryLabel,
                recordingState = recordingState,
                recordingKey = recordingKey,
                isReplayEntitled = isReplayEntitled,
                sourceType = sourceType,
                mediaType = mediaType,
                playbackState = playbackState,
                recordingRestrictions = restrictions,
                replayAvailability = replayAvailability,
                isLive = isLive,
                startOverEnabled = startOverEnabled,
                replayEnabled = replayEnabled,
                recordingEnabled = recordingEnabled,
                externalApp = externalAppState,
                startTime = startTime,
                endTime = endTime,
                isWatched = isWatched
            )
            // A missing extra or recording key becomes an empty string in the labels.
            val listingExtra = listingExtras[listingId] ?: ""
            val labels = EpisodeLabels(recording?.recordingKey ?: "", listingExtra)
            listingItems[index] = item.copy(
                itemDescription = description,
                profileInfo = profileInfo,
                playbackModel = PlaybackModelFactory(playbackItem, entitlements[listingId], false).create(),
                labels = labels
            )
        }
        itemsNew.addAll(listingItems)
    }
    // The list is sent before bookmarks are attached; the bookmarked versions exist only in the
    // return value.
    sendResultToSubscribers(itemsNew)

    // bookmarks of listings that are not in the future
    var itemsWithListingBookmarks: List<EpisodeUiModel> = itemsNew
    // Only listings that are not in the future are considered, each identified by its CRID if
    // present and otherwise by its listing id. If none remain, no bookmark request is made.
    itemsNew.mapNotNull {
        if (!it.itemDescription.timeDetails.isFuture) {
            val listingDescription = it.itemDescription.listingDescription
            listingDescription?.listingCridId ?: listingDescription?.listingId
        } else {
            null
        }
    }.takeIf { it.isNotEmpty() }?.let { ids ->
        val repository = bookmarkRepository
        // The feature toggle picks between querying the individual listing items and querying the
        // whole media group as the parent.
        val query = if (listingIdsRepository.featureToggles().isItemBookmarksEnabled()) {
            BookmarkQuery.ByItems(ids.map { BookmarkItem.ListingItem(it) })
        } else {
            BookmarkQuery.ByParents(listOf(BookmarkParent.MediaGroupParent(mediaGroupId)))
        }
        repository.getBookmarks(query)?.let { bookmarks ->
            itemsWithListingBookmarks = itemsWithListingBookmarks.map { episode ->
                val bookmark = bookmarks.firstOrNull { candidate ->
                    val listingDescription = episode.itemDescription.listingDescription
                    // A bookmark matches an episode by either its listing id or its CRID, and the
                    // first match wins. This pass maps every episode, including future ones.
                    candidate.contentId == listingDescription?.listingId ||
                        candidate.contentId == listingDescription?.listingCridId
                }
                if (bookmark != null) {
                    // The episode gets a copy of its bookmark map with the LISTING entry replaced,
                    // so the original episode is left unchanged.
                    episode.copy(
                        bookmarks = episode.bookmarks.toMutableMap().apply { put(SourceType.LISTING, bookmark) }
                    )
                } else {
                    episode
                }
            }
        }
    }

    // bookmarks of recordings
    var itemsWithRecordingBookmarks: List<EpisodeUiModel> = itemsWithListingBookmarks.toMutableList()
    // Recording bookmarks are looked up for every episode with a recording id, whether or not it
    // is in the future, and they build on the listing-bookmark results.
    itemsWithRecordingBookmarks.mapNotNull {
        it.itemDescription.recordingDescription?.recordingId
    }.takeIf { it.isNotEmpty() }?.let { ids ->
        val query = if (listingIdsRepository.featureToggles().isItemBookmarksEnabled()) {
            BookmarkQuery.ByItems(ids.map { BookmarkItem.RecordingItem(it) })
        } else {
            // Without item bookmarks, each recording id is queried as its own parent.
            BookmarkQuery.ByParents(ids.map { BookmarkParent.RecordingParent(it) })
        }
        bookmarkRepository.getBookmarks(query)?.let { bookmarks ->
            itemsWithRecordingBookmarks = itemsWithRecordingBookmarks.map { episode ->
                val bookmark = bookmarks.firstOrNull { candidate ->
                    candidate.contentId == episode.itemDescription.recordingDescription?.recordingId
                }
                if (bookmark != null) {
                    // The RECORDING entry is set on top of any LISTING bookmark added earlier, so
                    // an episode can carry both.
                    episode.copy(
                        bookmarks = episode.bookmarks.toMutableMap().apply { put(SourceType.RECORDING, bookmark) }
                    )
                } else {
                    episode
                }
            }
        }
    }
    // A null bookmark response in either pass leaves the episodes from the previous step
    // unchanged.
    return itemsWithRecordingBookmarks
}
