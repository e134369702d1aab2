/*
 * Loads programme details for whatever a companion device is playing and turns them into card,
 * controls and analytics models for a PlaybackCallback. setupPlayback picks a details request from
 * the PlaybackType and device type, and re-emits cached models when the same item and channel come
 * in again. Otherwise it subscribes detailsObserver to the new task. The observer's applyDetails
 * builds the models, stores them with start, end and duration on the controller's public fields,
 * then pushes them to the listener. buildStreamSource later reads the stored details and
 * controlsModel to produce a TrackingTarget, so it returns null until a details result has been
 * applied. setListener must come before results arrive, because without a listener applyDetails
 * returns before storing anything.
 */
package app.companion

import app.companion.model.CompanionActionsDetails
import app.companion.player.CompanionPlayerControlsModel
import app.companion.player.ImageSource
import app.companion.player.PlaybackType
import app.companion.player.PlayerState
import app.companion.player.TrackingTarget
import app.data.repository.ContentRepository
import app.details.viewmodel.BroadcastTimeRange
import app.episodes.EpisodeNumberFormatter
import app.details.viewmodel.TitleCardLoader
import app.listing2.DetailsParams
import app.media.model.ProgramItem
import app.media.model.TitleCardArguments
import playback.PlayerParams
import app.playback.WatchButtonLauncher.WatchActionResolver
import playback.WatchOptionParams
import app.recording2.RecordingUtils
import app.task.CancellableTask
import app.task.Subscriber
import app.theme2.CursorUtils
import oesp.OespUrls
import app.util2.AppUtils
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.model.base.MediaItemDescription
import com.ralrevex.orionandroid.model.base.ProviderDescription
import com.ralrevex.orionandroid.model.base.RecordingDescription
import com.ralrevex.orionandroid.model.base.StationDescription
import com.ralrevex.orionandroid.model.boxes.eos.model.AdModel
import com.ralrevex.orionandroid.model.boxes.eos.model.UnskippableAdModel
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType
import com.ralrevex.orionandroid.model.model.MediaType
import com.ralrevex.orionandroid.model.permission.PermissionModel
import com.ralrevex.orionandroid.model.permission.getPermissionEntitledModel
import koin.scope.KoinScopeManager
import koin.scope.KoinComponent

class CompanionPlaybackController : KoinComponent {

    /**
     * Receives every event; while it is null, applyDetails drops results and leaves details and
     * all models unchanged.
     */
    private var listener: PlaybackCallback? = null
    /**
     * Task of the current details request; it is replaced on each non-duplicate setupPlayback call
     * after the observer is unsubscribed from the old one.
     */
    private var detailsSubscription: CancellableTask<ProgramItem>? = null
    /**
     * Last item applied by the observer, set to null after an error; buildStreamSource returns
     * null while this is null.
     */
    private var details: ProgramItem? = null
    // The @JvmField properties are read as fields by the MediaBox PlaybackController (companion3)
    // and ChromeCastPlayer.
    @JvmField var currentItemId: String? = null
    /**
     * Together with lastChannelId, this is the key for the duplicate short-circuit in
     * setupPlayback; a null or empty channel id never matches, so such calls always reload.
     */
    private var lastItemId: String? = null
    private var lastChannelId: String? = null

    /**
     * Last card state built by applyDetails; a duplicate setupPlayback call re-sends it instead of
     * loading again.
     */
    @JvmField var cardModel: PlayerState? = null
    @JvmField var controlsModel: CompanionPlayerControlsModel? = null
    @JvmField var analyticsModel: CompanionActionsDetails? = null
    /**
     * Together with playbackType and currentItemId, this decides whether setupPlayback keeps an
     * already running subscription.
     */
    private var deviceType: CompanionDeviceType? = null
    @JvmField var playbackType: PlaybackType? = null

    /**
     * setupPlayback resets only startTime to null; endTime and durationMs keep their previous
     * values until the next applyDetails.
     */
    @JvmField var startTime: Long? = null
    @JvmField var endTime: Long? = null
    @JvmField var durationMs: Long? = null

    /**
     * ContentRepository is resolved from the root scope on first access, which is the first
     * non-duplicate setupPlayback call.
     */
    private val lazyViewModel: Lazy<ContentRepository> =
        getKoin().rootScope.let { scope -> lazy { scope.resolve<ContentRepository>(ContentRepository::class, null, null) } }

