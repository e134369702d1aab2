/*
 * Builds the title-card model for a detail screen and keeps it current while content URIs change,
 * sending every partial model to subscribers as it grows. executeChecked picks a branch from the
 * title type, loads the program item through loadDetails, then adds episodes or seasons, sources,
 * rent prices, trailer and recommendations, each step replacing `state` with a copy that carries
 * one more piece. onUriChanged reacts to bookmark, episode and season notifications by patching
 * `details` and the episode list, or by running the whole load again. The fields `details`,
 * `state`, `showSection`, `isShowPage`, `detailsObservable` and `episodesRelease` are shared by
 * both paths, and most update branches return early until loadDetails has set `details`. The
 * unsubscribe methods detach the long-lived details task and episode listener that the loads leave
 * running.
 */
package app.details.viewmodel

import android.net.Uri
import app.bookmarks.model.Bookmark
import itemrepository.CastEventSource
import bookmark2.BookmarkUtils
import app.companion.playback.SourcesModel
import app.companion.playback.TitleAlsoAvailableOnSourceModelExecutable
import adultcontent.MediaGroupChildCountExecutable
import app.cq5.ConfigProvider
import app.data.repository.ContentRepository
import app.episodes.EpisodeListParams
import app.episodes.CytaDexModel
import app.episodes.EpisodeUiModel
import app.episodes.SeasonItem
import app.quamerio.MostRelevantDescription
import app.quamerio.MostRelevantItemTask
import app.listing2.DetailsParams
import app.listing2.ListingModel
import app.listing2.ShowPageState
import app.actions4.ActionType as BookmarkType
import app.media.model.ProgramItem
import app.mediagroup2.MediaGroupCacheFetcher
import app.observer.UriObservable
import app.permission.PermissionChecker
import app.playback.withBookmark
import app.rent.RentOffer
import app.rent.RentProduct
import cysalio.MostRelevantUrlProvider
import app.show.ShowEpisodesTask
import app.showdetail.ShowPageLoader
import app.task.BaseSubscriber
import app.task.CancellableTask
import app.task.Subscriber
import app.titledetail.TitleDetailSourceBase
import app.branding.FeatureAccess
import app.branding.BrandingSource
import app.trailer.TrailerLoader
import app.trailer.TrailerModel
import app.util.ext.hasContent
import app.util.ext.toBookmark
import app.session5.AccountCapabilities
import app.session5.SessionState
import app.errors.text.AppUtils
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.dbentities.util.ActionStatus
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.model.base.MediaItemDescription
import com.ralrevex.orionandroid.model.base.ProviderDescription
import com.ralrevex.orionandroid.model.model.MediaType
import com.ralrevex.orionandroid.model.model.VodType
import com.ralrevex.orionandroid.model.titlecard.ShowPageSummary
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Produces TitleCardModel values for one title; `params` decides what is loaded, and
 * `modelFactory` supplies the details tasks whose later results keep arriving through
 * DetailsSubscriber.
 */
