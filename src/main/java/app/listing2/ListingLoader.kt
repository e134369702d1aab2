/*
 * Builds a ProgramItem for one ItemDescription, choosing the path from showPageDetails. FORCED
 * show-page availability and Episode state are handed to TitleCardDetailsTask. Every other case
 * resolves the listing, reads its row from the local database with raw SQL, and maps that cursor
 * into a ListingModel with actions, entitlements, bookmarks, a recording summary, PPV and
 * ChromeCast data and artwork. Adult listings for callers who are not entitled take a shorter
 * query and buildListingModel instead. Most remote or task calls are wrapped in runCatching with a
 * fallback, so a failure usually yields a thinner model rather than an exception. Dependencies are
 * resolved lazily through Koin.
 */
package app.listing2

import app.session5.AccountCapabilities
import app.session5.SessionState
import app.activity.ActivityAccess
import adultcontent.AdultContentChecker
import app.title.TitleAlsoAvailableOnLoader
import apptypes.AppTypeResolver
import app.bookmarks.model.Bookmark
import app.bookmarks.model.BookmarkQuery
import app.bookmarks.model.BookmarkRequest
import app.bookmarks.model.BookmarkRequestBundle
import app.bookmarks.model.NavigationTarget
import com.ralrevex.orionandroid.dbentities.ListingShort
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.model.base.ListingTimeDetails
import com.ralrevex.orionandroid.model.base.MediaGroupDescription
import com.ralrevex.orionandroid.model.base.getListingContextFromItemDescription
import app.actions4.ActionType
import app.actions4.Actions
import app.actions4.WatchAction
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataMapper
import com.ralrevex.orionandroid.model.replay.ReplaySource
import com.ralrevex.orionandroid.model.titlecard.ShowPageAvailability
import app.theme2.CursorUtils
import app.cq5.ConfigProvider
import app.data.repository.ContentRepository
import app.cursor2.CursorWrapper2
import app.session.Customer
import entitlements.EntitlementFactory
import entitlements.EntitlementsModel
import entitlements.EntitlementsApi
import app.branding.FeatureAccess
import text.StringFormatter
import imageurl.ImageUrlBuilder
import app.quamerio.ListingResolver
import app.quamerio.ListingStationIdTask
import app.quamerio.MediaGroupLoader
import itemrepository.ItemListLoader
import cursor.mapping.ChromeCastAvailabilityMapper
import cursor.mapping.ListingRecordingMapper
import cursor.mapping.ReplayExternalAppMapper
import app.model.mappings.MappingsHolder
import org.koin.core.KoinComponent
import org.koin.core.inject
import app.permission.PermissionChecker
import app.media.model.BrandingAvailabilityDescription
import app.media.model.IntentImageUrls
import app.media.model.ProgramItem
import app.theme2.CursorUtils.newQuery
import app.theme2.CursorUtils.rawQueryUri
import app.errors.text.AppUtils
import app.details.viewmodel.MediaSqlQueries
import app.dvr.BlackoutStatusExecutable
import app.dvr.RecordingSummaryExecutable
import app.replay3.ReplayAvailabilityPolicy
import app.links.LinkUtils
import app.showdetail.ShowIdLoader
import channel.StationChannelsSync
import app.task.ThrowingTask
import time.ClockService

/**
 * defaultListing is used as the listing bookmark only when fetchListingRemotely is false.
 * adultContent is passed to every ActionAvailability. A null titleCardType becomes -1 for
 * TitleCardDetailsTask but is passed unchanged to setSeasonLabel.
 */