    /**
     * Replaced on every non-duplicate setup. It feeds the controls model and is used in
     * buildStreamSource to subtract ad time from the start position.
     */
    @JvmField var adModel = AdModel()

    /**
     * A single observer instance is reused for every request. Its fields carry the settings of the
     * latest setupPlayback call into applyDetails.
     */
    private val detailsObserver = object : Subscriber<ProgramItem> {

        // These are assigned just before each subscribe. Reading the lateinit ones before the
        // first assignment throws UninitializedPropertyAccessException.
        lateinit var deviceType: CompanionDeviceType
        lateinit var playbackType: PlaybackType
        var permissionModel: PermissionModel? = null
        var fallbackPermissionModel: PermissionModel? = null
        // The initial instance is overwritten by the setupPlayback argument, which may be null.
        var unskippableAdModel: UnskippableAdModel? = UnskippableAdModel()

        override fun onResult(detailsModel: ProgramItem) {
            applyDetails(detailsModel)
        }

        // A failed load is treated like missing data: details becomes null and the card falls into
        // the no-data state.
        override fun onError(throwable: Throwable) {
            applyDetails(null)
        }

        // The local deviceType, playbackType and permission values resolve to this observer's own
        // fields, not the controller's; adModel resolves to the controller's field.
        private fun applyDetails(item: ProgramItem?) {
            val playbackListener = listener ?: return
            details = item
            val service = CompanionServices
            val playbackType = playbackType

            // The success card needs a non-null item whose title differs from noDataLabel.
            // Otherwise a PlayerStateNoData with the type's fallback drawable and the
            // remoteNoProgramData text is built.
            val playerCardModel = if (item != null && service.resourcesDependencies.noDataLabel != item.title) {
                // Adult items hide artwork and title behind the adult fallback drawable and
                // adultTitle, with an empty description and no replay icon or airing date.
                if (item?.isAdult == true) {
                    val imageSource = ImageSource.FallbackImage(R.drawable.ic_companion_fallback_adult)
                    PlayerState.PlayerStateSuccess(
                        playbackType,
                        imageSource,
                        item.channelLogo ?: "",
                        service.resourcesDependencies.adultTitle,
                        "",
                        item.stationTitle ?: "",
                        null,
                        null
                    )
                } else {
                    // True only for LIVE items with a non-empty playbackUrl. It both skips the
                    // intent-image branch and selects the LiveImage branch below.
                    val hasPlaybackUrl = playbackType == PlaybackType.LIVE && !item?.playbackUrl.isNullOrEmpty()
                    val isRecording = playbackType == PlaybackType.NDVR || playbackType == PlaybackType.LDVR
                    val isVod = playbackType == PlaybackType.VOD

                    val episodePrefix = service.resourcesDependencies.episodePrefix
                    val episodeSuffix = service.resourcesDependencies.episodeSuffix
                    val itemTitle: String = item.title
                    val mediaGroupTitle = item.mediaGroupTitle

                    var imageSource: ImageSource
                    var description: String? = null
                    // For REVIEW_BUFFER the description is the second part of a formatted time
                    // range. If the end is not after the start, the label is null and the
                    // description becomes "".
                    if (playbackType == PlaybackType.REVIEW_BUFFER) {
                        val timeRange = BroadcastTimeRange(0, 0, false)
                        val startTime = item.startTime
                        val endTime = item.endTime
                        val timeRangeLabel = if (endTime > startTime) {
                            // The span is passed as an Int, e.g. start 1000 and end 4600 give
                            // 3600.
                            timeRange.format(startTime, endTime, (endTime - startTime).toInt(), 4)
                        } else {
                            null
                        }
                        description = timeRangeLabel?.second
                    } else {
                        // Every other type gets an episode label built from the configured prefix
                        // and suffix.
                        description = EpisodeNumberFormatter(episodePrefix, episodeSuffix)
                            .formatWithColon(item.seriesNumber, item.seriesEpisodeNumber, item.secondaryTitle)
                    }
                    if (description == null) {
                        description = ""
                    }

                    // An empty title falls back to a placeholder; the group title wins when a description is shown
                    val title = when {
                        itemTitle.isEmpty() -> service.resourcesDependencies.noDataText
                        // For example, an item titled "Pilot" with group title "Show" and a
                        // non-empty episode label is shown as "Show"; with an empty label it stays
                        // "Pilot".
                        description.isNotEmpty() && !mediaGroupTitle.isNullOrEmpty() -> mediaGroupTitle
                        else -> itemTitle
                    }

                    // Image choice in order: enabled playback service without a live URL gives an
                    // intent image, then recording poster, VOD poster, live image, and finally a
                    // generic poster. While the service is enabled, recording and VOD items also
                    // take this first branch.
                    if (CompanionServices.playbackServiceLazy.value.isEnabled && !hasPlaybackUrl) {
                        // The id used for the image request depends on the type; LIVE and any
                        // other type give null, which leaves the plain fallback image.
                        val itemId = when (playbackType) {
                            PlaybackType.REPLAY, PlaybackType.STARTOVER, PlaybackType.REVIEW_BUFFER -> item?.listingIdAsString
                            PlaybackType.VOD -> item?.assetId
                            PlaybackType.NDVR, PlaybackType.LDVR -> item?.recordingId
                            else -> null
                        }

                        val fallbackDrawable = service.getFallbackDrawable(playbackType)
                        imageSource = ImageSource.FallbackImage(fallbackDrawable)

                        // With an id, the fallback drawable is kept inside an IntentImage together
                        // with a label built from the episodes URL.
                        if (itemId != null) {
                            imageSource = ImageSource.IntentImage(
                                fallbackDrawable,
                                service.getLocalizedLabel(
                                    OespUrls.buildEpisodesUrl(
                                        CompanionServices.imageServiceApi,
                                        itemId,
                                        "companionDevice",
                                        null, null, null, null, null, null, 0xFC, null
                                    )
                                )
                            )
                        }
                    } else if (isRecording) {
                        val language = item?.language
                        val imageUrlPortrait = item?.imageUrlPortrait
                        // This local shadows the card description only inside this branch; the
                        // description shown on the card is unaffected.
                        val description = item?.seriesDescription

                        // The first non-empty of language, portrait image URL and series
                        // description is passed through getLocalizedText; with none, the poster
                        // gets "".
                        val imageUrl = when {
                            !language.isNullOrEmpty() -> service.getLocalizedText(language)
                            !imageUrlPortrait.isNullOrEmpty() -> service.getLocalizedText(imageUrlPortrait)
                            !description.isNullOrEmpty() -> service.getLocalizedText(description)
                            else -> ""
                        }

                        imageSource = ImageSource.PosterImage(service.getFallbackDrawable(playbackType), imageUrl, false)
                    } else if (isVod) {
                        val partnerName = item?.partnerName
                        val ownerId = item?.ownerId
                        val seasonName = item?.seasonName
                        val imageUrlLand = item?.imageUrlLand
                        val imageUrlPortrait = item?.imageUrlPortrait

                        // The first non-empty field wins; seasonName is used as is, while the
                        // others pass through getLocalizedLabel or getLocalizedText.
                        val finalSeasonName = when {
                            !partnerName.isNullOrEmpty() -> service.getLocalizedLabel(partnerName)
                            !ownerId.isNullOrEmpty() -> service.getLocalizedLabel(ownerId)
                            !seasonName.isNullOrEmpty() -> seasonName
                            !imageUrlLand.isNullOrEmpty() -> service.getLocalizedLabel(imageUrlLand)
                            !imageUrlPortrait.isNullOrEmpty() -> service.getLocalizedText(imageUrlPortrait)
                            else -> ""
                        }

                        imageSource = ImageSource.PosterImage(service.getFallbackDrawable(playbackType), finalSeasonName, false)
                    } else if (hasPlaybackUrl) {
                        imageSource = ImageSource.LiveImage(service.getFallbackDrawable(playbackType), item?.playbackUrl)
                    } else {
                        val partnerName = item?.partnerName
                        val ownerId = item?.ownerId
                        val seasonName = item?.seasonName
                        val imageUrlLand = item?.imageUrlLand
                        val imageUrlPortrait = item?.imageUrlPortrait
                        val category = item?.category
                        var imageUrl: String?
                        var hasImage = false

                        // The same order as for VOD, with category as the last option. hasImage
                        // becomes true only when the landscape or portrait URL supplied the value.
                        when {
                            !partnerName.isNullOrEmpty() -> {
                                imageUrl = service.getLocalizedLabel(partnerName)
                            }
                            !ownerId.isNullOrEmpty() -> {
                                imageUrl = service.getLocalizedLabel(ownerId)
                            }
                            !seasonName.isNullOrEmpty() -> {
                                imageUrl = seasonName
                            }
                            !imageUrlLand.isNullOrEmpty() -> {
                                imageUrl = service.getLocalizedLabel(imageUrlLand)
                                hasImage = true
                            }
                            !imageUrlPortrait.isNullOrEmpty() -> {
                                imageUrl = service.getLocalizedText(imageUrlPortrait)
                                hasImage = true
                            }
                            else -> {
                                imageUrl = if (!category.isNullOrEmpty()) {
                                    category
                                } else {
                                    ""
                                }
                            }
                        }

                        imageSource = ImageSource.PosterImage(
                            service.getFallbackDrawable(playbackType),
                            imageUrl,
                            hasImage
                        )
                    }

                    // VOD cards get an empty channel logo; other types use the item's logo or "".
                    PlayerState.PlayerStateSuccess(
                        playbackType,
                        imageSource,
                        if (isVod) "" else item?.channelLogo ?: "",
                        title,
                        description,
                        item?.stationTitle ?: "",
                        item?.replayIcon,
                        item?.airingDate
                    )
                }
            } else {
                PlayerState.PlayerStateNoData(
                    playbackType,
                    ImageSource.FallbackImage(service.getFallbackDrawable(playbackType)),
                    service.resourcesDependencies.remoteNoProgramData
                )
            }

            // Snapshots of the observer's settings used to build the controls model.
            val deviceType = deviceType
            val playbackType2 = playbackType
            val permissionModel = permissionModel
            val adModel = adModel
            val fallbackPermissionModel = fallbackPermissionModel
            val unskippableAdModel = unskippableAdModel
            val isLive = item?.isLive == true
            val isRecording = playbackType2 == PlaybackType.NDVR || playbackType2 == PlaybackType.LDVR
            val isStartOverOrReview = playbackType2 == PlaybackType.STARTOVER || playbackType2 == PlaybackType.REVIEW_BUFFER
            val isMediabox = deviceType == CompanionDeviceType.MEDIABOX
            val isChromecast = deviceType == CompanionDeviceType.CHROMECAST

            val entitlements = item?.status

            // MEDIABOX always uses the progress bar. CHROMECAST uses it for non-live items, or
            // live ones played as start-over, review buffer or recording; a live item with type
            // LIVE gets false.
            val shouldUseProgressBar = isMediabox || (isChromecast && (!isLive || isStartOverOrReview || isRecording))
            // Without an explicit permissionModel, and with a status on the item, both permission
            // models come from that status. Otherwise the explicit model or
            // getPermissionEntitledModel() is used, and the fallback model or a new
            // PermissionModel().
            val entitledModel = if (permissionModel == null && entitlements != null) {
                entitlements.permissionModel
            } else {
                permissionModel ?: getPermissionEntitledModel()
            }
            val sctePermissionModel = if (permissionModel == null && entitlements != null) {
                entitlements.sctePermissionModel
            } else {
                fallbackPermissionModel ?: PermissionModel()
            }
            // The scrubbing message is set only for start-over or review-buffer playback on
            // CHROMECAST; in every other case it is empty.
            val errorText = if (isStartOverOrReview && isChromecast) {
                CursorUtils.get().getString(R.string.CHANNEL_FORWARD_SCRUBBING_NOT_ALLOWED_MESSAGE)
            } else {
                ""
            }

            val controlsModel = CompanionPlayerControlsModel(
                shouldUseProgressBar,
                errorText,
                null,
                entitledModel,
                playbackType2,
                adModel,
                sctePermissionModel,
                unskippableAdModel,
                4
            )
            val analyticsModel = CompanionActionsDetails(playbackType2, item)

            val startTime = item?.startTime?.toLong()
            val endTime = item?.endTime?.toLong()
            // The item duration is scaled by 1000, so 1800 becomes 1800000.
            val durationMs = item?.duration?.toLong()?.times(1000)

            this@CompanionPlaybackController.startTime = startTime
            this@CompanionPlaybackController.endTime = endTime
            this@CompanionPlaybackController.durationMs = durationMs

            // For adult items without a duration, the plain difference of end and start is used
            // unscaled; start 1000 and end 4600 give 3600.
            if (item?.isAdult == true && durationMs == null && startTime != null && endTime != null) {
                this@CompanionPlaybackController.durationMs = endTime - startTime
            }

            // The models are stored before any callback fires, so listeners that read these public
            // fields see the new values.
            this@CompanionPlaybackController.cardModel = playerCardModel
            this@CompanionPlaybackController.controlsModel = controlsModel
            this@CompanionPlaybackController.analyticsModel = analyticsModel

            // onPlayerEvent and onRefresh fire for every result; onActionSelected and
            // onErrorReceived only for a success card.
            playbackListener.onPlayerEvent(playerCardModel)
            if (playerCardModel is PlayerState.PlayerStateSuccess) {
                playbackListener.onActionSelected(analyticsModel)
                playbackListener.onErrorReceived(controlsModel)
            }
            playbackListener.onRefresh()
        }
    }