class DetailsLoader(
        private val params: TitleCardParams,
        private val modelFactory: TitleCardLoader
): UriObservable<TitleCardModel>(), KoinComponent {

    /**
     * Last loaded program item. It is null until loadDetails or DetailsSubscriber sets it, and the
     * bookmark and season branches of onUriChanged stop at once while it is null.
     */
    private var details: ProgramItem? = null
    /**
     * Set to true once episodes come from a show section; after that, a season switch filters the
     * cached `showSection` instead of starting a new listings load.
     */
    private var isShowPage: Boolean = false
    /**
     * Description that executeChecked resolved, stored before any selected media item is merged
     * in; it stays null until executeChecked runs.
     */
    private var itemDescription: ItemDescription? = null

    /**
     * Every dependency here is resolved lazily by Koin on first access, so a branch that never
     * touches one never resolves it.
     */
    private val contentRepository: AccountCapabilities by inject()
    private val recordingRepository: CastEventSource by inject()
    private val seasonsProvider: BrandingSource by inject()
    private val availabilityService: FeatureAccess by inject()
    private val settingsProvider: ConfigProvider by inject()
    private val mostRelevantMapper: MostRelevantUrlProvider by inject()
    private val userFlags: PermissionChecker by inject()
    private val viewModelFactory: ContentRepository by inject()
    /**
     * Accumulated model; each step replaces it with a copy, and subscribers receive whichever copy
     * is current when sendResultToSubscribers runs.
     */
    private var state: TitleCardModel = TitleCardModel()
    /**
     * Most recent show section, kept so that an UPDATE_SEASON notification can filter its episodes
     * by series number without another fetch.
     */
    private var showSection: CytaDexModel? = null

    /**
     * onUriChanged compares the bookmark and UPDATE_SEASON entries by string prefix, so a URI that
     * extends one of these paths, such as a season path with an id appended, takes the same
     * branch.
     */
    override fun getUris(): List<Uri> {
        return listOf(VPViewStateBookmark.getURI(), BookMark.URI, Channel.URI, Uri.withAppendedPath(ActionStatus.URI, "ACTION_UPDATE_EPISODES"), Uri.withAppendedPath(ActionStatus.URI, "UPDATE_SEASON"))
    }

    /**
     * Any Throwable raised inside a branch is caught and dropped at the end, so an update that
     * fails part way keeps whatever `state` changes were already made and sends nothing further.
     */
    override fun onUriChanged(selfChanged: Boolean, uri: Uri) {
        try {
            val uriString = uri.toString()
            // Bookmark branch: a change in either bookmark table patches the bookmark maps of the
            // details and of the matching episode, then refreshes sources.
            if (uriString.startsWith(BookMark.URI.toString()) || uriString.startsWith(VPViewStateBookmark.getURI().toString())) {
                val details = this.details ?: return

                // A URI that does not parse, or a filter that finds no bookmark, ends handling
                // without any update being sent.
                val actionUri = BookmarkUtils.parseBookmarkUri(uri) ?: return
                val bookmark = recordingRepository.get().fetchItemByFilter(actionUri).execute() ?: return
                // play types: 0 media item, 1 and 2 listing, 3 recording
                val status = bookmark.type
                // The details' own bookmark map changes only when the changed id matches the
                // program, its recording or its branding content; the episode patching below runs
                // either way.
                if (details.programId == actionUri.itemId || details.ndvrRecordingSummary?.recordingId == actionUri.itemId || details.brandingProviderModel?.contentId == actionUri.itemId) {
                    // Working copy of the map, so `details` is not touched until it is rebuilt
                    // below.
                    val bookmarks = details.bookmarks.toMutableMap()
                    when (status) {
                        0 -> {
                            // For a media-item bookmark, the details also get a playback bookmark
                            // from toPlaybackStatus before the raw bookmark goes into the map.
                            val mediaBookmark = toPlaybackStatus(actionUri.itemId)
                            if (mediaBookmark != null) {
                                this.details = this.details?.withBookmark(mediaBookmark)
                            }
                            bookmarks[BookmarkType.MEDIAITEM] = bookmark
                        }

                        1, 2 -> {
                            bookmarks[BookmarkType.LISTING] = bookmark
                        }
                        3 -> {
                            bookmarks[BookmarkType.RECORDING] = bookmark
                        }
                        else -> return
                    }
                    // Only a ListingModel gets the new map, through its builder; other ProgramItem
                    // kinds pass through unchanged, so for them the withBookmark step above is the
                    // only change.
                    val updatedDetails = this.details?.let { that -> if (that is ListingModel) that.builder().setEntitlementMap(bookmarks).build() else that }
                    this.details = updatedDetails
                    // requireNotNull throws if `details` has become null, and the outer catch then
                    // drops this update.
                    state = TitleCardModel.copy(state, requireNotNull(updatedDetails), null, null, null, null, null, 62)
                    sendResultToSubscribers(state)
                }

                val updatedEpisodes: List<EpisodeUiModel>?
                if (status == 0) {
                    // The bookmark's item id is turned into a media item id when the resolver
                    // returns one; otherwise the raw id is used. Episodes are then matched on
                    // their mediaItemId.
                    val task = MediaItemIdResolver(actionUri.itemId).execute() as String? ?: actionUri.itemId

                    // The mapping keeps episode order and count and replaces only matching
                    // episodes; the result is null when the state has no cytaDexModel or no
                    // episodes.
                    updatedEpisodes = state.cytaDexModel?.episodes?.map {
                        val mediaId = it.itemDescription.mediaItemDescription?.mediaItemId
                        if (mediaId == task) {
                            val mutableMap = it.bookmarks.toMutableMap()
                            mutableMap[BookmarkType.MEDIAITEM] = bookmark
                            EpisodeUiModel.`copy$default`(it, false, null, null, null, null, null, null, null, mutableMap, null, 0L, 0, null, false, null, null, false, 130815)
                        } else {
                            it
                        }
                    }
                } else {
                    // Listing bookmarks match an episode by listing id or listing CRID id,
                    // recording bookmarks by recording id, and any other type leaves the episode
                    // as it is.
                    updatedEpisodes = state.cytaDexModel?.episodes?.map { ep ->
                        when (status) {
                            1, 2 -> {
                                if (ep.itemDescription.listingDescription?.listingId == actionUri.itemId
                                        || ep.itemDescription.listingDescription?.listingCridId == actionUri.itemId) {
                                    val mutableMap = ep.bookmarks.toMutableMap()
                                    mutableMap[BookmarkType.LISTING] = bookmark
                                    EpisodeUiModel.`copy$default`(ep, false, null, null, null, null, null, null, null, mutableMap, null, 0L, 0, null, false, null, null, false, 130815)
                                } else {
                                    ep
                                }
                            }
                            3 -> {
                                if (ep.itemDescription.recordingDescription?.recordingId == actionUri.itemId) {
                                    val mutableMap = ep.bookmarks.toMutableMap()
                                    mutableMap[BookmarkType.RECORDING] = bookmark
                                    EpisodeUiModel.`copy$default`(ep, false, null, null, null, null, null, null, null, mutableMap, null, 0L, 0, null, false, null, null, false, 130815)
                                } else {
                                    ep
                                }
                            }
                            else -> ep
                        }
                    }
                }
                // The patched episodes go back into the existing cytaDexModel; with no model the
                // copy keeps it null. loadSources receives the item captured at the start of this
                // branch, not the one rebuilt above.
                state = TitleCardModel.copy(state, null, state.cytaDexModel?.let { CytaDexModel.copy(it, null, null, updatedEpisodes, null, 11) }, null, null, null, null, 61)
                loadSources(details)
                // One send covers both the episode and the sources change.
                sendResultToSubscribers(state)
            } else if (uri == Uri.withAppendedPath(ActionStatus.URI, "ACTION_UPDATE_EPISODES")) {
                // Before any details have loaded, the whole load is run and its result sent;
                // otherwise only the episode data is rebuilt.
                val details = this.details
                if (details == null) {
                    sendResultToSubscribers(execute())
                } else {
                    refreshListings(details)
                    sendResultToSubscribers(state)
                }
            } else if (uriString.startsWith(Uri.withAppendedPath(ActionStatus.URI, "UPDATE_SEASON").toString())) {

                    // Path segment index 2 is taken as the season id. A URI with fewer segments
                    // throws and the update is dropped; an id that matches no season falls back as
                    // pickSeason describes.
                    val details = this.details ?: return
                    val pathSegment = uri.pathSegments[2]
                    val seasonItems = state.cytaDexModel?.seasons ?: emptyList()
                    val currentSeason = pickSeason(seasonItems, pathSegment)

                    // On show pages, episodes come from the cached show section whose series
                    // number equals the chosen season's number.
                    val episodes = if (isShowPage) {
                        showSection?.episodes?.filter { it.itemInformation.seriesNumber == currentSeason.seasonsNumber?.toLong() }
                    } else {
                        // Episodes and feature films load with type 0 and everything else with
                        // type 1; station filtering is applied only for type 1.
                        val type = when (details.mediaType) {
                            MediaType.EPISODE, MediaType.FEATURE_FILM -> 0
                            else -> 1
                        }
                        // When the chosen season has no parentId, loadListings returns an empty
                        // list without starting a task.
                        loadListings(
                                type,
                                type == 1 && settingsProvider.isFilterLinearEpisodesByStation() && !details.stationId.isNullOrEmpty(),
                                details.stationId ?: "",
                                currentSeason.parentId,
                                details.startTime,
                                null
                        )
                    }
                    // Current season and episode list are written together so the screen never
                    // shows one season's header with another season's episodes.
                    state = TitleCardModel.copy(state, null, state.cytaDexModel?.let { CytaDexModel.copy(it, currentSeason, null, episodes, null, 10) }, null, null, null, null, 61)
                    sendResultToSubscribers(state)

            } else if (uri == Uri.withAppendedPath(ActionStatus.URI, "ACTION_UPDATE_ACTIONS")) {

                    // Reruns the details task kept by loadDetails and replaces `details` with its
                    // result; with no task, requireNotNull throws and the catch drops the update.
                    if (details == null) {
                        sendResultToSubscribers(execute())
                    } else {
                        val updatedDetails = detailsObservable?.execute()
                        details = updatedDetails
                        state = TitleCardModel.copy(state, requireNotNull(updatedDetails), null, null, null, null, null, 62)
                        sendResultToSubscribers(state)
                    }
                } else {
                    // Any other watched URI, such as a channel change, rebuilds the whole model.
                    sendResultToSubscribers(execute())
                }

        } catch (e: Throwable) {
            e.message
        }

    }
    /**
     * One subscriber instance is reused for every details task, so loadDetails can detach it from
     * the old task before attaching it to a new one.
     */
    private val detailsSubscriber: DetailsSubscriber = DetailsSubscriber()
    /**
     * Task currently feeding DetailsSubscriber; loadDetails replaces it, and the unsubscribe
     * methods detach its subscribers.
     */
    private var detailsObservable: CancellableTask<ProgramItem>? = null
    /**
     * Detaches the listener of the most recent episodes task; loadListings calls it before
     * starting another, so at most one episode listener stays attached.
     */
    private var episodesRelease: (() -> Unit)? = null

    /**
     * Handles results pushed later by the details task: each one replaces `details`, rebuilds the
     * sources model and sends the updated state.
     */
    private inner class DetailsSubscriber: BaseSubscriber<ProgramItem>() {
        /**
         * Set by loadDetails to the description being loaded; its provider id is the fallback
         * branding id when the pushed item has none.
         */
        var description: ItemDescription? = null

        override fun onResult(data: ProgramItem?) {
            val detailsModel = data as ProgramItem
            details = detailsModel
            val branding = detailsModel.brandingProviderModel?.brandingProviderId ?: description?.providerDescription?.brandingProviderId
            val summary = detailsModel.showPageSummary
            // A show page summary takes precedence and yields sources from ShowPageLoader;
            // otherwise, when branding is available, sources come from the playable action with
            // its provider replaced by the branding id, or by an empty id when there is none.
            if (summary != null) {
                val justWatch = ShowPageLoader(summary).execute()
                state = TitleCardModel.copy(state, null, null, null, null, null, justWatch, 31)

            } else if (detailsModel.brandingAvailabilityDescription.brandingAvailable) {
                val info = detailsModel.playbackOptions.dataAction
                if (info != null) {
                    val justWatch = TitleAlsoAvailableOnSourceModelExecutable(info.actionType, info.itemDescription.copy(providerDescription = ProviderDescription(brandingProviderId = branding ?: ""))).execute() as SourcesModel
                    state = TitleCardModel.copy(state, null, null, null, null, null, justWatch, 31)
                }
            }
            // `details` was assigned at the top of onResult, so requireNotNull cannot fail here.
            state = TitleCardModel.copy(state, requireNotNull(details), null, null, null, null, null, 62)
            sendResultToSubscribers(state)
        }
    }

    /**
     * When the last subscriber leaves, the details task stops delivering, but the episode listener
     * stays attached until unsubscribeAll runs.
     */
    override fun unsubscribe(update: Subscriber<TitleCardModel>) {
        super.unsubscribe(update)
        if (this.subscribers.isEmpty()) {
            detailsObservable?.unsubscribeAll()
        }
    }

    /**
     * Also runs and clears the episode release, so a later loadListings does not detach a listener
     * twice.
     */
    override fun unsubscribeAll() {
        super.unsubscribeAll()
        detailsObservable?.unsubscribeAll()
        episodesRelease?.invoke()
        episodesRelease = null
    }

    /**
     * Any failure while loading the trailer gives null, so a missing trailer never aborts the rest
     * of the load.
     */
    private fun fetchMediaItem(mediaId: String?): TrailerModel? {
        return try {
            TrailerLoader(mediaId).execute() as TrailerModel?
        } catch (e: Throwable) {
            e.message
            null
        }
    }

    /**
     * Runs the whole load synchronously and returns the final state, while subscribers receive
     * each intermediate state. Branches exist for types 1, 2, 5 and -1, and every other type
     * shares the default branch.
     */
    override fun executeChecked(): TitleCardModel {

        var title: Int = params.type

        var itemDescription: ItemDescription

        val m: ShowPageState?
        val mostRelevantParams = params.mostRelevantParams
        // When most-relevant parameters are present, that task decides both the title type and the
        // description, overriding `params.type`.
        if (mostRelevantParams != null) {
            val mostRelevant = MostRelevantItemTask(mostRelevantParams).execute() as MostRelevantDescription
            val response = mostRelevant.mostRelevantEpisodeResponse
            title = mostRelevant.titleCardType

            // the most relevant episode is only opened when no section id is given
            m = if (params.selectedSeasonId.isNullOrEmpty() && hasContent(response?.content) && contentRepository.isPersonalizationEnabled()) ShowPageState.Episode(response) else null
            itemDescription = mostRelevant.itemDescription
        } else {
            // A replay request becomes a listing description whose id comes from the mapper, or an
            // empty id when the mapper returns null.
            val replayParams = params.drateRenMostRelevantParams
            itemDescription = if (replayParams != null) {
                val replayListingId = mostRelevantMapper.buildUrl(replayParams) ?: ""
                ItemDescription(listingDescription = ListingDescription(replayListingId))
            } else {
                params.itemDescription
            }
            // With no start section, loadDetails falls back to a Preparation state built from
            // `params.showPageParams`.
            m = null
        }

        // Stored before type 1 merges params.selectedMediaItemId. toPlaybackStatus reads this stored copy.
        this.itemDescription = itemDescription

        val info: ProgramItem
        when (title) {
            // Type 1 loads details with any selected media item merged in and sets the trailer in
            // the same copy, then sends; seasons follow unless the item is a feature film, then
            // rent prices, and the state is sent again.
            1 -> {
                val mediaItemId = params.selectedMediaItemId
                if (mediaItemId != null) {
                    itemDescription = itemDescription.copy(mediaItemDescription = MediaItemDescription(mediaItemId))
                }
                info = loadDetails(1, itemDescription, m)
                state = TitleCardModel.copy(state, info, null, null, fetchMediaItem(info.trailerUrl), null, null, 54)

                sendResultToSubscribers(state)
                if (info.mediaType != MediaType.FEATURE_FILM) {
                    refreshSeasons(info.mediaGroupId, info)
                }
                loadProductPrices(info)
                sendResultToSubscribers(state)
            }

            // Type 2 with a selected media item first queries the media group cache, discarding
            // the result and any failure, then loads that media item as type 1; without a
            // selection it loads the group as type 2.
            2 -> {
                info = if (!params.selectedMediaItemId.isNullOrEmpty()) {
                    val mediaGroupId = itemDescription.mediaGroupDescription?.mediaGroupId ?: ""
                    try {
                        MediaGroupCacheFetcher(mediaGroupId).execute()
                    } catch (e: Throwable) {
                        e.message
                    }
                    val mediaItemId = params.selectedMediaItemId
                    val mediaDescription = if (mediaItemId == null) itemDescription else itemDescription.copy(mediaItemDescription = MediaItemDescription(mediaItemId))
                    loadDetails(1, mediaDescription, m)
                } else {
                    loadDetails(2, itemDescription, m)
                }
                state = TitleCardModel.copy(state, info, null, null, null, null, null, 62)
                // The media group type picks the episode source: LINEAR uses listings, VOD uses
                // seasons, and any other value asks DrateRenChecker, where true means listings and
                // a null group id means seasons.
                if ("LINEAR" == params.mediaGroupType) {
                    refreshListings(info)
                } else if ("VOD" == params.mediaGroupType) {
                    refreshSeasons(itemDescription.mediaGroupDescription?.mediaGroupId, info)
                } else {
                    val mediaGroupId = info.mediaGroupId
                    val isMedia = if (mediaGroupId != null) DrateRenChecker(mediaGroupId).execute() == true else false
                    if (isMedia) {
                        refreshListings(info)
                    } else {
                        refreshSeasons(itemDescription.mediaGroupDescription?.mediaGroupId, info)
                    }
                }
                loadProductPrices(info)
                sendResultToSubscribers(state)
                // The trailer is fetched last and sent in its own update, so prices and episodes
                // are not held back by it.
                if (!info.trailerUrl.isNullOrEmpty()) {
                    state = TitleCardModel.copy(state, null, null, null, fetchMediaItem(info.trailerUrl), null, null, 55)
                    sendResultToSubscribers(state)
                }
            }

            // Type 5 returns from inside its branch, so the recommendations step below never runs
            // for it.
            5 -> {
                val programInfo = loadDetails(5, itemDescription, m)
                state = TitleCardModel.copy(state, programInfo, null, null, null, null, null, 62)

                loadSources(programInfo)

                sendResultToSubscribers(state)
                val showPage = programInfo.showPageSummary

                // A show summary loads its show section; otherwise a selected season id loads the
                // series section by rootId, and with a null rootId fetchShowSection returns null
                // and applySection changes nothing.
                if (showPage != null) {
                    isShowPage = true
                    sendResultToSubscribers(state)
                    showSection = loadShowSection(showPage)
                    applySection(showSection)
                } else if (params.selectedSeasonId != null) {
                    showSection = fetchShowSection(programInfo.rootId, programInfo.programId, programInfo.stationServiceId, null)
                    applySection(showSection)
                }
                return state
            }

            -1 -> {
                // Type -1 uses an empty listing model with no loading, and it is also excluded
                // from recommendations.
                info = ListingModel.newBuilder().build()
                state = TitleCardModel.copy(state, info, null, null, null, null, null, 62)
            }

            else -> {
                // Default branch, including type 0: details, then sources, then episodes, sending
                // after each step.
                info = loadDetails(title, itemDescription, m)
                state = TitleCardModel.copy(state, info, null, null, null, null, null, 62)
                sendResultToSubscribers(state)
                loadSources(info)
                sendResultToSubscribers(state)
                refreshListings(info)
                sendResultToSubscribers(state)
            }
        }
        // Recommendations are requested only for non-adult items outside type -1 and when the
        // eligibility check passes.
        if (!info.isAdult && title != -1) {
            if (AppUtils.isRecommendationsEligible(contentRepository, userFlags, SessionState.getInstance())) {
                // The lookup id depends on type: 0 uses the listing id, 1 the media group id or
                // else the program id, 2 the media group id. Any other type gives null and skips
                // recommendations.
                val id = when (title) {
                    0 -> info.listingIdAsString
                    1 -> info.mediaGroupId ?: info.programId
                    2 -> info.mediaGroupId
                    else -> null
                }
                if (id != null) {
                    val arguments = info.recommendationsArguments
                    // Missing arguments or a failing call give null recommendations, and the copy
                    // and send still happen.
                    val recommendations = if (arguments == null) {
                        null
                    } else {
                        try {
                            viewModelFactory.getRecommendationsWithArgs(title, id, arguments).execute()
                        } catch (e: Throwable) {
                            null
                        }
                    }
                    state = TitleCardModel.copy(state, null, null, recommendations, null, null, null, 59)
                    sendResultToSubscribers(state)
                }
            }
        }
        return state
    }

    /**
     * Returns the first synchronous result of the episodes task and keeps listening, so each later
     * result replaces cytaDexModel with a model holding only those episodes. A null parentId
     * returns an empty list, and a failure also returns an empty list.
     */
    private fun loadListings(type: Int, isMovie: Boolean, stationId: String, parentId: String?, startTime: Long?, title: String?): List<EpisodeUiModel>? {
        if (parentId == null) {
            return emptyList()
        }
        return try {
            // The previous episode listener is detached first, so results from an older season
            // cannot overwrite the new one.
            episodesRelease?.invoke()
            episodesRelease = null
            val task = viewModelFactory.getSeasonEpisodes(EpisodeListParams(type, parentId, isMovie, params.seriesIndicatorLabel, params.episodeIndicatorLabel, startTime, stationId, title))
            val subscriber = object: Subscriber<List<EpisodeUiModel>> {
                override fun onError(error: Throwable?) {
                }
                override fun onResult(result: List<EpisodeUiModel>?) {
                    val uiModels = result
                    // This fresh model carries episodes only, so a current season or season list
                    // set by refreshSeasons is not carried into it.
                    state = TitleCardModel.copy(state, null, CytaDexModel(null, null, uiModels, null, 3), null, null, null, null, 61)
                    sendResultToSubscribers(state)
                }
            }
            task.subscribe(subscriber)
            // The release is stored before execute, so the listener can still be detached if
            // execute throws.
            episodesRelease = { task.unsubscribe(subscriber) }
            task.execute()
        } catch (e: Throwable) {
            emptyList()
        }
    }

    /**
     * Uses the show's ids together with the station service id of the current `details`; any
     * failure gives null.
     */
    private fun loadShowSection(show: ShowPageSummary): CytaDexModel? {
        return try {
            ShowEpisodesTask(show.showId, show.mreSource.mreProgramId, show.mreSource.brandingProviderId, details?.stationServiceId).execute()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * The check reads `params.type` rather than the type chosen by executeChecked; sources are
     * built only outside types 1, 2 and -1, when branding is available and a playable action
     * exists.
     */
    private fun loadSources(info: ProgramItem) {
        val type = params.type
        val isLinearTv = !(type == 1 || type == 2 || type == -1)
        if (info.brandingAvailabilityDescription.brandingAvailable && isLinearTv) {
            val playable = info.playbackOptions.dataAction
            if (playable != null) {
                val justWatch = TitleAlsoAvailableOnSourceModelExecutable(playable.actionType, playable.itemDescription).execute() as SourcesModel
                state = TitleCardModel.copy(state, null, null, null, null, null, justWatch, 31)
            }
        }
    }

    /**
     * Episode data comes from the show section when a summary exists, from the series section for
     * standalone titles, and otherwise from a listings load.
     */
    private fun refreshListings(info: ProgramItem) {
        val showPage = info.showPageSummary
        if (showPage != null) {
            isShowPage = true
            showSection = loadShowSection(showPage)
            applySection(showSection)
        } else if (isStandaloneTitle(info)) {
            isShowPage = true

            // The listing CRID IMI id fills the second argument and no branding id is given.
            showSection = fetchShowSection(info.rootId, info.listingCridImiId, info.stationServiceId, null)
            applySection(showSection)

        } else {
            val seriesId = info.rootId
            // A listings load needs a rootId. When an episode threshold is configured, only its
            // presence matters: the listing's child count must exceed 1, so a count of 1, or a
            // failed count that gives 0, means no episode list.
            val hasEpisodes = if (!seriesId.isNullOrEmpty()) {
                if ((settingsProvider.episodeNumberThreshold != null)) {
                    val listingId = info.listingIdAsString
                    listingId != null && fetchCount(ItemDescription(listingDescription = ListingDescription(listingId))) > 1
                } else {
                    true
                }
            } else {
                false
            }
            if (hasEpisodes) {
                val isMovie = settingsProvider.isFilterLinearEpisodesByStation() && !info.stationId.isNullOrEmpty()
                // Listings load as type 1, with the listing id passed as the title argument.
                val episodes = loadListings(1, isMovie, info.stationId ?: "", seriesId, info.startTime, info.listingIdAsString)

                state = TitleCardModel.copy(state, null, CytaDexModel(null, null, episodes, null, 3), null, null, null, null, 61)
            }

        }
    }


    /**
     * Public entry that also rebuilds seasons. For a non-standalone title, it fetches the season
     * list, picks the current season, then loads that season's episodes.
     */
    fun refreshSeasons(starMediaGroupId: String?, info: ProgramItem) {
        val showPage = info.showPageSummary
        if (showPage != null) {
            isShowPage = true
            showSection = loadShowSection(showPage)
            applySection(showSection)
        } else {
            if (isStandaloneTitle(info)) {
                isShowPage = true
                val rootId = info.rootId
                // The series id falls back to the media group id when rootId is null, and the
                // branding provider id goes in the last argument.
                val seriesId = rootId ?: info.mediaGroupId
                showSection = fetchShowSection(seriesId, info.programId, info.stationServiceId, info.brandingProviderModel?.brandingProviderId)
                applySection(showSection)

            } else {
                val mediaId = info.programId
                // The seasons load runs when no threshold is configured, or when the program's
                // media item count exceeds 1.
                if (!(settingsProvider.episodeNumberThreshold != null) || (mediaId != null && fetchCount(ItemDescription(mediaItemDescription = MediaItemDescription(mediaId))) > 1)) {
                    val seasons: List<SeasonItem> = try {
                        viewModelFactory.getChannelGuide(starMediaGroupId).execute()
                    } catch (e: Throwable) {
                        emptyList()
                    }
                    val currentSeason = if (seasons.isNotEmpty()) {
                        val seasonId = params.selectedSeasonId
                        // A selected season id beats the item's parentId. For seasons with
                        // parentIds A and B, a selection of B picks B, while a selection of X
                        // picks A, the first.
                        if (seasonId.isNullOrEmpty()) pickSeason(seasons, info.parentId) else pickSeason(seasons, seasonId)
                    } else null
                    val type = when (info.mediaType) {
                        MediaType.EPISODE, MediaType.FEATURE_FILM -> 0
                        else -> 1
                    }
                    // The chosen season's parentId identifies the series to list, with the item's
                    // parentId as fallback; if both are missing, the episode list stays empty.
                    val seriesId = currentSeason?.parentId ?: info.parentId
                    var episodes: List<EpisodeUiModel>? = emptyList()
                    if (!seriesId.isNullOrEmpty()) {
                        val isMovie = type == 1 && settingsProvider.isFilterLinearEpisodesByStation() && !info.stationId.isNullOrEmpty()
                        episodes = loadListings(type, isMovie, info.stationId ?: "", seriesId, info.startTime, info.listingIdAsString)
                    }
                    val model = CytaDexModel(currentSeason, seasons, episodes, null)
                    state = TitleCardModel.copy(state, null, model, null, null, null, null, 61)
                }
            }

        }
    }


    /**
     * Detaches the subscriber from the previous task, builds parameters with the given start
     * section or a Preparation default, then subscribes and executes the new task synchronously.
     */
    private fun loadDetails(type: Int, description: ItemDescription, startSection: ShowPageState?): ProgramItem {

        detailsObservable?.unsubscribe(detailsSubscriber)

        val section = startSection ?: ShowPageState.Preparation(params.showPageParams)
        val detailsParams = DetailsParams(description, false, params.mediaGroupType, null, false, false, params.titleCardOpenProviderId, section, 58)
        val task = modelFactory.loadTitleCardDetailsWithFlag(type, detailsParams, false)
        detailsObservable = task
        detailsSubscriber.description = description
        task.subscribe(detailsSubscriber)

        val details: ProgramItem = task.execute()
        // For type 2, the first result is still returned, but the subscriber moves to a second
        // task keyed to the playable action; that task is subscribed here but not executed.
        if (type == 2) {
            // further updates come from the details of the playable item
            val info = details.playbackOptions.dataAction
            if (info != null) {
                // A MEDIAITEM action loads as type 1 and any other action as type 0.
                val isMedia = if (info.actionType == BookmarkType.MEDIAITEM) 1 else 0
                detailsObservable?.unsubscribe(detailsSubscriber)

                detailsObservable = modelFactory.loadTitleCardDetails(isMedia, DetailsParams(info.itemDescription))
                detailsObservable?.subscribe(detailsSubscriber)
            }
        }
        // `details` holds the first result even when later updates come from the playable item's
        // task.
        this.details = details
        return details
    }


    /**
     * Runs only for VOD users and TVOD providers. Product ids come from a comma-separated string,
     * and the branding id is sent only when branding is available and the provider is not
     * entitled.
     */
    private fun loadProductPrices(info: ProgramItem) {
        if (userFlags.isVod() && info.brandingProviderModel?.isTvod == true) {
            val provider = info.brandingProviderModel
            val availability = info.brandingAvailabilityDescription
            val purchased = provider?.isEntitled == true
            val brandingProviderId = if (availability.brandingAvailable && !purchased && provider != null) provider.brandingProviderId else null

            val prices: List<RentProduct> = try {
                viewModelFactory.getFeedItems(info.productIds?.split(",") ?: emptyList(), brandingProviderId).execute()
            } catch (e: Throwable) {
                emptyList()
            }

            var rentProducts: List<RentProduct>? = null
            if (availability.brandingAvailable && !purchased) {
                val priceHigh = provider?.priceDescription
                if (priceHigh != null) {
                    val priceToDisplay = priceHigh.priceToDisplay
                    // The display price is parsed as written, then with commas as decimal points:
                    // 4.99 parses directly, 4,99 becomes 4.99, and text that still fails leaves
                    // the product list empty.
                    val price = priceToDisplay.toDoubleOrNull() ?: priceToDisplay.replace(",", ".").toDoubleOrNull()
                    if (price != null) {
                        val offer = RentOffer("", null, price, priceHigh.currency)
                        // A multi-offer price repeats the same offer twice.
                        val offers = if (priceHigh.isMultiOffer) listOf(offer, offer) else listOf(offer)
                        // Entitled products keep their own data, and the others receive the built
                        // offers. With no fetched products, a single placeholder product with
                        // minimum-value fields carries the offers.
                        rentProducts = prices.takeIf { it.isNotEmpty() }?.toList()?.map {
                            if (it.entitled) it else RentProduct.copy(it, null, 0, null, 0L, false, null, null, offers, 0x7F)
                        }
                        if (rentProducts == null) {
                            rentProducts = listOf(RentProduct("", Int.MIN_VALUE, "", Long.MIN_VALUE, false, null, null, offers))
                        }
                    }
                }
                if (rentProducts == null) {
                    rentProducts = emptyList()
                }
            } else {
                // Purchased or unavailable titles show the fetched products unchanged.
                rentProducts = prices
            }
            state = TitleCardModel.copy(state, null, null, null, null, rentProducts, null, 47)
        }
    }

    /**
     * Returns null for a null series id or any failure. The last two parameters go to
     * ShowEpisodesTask in the same slots loadShowSection fills with branding id then station
     * service id, and refreshSeasons passes a branding provider id as stationServiceMppName.
     */
    private fun fetchShowSection(seriesId: String?, stationGuideId: String?, stationServiceId: String?, stationServiceMppName: String?): CytaDexModel? {
        if (seriesId == null) {
            return null
        }
        return try {
            ShowEpisodesTask(seriesId, stationGuideId, stationServiceMppName, stationServiceId).execute()
        } catch (e: Throwable) {
            null
        }
    }
    /**
     * Never returns null: it tries the season whose parentId equals the given id, then the first
     * season, then a placeholder season carrying the given id.
     */
    private fun pickSeason(seasonItems: List<SeasonItem>, defaultSeasonId: String?): SeasonItem {
        var item: SeasonItem? = null
        if (defaultSeasonId != null) {
            item = seasonItems.firstOrNull{
                it.parentId == defaultSeasonId
            }
        }
        return item ?: seasonItems.firstOrNull() ?: SeasonItem(defaultSeasonId, null, null, 4)
    }

    /**
     * A model with a current season keeps only that season's episodes by series number; otherwise
     * a season is picked from the details' parentId and every episode is kept. A null model leaves
     * the state unchanged.
     */
    private fun applySection(model: CytaDexModel?){
        if (model != null) {
            if (model.currentSeason != null) {
                val episodes = model.episodes?.filter { it.itemInformation.seriesNumber == model.currentSeason?.seasonsNumber?.toLong() }

                state = TitleCardModel.copy(state, null, CytaDexModel.copy(model, null, null, episodes, null, 11), null, null, null, null, 61)
            } else {
                val seasons = model.seasons ?: emptyList()
                val currentSeason = pickSeason(seasons, details?.parentId)
                state = TitleCardModel.copy(state, null, CytaDexModel(currentSeason, model.seasons, model.episodes, null), null, null, null, null, 61)
            }
        }
    }

    /**
     * Any failure, including a null result that fails the Int cast, gives 0, which callers treat
     * as not more than one child.
     */
    private fun fetchCount(description: ItemDescription): Int {
        return try {
            (MediaGroupChildCountExecutable(description).execute() as Int)
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * True only for show items while the app feature check is on.
     */
    private fun isStandaloneTitle(info: ProgramItem) = info.isShow && availabilityService.isAppFeatureOn()
    /**
     * The media item is taken, in order, from the selected media item id in `params`, from the
     * stored description, or from the resolver result for `id`, falling back to `id` itself. A
     * failed branding lookup gives null, and only a TitleDetailSourceItem becomes a bookmark.
     */
    private fun toPlaybackStatus(id: String): Bookmark? {
        val mediaItemId = params.selectedMediaItemId
        val mediaItemDescription: MediaItemDescription? = if (mediaItemId == null) null else MediaItemDescription(mediaItemId)

        val item = mediaItemDescription
        ?: itemDescription?.mediaItemDescription
        ?: MediaItemDescription(MediaItemIdResolver(id).execute() as String? ?: id)
        val brandingProviderId = itemDescription?.providerDescription?.brandingProviderId ?: ""
        val provider = try {
            seasonsProvider.getBranding(item, brandingProviderId)
        } catch (e: Throwable) {
            e.message
            null
        }
        return if (provider is TitleDetailSourceBase.TitleDetailSourceItem) toBookmark(provider) else null
    }

}