class ListingLoader(
        val itemDescription: ItemDescription,
        val defaultListing: Bookmark?,
        val fetchListingRemotely: Boolean,
        val showPageDetails: ShowPageState,
        val adultContent: Boolean,
        val titleCardType: Int?) : ThrowingTask<ProgramItem>(), KoinComponent {
    /**
     * These properties use Koin's inject() delegate, so each one is resolved on first access
     * rather than at construction. A missing definition therefore fails only when the property is
     * first used.
     */
    val configProvider: AccountCapabilities by inject()
    val listingRepository: ItemListLoader by inject()
    val userSettings: FeatureAccess by inject()
    val countryConfig: ConfigProvider by inject()
    val listingSource: EntitlementsApi by inject()
    val imageLoader: StringFormatter by inject()
    val artworkProvider: ImageUrlBuilder by inject()
    val deviceInfo: ReplayAvailabilityPolicy by inject()
    val linkProvider: MappingsHolder by inject()
    val ndvrFeature: PermissionChecker by inject()
    val serverTime: ClockService by inject()
    val contextProvider: AppTypeResolver by inject()
    val pelveZoService: ContentRepository by inject()
    val playbackSettings: Customer by inject()
    val featureSwitches: ActivityAccess by inject()

    @Throws(Exception::class)
    override fun executeChecked(): ProgramItem {
        // The media group is used only as a fallback show id, so a failure here becomes null and
        // does not stop the load.
        val mediaGroup = runCatching { MediaGroupLoader(itemDescription).execute() as MediaGroupDescription? }.getOrNull()
        // A failure to resolve the listing ends the whole task early. Because getOrElse is inline,
        // the return inside it leaves executeChecked with an empty named ListingModel.
        val listingDescription = runCatching {
            ListingResolver(
                    itemDescription,
                    null).execute() as ListingDescription
        }.getOrElse {
            "Error during load listing item itemDescription = [$itemDescription]"
            return ListingModel.createNamed().build()
        }
        // Only Preparation and Episode are handled; any other ShowPageState subtype reaches the
        // else branch and throws NoWhenBranchMatchedException.
        return when (val preparation = showPageDetails) {
            is ShowPageState.Preparation -> {
                val params = preparation.showLoadingParams
                when (params.availability) {
                    ShowPageAvailability.FORCED -> {
                        // The show id falls back from the series id to the media group id and then
                        // to an empty string.
                        val showId = params.seriesId ?: mediaGroup?.mediaGroupId ?: ""
                        TitleCardDetailsTask(
                                showId,
                                null,
                                titleCardType ?: -1,
                                itemDescription.contentSource).execute() as ProgramItem
                    }

                    else -> {
                        // The also-available loader runs only with a valid token and an empty
                        // listing context. Its result is not used here and its errors are
                        // swallowed.
                        if (userSettings.isTokenValid() && listingDescription.listingContext.isEmpty()) {
                            runCatching {
                                // drops the separator in front of the "imi:" part of the id
                                val listingId = listingDescription.listingId?.let { id ->
                                    val endIndex = id.indexOf("imi:") - 1
                                    // Example: "abc:imi:123" gives indexOf 4 and endIndex 3, so
                                    // the id becomes "abc". If "imi:" is absent, indexOf is -1 and
                                    // endIndex is -2. If "imi:" starts at index 0 or 1, endIndex
                                    // is 0 or less. In those cases the full id is kept.
                                    if (endIndex > 0) id.substring(0, endIndex) else id
                                } ?: ""
                                TitleAlsoAvailableOnLoader(ActionType.LISTING, listingId, null, false, 12).execute()
                            }
                        }
                        val listingId = listingDescription.listingId
                        // A failed station lookup yields "", and StationChannelsSync below still
                        // runs with that value.
                        val stationId = runCatching { ListingStationIdTask(listingId).execute() as String }.getOrDefault("")
                        // If the adult check fails, the listing is treated as non-adult and goes
                        // down the full path.
                        val isAdultContent =
                                runCatching { AdultContentChecker(ItemDescription(listingDescription = listingDescription)).execute() as Boolean }
                                        .getOrDefault(false)
                        // When the caller is not ndvr-entitled and the listing is adult, a reduced
                        // query joins the short listing table to channels by station id. If that
                        // finds no row, execution falls through to the normal query below.
                        if (!ndvrFeature.isEntitled() && isAdultContent) {
                            val uri = rawQueryUri(
                                    "SELECT s AS START_TIME,e AS END_TIME,i AS LISTING_CRID_IMI_ID,st_id AS STATION_ID,title AS CHANNEL_TITLE,CHANNEL_PROVIDER_LOGO AS PROVIDER_LOGO,CHANNEL_IMAGE AS LOGO,station_serviceId AS STATION_SERVICE_ID FROM " +
                                            "${ListingShort.TABLE} LEFT JOIN ${Channel.TABLE} ON STATION_ID_FROM_CHANNEL=st_id WHERE i = ?",
                                    null)
                            val query = newQuery()
                            query.fromUri(uri)
                            query.selectionArgs(listingId)
                            // first() gives a cursor positioned on the first row, or null. use
                            // closes it after the model is built.
                            val cursor = query.first()
                            if (cursor != null) {
                                return cursor.use { buildListingModel(it, listingDescription, null) }
                            }
                        }
                        StationChannelsSync(stationId).execute()
                        val listingContext = getListingContextFromItemDescription(itemDescription)
                        // Only the exact context "epg" selects the EPG table; every other value,
                        // including an empty one, reads Listing.TABLE.
                        val table = if (listingContext == "epg") ListingEpg.getTABLE() else Listing.TABLE
                        // The query text is built with the current server time, so the selected
                        // row can depend on when the task runs.
                        val uri = rawQueryUri(
                                MediaSqlQueries.getListingQuery(table, serverTime.getCurrentTime(), listingContext),
                                Listing.URI)
                        val query = newQuery()
                        query.fromUri(uri)
                        query.selectionArgs(listingId)
                        val cursor = query.first()
                        // A listing missing from the database yields a model that carries only the
                        // listing id, not an error.
                        if (cursor == null) {
                            "Listing not found in database, item description = [$itemDescription]"
                            ListingModel.createNamed().setListingIdAsString(listingId).build()
                        } else {
                            // use closes the cursor even if loadFromCursor throws, and the
                            // exception then leaves executeChecked.
                            cursor.use { loadFromCursor(it, listingDescription, listingId, isAdultContent) }
                        }
                    }
                }
            }

            is ShowPageState.Episode -> {
                // The episode may be null, in which case the show id comes from the media group or
                // is "".
                val episode = preparation.showMostRelevantEpisode
                val showId = episode?.show?.id
                        ?: mediaGroup?.mediaGroupId
                        ?: ""
                TitleCardDetailsTask(
                        showId,
                        episode,
                        titleCardType ?: -1,
                        itemDescription.contentSource).execute() as ProgramItem
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    @Throws(Exception::class)
    private fun loadFromCursor(cursor: CursorWrapper2, listingDescription: ListingDescription, listingId: String?, isAdultContent: Boolean): ProgramItem {
        // Replay availability is decoded from the cursor's replay columns, located by index,
        // before any other mapping.
        val replayAvailabilityData = ReplayAvailabilityDataMapper(AppUtils.getReplayColumnIndexes(cursor)).invoke(cursor)
        val rootMediaGroupId = CursorUtils.getString(cursor, "LISTING_ROOT_MEDIAGROUP_ID")
        val groupType = CursorUtils.getString(cursor, "GROUP_TYPE")
        // Only GROUP_TYPE "show" or "series" counts as a series. IS_BOX_SET is read only for
        // series, and a missing value counts as false.
        val isSeries = "show" == groupType || "series" == groupType
        val isBoxSet = (if (isSeries) cursor else null)?.let { CursorUtils.getBoolean(it, "IS_BOX_SET") } ?: false
        // A show page id is loaded only for box sets that have a root media group id. ShowIdLoader
        // is not wrapped in runCatching, so its exceptions propagate.
        val showPageId = rootMediaGroupId?.takeIf { isBoxSet }?.let { ShowIdLoader(it).execute() as String? }
        // Adult listings reuse the same cursor in the reduced builder, skipping PPV, ChromeCast
        // and share-link handling.
        if (isAdultContent) {
            return buildListingModel(cursor, listingDescription, showPageId)
        }
        val builder = ListingModel.buildFromCursorWithTracks(cursor, deviceInfo, ndvrFeature, serverTime, linkProvider, ActionType.LISTING)
        val pelveZoFeature = SessionState.getInstance()
        val bookmarks = LinkedHashMap<ActionType, Bookmark?>()
        // The second flag is the negation of isEnabledWithCountry.
        builder.setPlaybackInfo(BrandingAvailabilityDescription(countryConfig.isBrandingEnabled(), !userSettings.isEnabledWithCountry()))
        builder.setGrid(ReplayExternalAppMapper(contextProvider, linkProvider, featureSwitches, deviceInfo, serverTime).invoke(cursor))
        builder.setMovie(isSeries)
        // If the entitlement request fails, getEntitlementsModel returns EntitlementFactory.EMPTY,
        // which then feeds setQualityOption and ActionAvailability.
        val entitlements = getEntitlementsModel(listingId)
        // a ChromeCast flag that is missing in the cursor counts as supported
        val chromeCastSupportDetails = ChromecastSupportDetails(
                CursorUtils.getBoolean(cursor, "CHROME_CAST_SUPPORTED_FOR_LINEAR") != false,
                CursorUtils.getBoolean(cursor, "CHROME_CAST_SUPPORTED_FOR_REPLAY") != false,
                CursorUtils.getBoolean(cursor, "CHROME_CAST_SUPPORTED_FOR_STARTOVER") != false,
                CursorUtils.getBoolean(cursor, "CHROME_CAST_SUPPORTED_FOR_NDVR") != false,
                false)
        // The mapped ChromeCast support is used twice: on the builder and inside the action
        // details below.
        val chromeCastSupports = ChromeCastAvailabilityMapper(countryConfig, playbackSettings).invoke(chromeCastSupportDetails)
        builder.setPlaybackRequest(chromeCastSupports)
        builder.setCustomTitle(showPageId)
        builder.setQualityOption(entitlements)
        val stationId = CursorUtils.getString(cursor, "STATION_ID") ?: ""
        val programId = rootMediaGroupId ?: ""
        // Example: station "s1", root group "p1" and listing "l1" produce a linear link. If any of
        // the three is empty, a channel link is built instead, even when the station id itself is
        // "".
        val shareLink = if (stationId.isNotEmpty() && programId.isNotEmpty() && !listingId.isNullOrEmpty()) {
            LinkUtils.getLinearLink(stationId, programId, listingId, countryConfig.shareUrl)
        } else {
            LinkUtils.getChannelLink(stationId, countryConfig.shareUrl)
        }
        builder.setShortTitle(shareLink)
        var isPpvLocked = false
        // PPV availability defaults to false if the PPV state request fails.
        builder.setPpvAvailable(runCatching { pelveZoService.getPpvState(listingId.orEmpty()).execute().first }.getOrDefault(false))
        // The PPV model is fetched only when the station row reports PPV packages and the session
        // reports availability. Otherwise isPpvLocked stays false.
        if (CursorUtils.getBoolean(cursor, "STATION_IS_PPV_PACKAGES_AVAILABLE") == true && pelveZoFeature.isPelveZoAvailable()) {
            val pelveZoPpvModel = runCatching { pelveZoService.getPelveZoPpv().execute() as PelveZoPpvModel }.getOrNull()
            builder.setPpvModel(pelveZoPpvModel)
            // PPV is locked when the PelveZo model could not be loaded or its day pass end time
            // is 0 for the current time.
            if (pelveZoPpvModel == null || pelveZoPpvModel.getDayPassEndTime(serverTime.getCurrentTime()) == 0L) {
                isPpvLocked = true
            }
            builder.setPpvModel(pelveZoPpvModel)
        }
        // The recording summary is requested only when isParentalLocked() is true; a failed
        // request gives null.
        val recordingSummary = if (ndvrFeature.isParentalLocked()) {
            fetchRecordingSummary(listingDescription).also { builder.setRecordingSummary(it) }
        } else {
            null
        }
        val replaySource = ReplaySource.getByValue(CursorUtils.getString(cursor, "REPLAY_SOURCE"))
        val listingDetails = ListingRecordingMapper(linkProvider, contextProvider, deviceInfo, serverTime, featureSwitches).invoke(cursor)
        val cpeId = recordingSummary?.cpeId
        // Without a summary, the recording state is the UNDEFINED key.
        val recordingState = recordingSummary?.recordingState ?: RecordingState.UNDEFINED.stringKey
        val type = ActionType.LISTING
        // copy keeps every field whose mask bit is set; cleared: cpeId, recordingStatus, actionType,
        // chromeCastSupports, replayAvailabilityData, listingReplaySource, isDayPassExpired (the PPV lock)
        var actionDetails = ActionDetails.copy(listingDetails, null, null, null, null, null, null, null, null, null, null, null,
                cpeId, recordingState, null, false, type, null, chromeCastSupports, null, null, replayAvailabilityData, false,
                replaySource, false, false, false, isPpvLocked, false, null, 0L, 0L, null, false, false, false, null, null, null,
                null, null, 72521728.inv(), 255)
        // The second copy applies the summary's fields on top of the first copy. The cpe id and
        // the recording bookmark are set only when a summary exists.
        if (recordingSummary != null) {
            // the summary's recording id, restriction model and source
            actionDetails = ActionDetails.copy(actionDetails, null, null, null, null, recordingSummary.recordingId, null, null,
                    null, null, null, null, null, null, null, false, null, null, null, recordingSummary.recordingRestrictionModel,
                    null, null, false, null, false, false, false, false, false, null, 0L, 0L, null, false, false, false, null,
                    recordingSummary.source, null, null, null, 262160.inv(), 239)
            builder.setLdvrId(recordingSummary.cpeId)
            bookmarks[ActionType.RECORDING] = getRecordingBookmark(recordingSummary.recordingId)
        }
        // Start and end times come from the mapped action details, measured against the current
        // server time.
        val timeDetails = ListingTimeDetails(serverTime.getCurrentTime(), actionDetails.startTime, actionDetails.endTime)
        val isReplayAvailable = deviceInfo.isReplayEnabledFor(replayAvailabilityData.isListingDrateRenAvailable, timeDetails)
        // Future listings, or listings without replay availability, get no listing bookmark.
        // Because bookmarks is a LinkedHashMap, a recording bookmark, when present, comes before
        // the listing bookmark.
        if (!timeDetails.isFuture && replayAvailabilityData.isListingDrateRenAvailable) {
            bookmarks[type] = getListingBookmark(listingId)
        }
        // Artwork uses the policy's replay decision, not the raw cursor flag.
        val imageUrls = buildArtwork(listingId, isReplayAvailable, timeDetails.isLive)
        var actions = ActionAvailability(actionDetails, entitlements, adultContent).buildState()
        val summaryState = recordingSummary?.recordingState ?: RecordingState.UNDEFINED.stringKey
        // Without a summary, empty ids and the UNDEFINED state are passed. The result is true only
        // when the blackout check itself reports true.
        val playbackBlocked = canPlayRecording(
                recordingSummary?.listingId ?: "",
                recordingSummary?.recordingId ?: "",
                entitlements.isEntitled,
                summaryState,
                actions.watchActionMap)
        // A true result removes all watch actions. The summary's restriction model is then copied
        // with that flag and stored on the builder again.
        if (playbackBlocked) {
            actions = withoutPlaybackActions(actions)
            if (recordingSummary != null) {
                builder.setRecordingSummary(recordingSummary.copy(
                        recordingRestrictionModel = recordingSummary.recordingRestrictionModel.copy(playbackBlocked)))
            }
        }
        // Actions are stored through setReplayAvailability and bookmarks through
        // setEntitlementMap.
        builder.setReplayAvailability(actions)
                .setEntitlementMap(bookmarks)
                .setReplaySource(replaySource)
                .setBitrate(itemDescription.contentSource)
                .setSeasonLabel(titleCardType)
                .setIntentImageUrls(imageUrls)
        // Subscribers receive the result of one build() call, and the return value comes from a
        // second build() of the same builder.
        sendResultToSubscribers(builder.build())
        return builder.build()
    }

    /**
     * Used for adult listings. It takes the listing id from the description and always requests a
     * listing bookmark, regardless of time or replay availability.
     */
    fun buildListingModel(cursor: CursorWrapper2, listingDescription: ListingDescription, showPageId: String?): ProgramItem {
        val listingId = listingDescription.listingId
        val bookmarks = LinkedHashMap<ActionType, Bookmark?>()
        // The summary uses the same parental-lock gate and null-on-failure rule as loadFromCursor.
        val recordingSummary = if (ndvrFeature.isParentalLocked()) fetchRecordingSummary(listingDescription) else null
        val listingDetails = ListingRecordingMapper(linkProvider, contextProvider, deviceInfo, serverTime, featureSwitches).invoke(cursor)
        val type = ActionType.LISTING
        // cleared: listingId, recordingStatus, actionType, replayAvailabilityData, isAdult
        var actionDetails = ActionDetails.copy(listingDetails, null, null, null, listingId, null, null, null, null, null, null,
                null, null, recordingSummary?.recordingState ?: "", null, false, type, null, null, null, null,
                ReplayAvailabilityDataMapper(AppUtils.getReplayColumnIndexes(cursor)).invoke(cursor), false, null, true, false,
                false, false, false, null, 0L, 0L, null, false, false, false, null, null, null, null, null, 9474056.inv(), 255)
        // This builder is created with fromCursor and the server time only, without the track,
        // replay policy or mapping inputs used by the full path.
        val adultListingModelBuilder = ListingModel.fromCursor(cursor, serverTime)
        adultListingModelBuilder.setPlaybackInfo(BrandingAvailabilityDescription(countryConfig.isBrandingEnabled(), !userSettings.isEnabledWithCountry()))
        // The summary's cpe id, source and the value "single" are applied over the first copy.
        if (recordingSummary != null) {
            // cleared: ndvrRecordingId, cpeId, dvrSource, dvrType
            actionDetails = ActionDetails.copy(actionDetails, null, null, null, null, recordingSummary.recordingId, null, null,
                    null, null, null, null, recordingSummary.cpeId, null, null, false, null, null, null, null, null, null, false,
                    null, false, false, false, false, false, null, 0L, 0L, null, false, false, false, null,
                    recordingSummary.source, "single", null, null, 2064.inv(), 207)
            adultListingModelBuilder.setLdvrId(recordingSummary.cpeId)
            bookmarks[ActionType.RECORDING] = getRecordingBookmark(recordingSummary.recordingId)
        }
        val entitlements = getEntitlementsModel(listingId)
        // The listing bookmark is added after any recording bookmark, so map order is recording
        // first, then listing.
        bookmarks[type] = getListingBookmark(listingId)
        var actions = ActionAvailability(actionDetails, entitlements, adultContent).buildState()
        val recordingState = recordingSummary?.recordingState ?: RecordingState.UNDEFINED.stringKey
        // As in the full path, a true blackout result removes the watch actions. Here the summary
        // is stored unchanged, without updating its restriction model.
        if (canPlayRecording(recordingSummary?.listingId ?: "", recordingSummary?.recordingId ?: "", entitlements.isEntitled, recordingState, actions.watchActionMap)) {
            actions = withoutPlaybackActions(actions)
        }
        return adultListingModelBuilder
                .setEntitlementMap(bookmarks)
                .setListingIdAsString(listingId)
                .setQualityOption(entitlements)
                .setReplayAvailability(actions)
                .setRecordingSummary(recordingSummary)
                .setBitrate(itemDescription.contentSource)
                .setSeasonLabel(titleCardType)
                .setCustomTitle(showPageId)
                .build()
    }

    // the blackout status is only requested for ndvr-entitled, playable recordings without listing actions
    fun canPlayRecording(listingId: String, recordingId: String, isNdvrEntitled: Boolean, recordingState: String, playbackActions: Map<Int, WatchAction>): Boolean {
        // Any watch action typed LISTING counts as a listing action and skips the blackout
        // request.
        val hasListingActions = playbackActions.filter { it.value.actionType == ActionType.LISTING }.isNotEmpty()
        val isPlayableRecordingState = RecordingState.resolveBy(recordingState).isPlayableRecordingState()
        if (isNdvrEntitled && !hasListingActions && isPlayableRecordingState) {
            // A failed blackout request counts as false, which keeps the playback actions.
            return runCatching { BlackoutStatusExecutable(listingId, recordingId).execute() as Boolean }.getOrDefault(false)
        }
        return false
    }

    // Actions with an empty watch action map; every other field is kept (mask bit 0x80000 cleared).
    private fun withoutPlaybackActions(actions: Actions): Actions =
            Actions.copy(actions, false, false, false, false, false, false, false, false, false, false, false, false, null,
                    false, null, null, null, null, null, emptyMap<Int, WatchAction>(), null, null, null, null, null, 0x1FFFFFF and 0x80000.inv())

    /**
     * With remote fetching, this returns the first bookmark returned. A failure, or an empty list
     * where first() throws, gives null. Otherwise the constructor's defaultListing is returned.
     */
    fun getListingBookmark(listingId: String?): Bookmark? {
        return if (fetchListingRemotely) {
            runCatching { listingRepository.fetchItems(buildRequest(listingId, ActionType.LISTING)).first() }.getOrNull()
        } else {
            defaultListing
        }
    }

    /**
     * Entitlement lookups use the listing context taken from the task's own item description. A
     * null id is sent as "", and any failure returns EntitlementFactory.EMPTY.
     */
    fun getEntitlementsModel(listingId: String?): EntitlementsModel {
        return runCatching {
            listingSource.getListingEntitlement(listingId.orEmpty(), getListingContextFromItemDescription(itemDescription), true)
        }.getOrDefault(EntitlementFactory.EMPTY)
    }

    /**
     * Both image URLs are built for the same listing id, with "" when the id is null. The result
     * is null unless isDownloadable() is true and the listing is replayable or live.
     */
    fun buildArtwork(listingId: String?, isReplayAvailable: Boolean, isLive: Boolean): IntentImageUrls? =
            if (configProvider.isDownloadable() && (isReplayAvailable || isLive)) {
                IntentImageUrls(
                        imageLoader.buildLabel(1, artworkProvider.buildUrl(listingId.orEmpty(), "detailedBackground", null, null, null, null, null, null)),
                        imageLoader.buildTitle(1, artworkProvider.buildUrl(listingId.orEmpty(), "posterTile", null, null, null, null, null, null)))
            } else {
                null
            }

    /**
     * Recording bookmarks are always fetched remotely, regardless of fetchListingRemotely.
     * Failures, including an empty result, give null.
     */
    fun getRecordingBookmark(recordingId: String?): Bookmark? {
        return runCatching {
            listingRepository.fetchItems(buildRequest(recordingId, ActionType.RECORDING)).first()
        }.getOrElse {
            it.message
            null
        }
    }

    /**
     * A failed or empty summary request gives null, which callers treat as "no recording".
     */
    fun fetchRecordingSummary(description: ListingDescription): NdvrRecordingSummary? {
        return runCatching { RecordingSummaryExecutable(null, description).execute() as NdvrRecordingSummary? }
                .getOrNull()
    }

    /**
     * When connected, the query is a profile query with a typed navigation target. Otherwise it is
     * a latest query holding a request bundle whose second argument is 3 for recordings and 1 for
     * listings. A null id is passed through unchanged.
     */
    fun buildRequest(id: String?, typeKey: ActionType): BookmarkQuery {
        return if (configProvider.getContentCapabilities().isConnected()) {
            if (typeKey == ActionType.RECORDING) {
                BookmarkQuery.ProfileQuery(listOf(NavigationTarget.RecordingTarget(id)))
            } else {
                BookmarkQuery.ProfileQuery(listOf(NavigationTarget.ListingTarget(id)))
            }
        } else {
            val bundle = if (typeKey == ActionType.RECORDING) {
                BookmarkRequestBundle(id, 3)
            } else {
                BookmarkRequestBundle(id, 1)
            }
            BookmarkQuery.LatestQuery(listOf(BookmarkRequest.RequestBundleRequest(bundle)))
        }
    }
}