    /**
     * Starts or reuses a details load for the given item. The resulting models arrive later
     * through detailsObserver.
     */
    fun setupPlayback(
        force: Boolean = false,
        deviceType: CompanionDeviceType,
        itemId: String,
        channelId: String? = null,
        itemType: PlaybackType,
        adModel: AdModel? = null,
        permissionModel: PermissionModel? = null,
        providerName: String? = null,
        fallbackPermissionModel: PermissionModel? = null,
        unskippableAdModel: UnskippableAdModel? = null
    ) {
        // A call that is not forced, with the same item and the same non-empty channel, only
        // replays the cached models. It makes no request and calls neither onReady nor onRefresh.
        if (!force && itemId == lastItemId && !channelId.isNullOrEmpty() && channelId == lastChannelId) {
            listener?.let { playbackListener ->
                cardModel?.let(playbackListener::onPlayerEvent)
                if (cardModel is PlayerState.PlayerStateSuccess) {
                    analyticsModel?.let(playbackListener::onActionSelected)
                    controlsModel?.let(playbackListener::onErrorReceived)
                }
            }
            return
        }

        // Only startTime is cleared here; the stored models keep their old values until the new
        // details are applied.
        startTime = null
        lastItemId = itemId
        lastChannelId = channelId
        listener?.onReady()

        // This is a hard cast; it throws ClassCastException when searchConfig is not a
        // TitleCardLoader.
        val viewModel = lazyViewModel.value.searchConfig as TitleCardLoader
        // With the same type, device and item, a running subscription is kept as it is, and this
        // call returns without touching adModel or the observer settings.
        if (itemType == this.playbackType && deviceType == this.deviceType && itemId == currentItemId) {
            val subscription = detailsSubscription
            if (subscription != null) {
                if (subscription.isRunning) {
                    return
                }
                subscription.restart()
            }
        }

        // Detaching from the previous task keeps its later results out of applyDetails.
        detailsSubscription?.unsubscribe(detailsObserver)

        // The device type selects the id field: CHROMECAST sends station or listing ids, MEDIABOX
        // sends channel or listing CRID ids. Any other playback type yields a null subscription
        // and no request.
        detailsSubscription = when (itemType) {
            PlaybackType.LIVE -> {
                val request = when (deviceType) {
                    CompanionDeviceType.CHROMECAST -> ItemDescription(
                        stationDescription = StationDescription(stationId = itemId)
                    )
                    CompanionDeviceType.MEDIABOX -> ItemDescription(
                        stationDescription = StationDescription(channelId = itemId)
                    )
                }
                viewModel.loadTitleCardDetailsWithFlag(
                    0,
                    DetailsParams(request, false, null, null, false, false, null, null, 0xFC),
                    true
                )
            }

            PlaybackType.REPLAY, PlaybackType.STARTOVER, PlaybackType.REVIEW_BUFFER -> {
                val request = when (deviceType) {
                    CompanionDeviceType.CHROMECAST -> ItemDescription(
                        listingDescription = ListingDescription(listingId = itemId)
                    )
                    CompanionDeviceType.MEDIABOX -> ItemDescription(
                        listingDescription = ListingDescription(listingCridId = itemId)
                    )
                }
                viewModel.loadTitleCardDetailsWithFlag(
                    0,
                    DetailsParams(request),
                    true
                )
            }

            PlaybackType.VOD -> {
                val request = ItemDescription(
                    mediaItemDescription = MediaItemDescription(itemId),
                    providerDescription = if (providerName.isNullOrEmpty()) null else ProviderDescription(brandingProviderId = providerName)
                )
                viewModel.loadTitleCardDetailsWithFlag(
                    1,
                    DetailsParams(request),
                    true
                )
            }

            PlaybackType.LDVR, PlaybackType.NDVR -> {
                val request = ItemDescription(
                    recordingDescription = RecordingDescription(
                        recordingId = itemId
                    )
                )
                viewModel.loadTitleCardDetailsWithFlag(
                    5,
                    DetailsParams(request),
                    true
                )
            }
            else -> null
        }

        // These are stored even when no request was built, so a later identical call compares
        // against them.
        currentItemId = itemId
        this.playbackType = itemType
        this.deviceType = deviceType
        this.adModel = adModel ?: AdModel()

        // The observer fields are set before subscribe and restart, so the result is built with
        // this call's device, type and permission settings.
        detailsSubscription?.let {
            detailsObserver.deviceType = deviceType
            detailsObserver.playbackType = itemType
            detailsObserver.permissionModel = permissionModel
            detailsObserver.fallbackPermissionModel = fallbackPermissionModel
            detailsObserver.unskippableAdModel = unskippableAdModel

            it.subscribe(detailsObserver)
            it.restart()
        }
    }

    fun setListener(listener: PlaybackCallback) {
        this.listener = listener
    }

    /**
     * Builds what the player should open for the current details, or returns null when no details
     * are stored or no player parameters resolve.
     */
    fun buildStreamSource(
        startSecondPosition: Long?,
        extraStartTimePosition: Long,
        extraEndPositionWithBuffer: Long
    ): TrackingTarget? {
        val item = details ?: return null
        // isLive comes from the type in the last applied controls model, not from the item itself.
        val isLive = controlsModel?.playbackType == PlaybackType.LIVE
        // A live item without a live video stream opens a title card for its station instead of a
        // stream.
        val isTitlecardTarget = isLive && item.liveVideoStream().isNullOrEmpty()
        val trackingBundle = RecordingUtils.createTrackingBundle(item, extraEndPositionWithBuffer)

        val data: TrackingTarget? = if (isTitlecardTarget) {
            TrackingTarget.TitlecardTarget(
                TitleCardArguments(null, null, null, item.stationId, null, null, null, null, null, null, null, null, false, false, null, null, null, null, 262135),
                trackingBundle
            )
        } else {
            // Previews and trailers with a default action use only that action under key 0.
            // Non-live items drop the entry with key 2, and live items use the full map.
            val defaultWatchAction = item.playbackOptions.dataAction
            val resolver = WatchActionResolver()
            val playerParams = if (
                (item.mediaType == MediaType.PREVIEW || item.mediaType == MediaType.TRAILER) &&
                defaultWatchAction != null
            ) {
                resolver.resolvePlayerParams(
                    mapOf(0 to defaultWatchAction),
                    WatchOptionParams(item),
                    null
                )
            } else if (!isLive) {
                resolver.resolvePlayerParams(
                    item.playbackOptions.watchActionMap.filter { it.key != 2 },
                    WatchOptionParams(item),
                    null
                )
            } else {
                resolver.resolvePlayerParams(
                    item.playbackOptions.watchActionMap,
                    WatchOptionParams(item),
                    null
                )
            }

            // When no watch action resolves, the method returns null.
            if (playerParams != null) {
                // Ads inserted before the requested position are removed and the result is clamped
                // at zero; 600 seconds with 90 seconds of ads before it gives 510.
                var fixedStartPosition = maxOf(
                    0L,
                    (startSecondPosition ?: 0L) -
                        adModel.getAdsDurationInsertedInStreamBeforePosition(startSecondPosition ?: 0L)
                )

                // Recording playback types are offset by the extra start time
                if (playerParams.playbackType == 5 || playerParams.playbackType == 6) {
                    // The result is clamped at zero again. For example, 510 -
                    // 120 gives 390, but 60 - 120 gives 0.
                    fixedStartPosition = maxOf(0L, fixedStartPosition - extraStartTimePosition)
                }

                val playerData = PlayerParams(
                    playerParams.videoAssetType,
                    false,
                    playerParams.itemDescription,
                    playerParams.playbackType,
                    2,
                    0,
                    fixedStartPosition,
                    null,
                    0x22
                )
                TrackingTarget.PlaybackTarget(
                    playerData,
                    trackingBundle
                )
            } else {
                null
            }
        }
        return data
    }

    /**
     * Koin lookups, including the lazy repository above, go through the application's Koin
     * context.
     */
    override fun getKoin(): KoinScopeManager = AppUtils.getKoinContext()
}
