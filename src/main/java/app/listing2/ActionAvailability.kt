/*
 * Decides which user actions a detail screen exposes for a listing, recording or media item, and
 * packs them into one Actions value. The constructor turns an ActionDetails and injected services
 * into boolean flags, evaluated once in declaration order. A few getters, such as canWatch and
 * isLocalPlayback, are recomputed on every read. buildState picks one of five branches: offline,
 * station-prefix companion, id-less, recording, or full listing. Those branches share the
 * companion-object helpers newActions, buildMediaTarget and buildFallbackTarget, which take the
 * instance as a parameter so they can read its private state.
 */
package app.listing2

import app.actions4.Action
import app.actions4.ActionType
import app.actions4.Actions
import app.actions4.WatchlistAction
import app.actions4.ThirdPartyAction
import app.actions4.WatchAction
import app.box.RemoteBoxService
import capabilities.DeviceFeatures
import app.companion.model.CompanionController
import app.cq5.ConfigProvider
import app.features2.FeatureLoader
import app.offline.OfflineViewingSettings
import app.permission.PermissionChecker
import app.playback.RootChecker
import app.remote2.RemoteDeviceRepository
import app.replay3.ReplayAvailabilityPolicy
import app.session.Customer
import app.session5.AccountCapabilities
import app.session5.SessionState
import entitlements.EntitlementFactory
import entitlements.EntitlementsModel
import entitlements.StationEntitlements
import org.koin.core.KoinComponent
import org.koin.core.inject
import time.ClockService
import com.ralrevex.orionandroid.model.base.ListingTimeDetails
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType
import com.ralrevex.orionandroid.model.cq5.features.TimestampShare
import com.ralrevex.orionandroid.model.dvr.RecordingState
import com.ralrevex.orionandroid.model.model.MediaType
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData
import com.ralrevex.orionandroid.model.replay.ReplaySource
import com.ralrevex.orionandroid.model.titlecard.action.ShareAction

/**
 * Koin must be started before construction, because the property initializers below read several
 * injected services at once, forcing each lazy inject() delegate to resolve while the object is
 * being built. A null model falls back to EntitlementFactory.EMPTY. isCompanionForced is only read
 * by the station-prefix branch of buildState.
 */
class ActionAvailability(
    val actionDetails: ActionDetails,
    model: EntitlementsModel?,
    val isCompanionForced: Boolean = false
) : KoinComponent {
    /**
     * Each inject() delegate resolves from Koin on first access. Field names do not follow their
     * types, so check the declared type to see which service a field holds.
     */
    private val horizonClient: AccountCapabilities by inject()
    private val entitlements: RemoteBoxService by inject()
    private val product: RemoteDeviceRepository by inject()
    private val deviceStore: CompanionController by inject()
    private val media: DeviceFeatures by inject()
    private val replay: ConfigProvider by inject()
    private val progress: OfflineViewingSettings by inject()
    private val player: ReplayAvailabilityPolicy by inject()
    private val settings: PermissionChecker by inject()
    val timeService: ClockService by inject()
    val featureFlags: Customer by inject()
    /**
     * Fetched on first use; listingActions receives it during construction, and buildState reads
     * isOnline from it on every call.
     */
    private val horizonConfig by lazy { SessionState.getInstance() }

    /**
     * Replacing null with EMPTY here lets stationEntitlements, offline and the resolver calls read
     * the model without a null check of the model itself.
     */
    private val entitlementsModel: EntitlementsModel = model ?: EntitlementFactory.EMPTY
    /**
     * Shared with both resolvers below and with buildDataAction, so every watch item is built by
     * one factory bound to the same clock.
     */
    val localActions: ActionItemFactory = ActionItemFactory(timeService)
    /**
     * Built eagerly, which forces injection of horizonClient, settings and featureFlags during
     * construction.
     */
    private val recordingActions: ActionDetailsMapper = ActionDetailsMapper(
        horizonClient,
        timeService,
        settings,
        featureFlags,
        localActions
    )
    /**
     * Built eagerly, which also forces horizonConfig, product, entitlements and deviceStore to
     * resolve during construction.
     */
    private val listingActions: CompanionActionResolver = CompanionActionResolver(
        horizonClient,
        horizonConfig,
        settings,
        product,
        entitlements,
        deviceStore,
        localActions,
        featureFlags
    )
    /**
     * Combines the clock's last sync time with the listing window; start-over, airing-now, ended
     * and replay-policy checks all read this one object.
     */
    val timeDetails: ListingTimeDetails =
        ListingTimeDetails(timeService.lastSyncTime, actionDetails.startTime, actionDetails.endTime)
    /**
     * Comes from the possibly EMPTY model; the watch logic below tests both isEntitled and
     * isStationEntitled on it.
     */
    private val tvEntitlements: StationEntitlements = entitlementsModel.stationEntitlements
    val mediaType: MediaType? = actionDetails.mediaType
    /**
     * Parsed from the raw status string; buildFallbackTarget compares that raw string with
     * UNDEFINED.stringKey instead of using this parsed value.
     */
    val recordingState: RecordingState = RecordingState.resolveBy(actionDetails.recordingStatus)
    val replayAvailability: ReplayAvailabilityData = actionDetails.replayAvailabilityData
    val canWatchNow: Boolean = settings.isParentalLocked
    val replayAllowed: Boolean = settings.canStream()
    val isHorizonUser: Boolean = horizonClient.isConnected
    private val isInWatchlist: Boolean = RootChecker.isRooted(media)
    /**
     * Fixed at construction, so an instance kept past the start time still reports
     * not-yet-started.
     */
    val isNotYetStarted: Boolean = !timeService.isExpired(timeDetails.startTime)
    private val isRestricted: Boolean = actionDetails.isAdult
    /**
     * A null stationServiceId gives null == true, which is false; only a non-null id starting with
     * the literal prefix gives true.
     */
    val isOrionSource: Boolean = actionDetails.stationServiceId?.startsWith("Orion") == true
    private val hasListingId: Boolean = !actionDetails.listingId.isNullOrEmpty()
    /**
     * A null description or null id counts as length 0, and so does an empty id; each of these
     * means no media item.
     */
    private val hasMediaItem: Boolean = (actionDetails.mediaItemDescription?.mediaItemId?.length ?: 0) > 0
    /**
     * True if either the network or the local recording id is non-empty.
     */
    val hasRecordingId: Boolean = !actionDetails.ldvrRecordingId.isNullOrEmpty() || !actionDetails.ndvrRecordingId.isNullOrEmpty()
    /**
     * Needs both the listing-level flag from the replay data and settings.isPinRequired.
     */
    private val isDrateRenAvailable: Boolean = replayAvailability.isListingDrateRenAvailable && settings.isPinRequired
    /**
     * A non-null isReplayEnabledOnMobileClient decides alone, by negation; only when it is null
     * does isDrateRenDisabledOnMobileClient apply. Example: enabled flag null, disabled flag true,
     * listingId "x" gives true; enabled flag true gives false whatever the other flag says.
     */
    val isPremiumLocked: Boolean =
        (actionDetails.isReplayEnabledOnMobileClient?.let { !it } ?: actionDetails.isDrateRenDisabledOnMobileClient) && hasListingId
    private val allowsStartOver: Boolean = actionDetails.isStationStartoverEntitled
    private val allowsRestart: Boolean = actionDetails.isStationDrateRenEntitled
    private val hasOfferDetails: Boolean = actionDetails.thirdPartyModel != null
    /**
     * Restricted items never show it. Otherwise a listing with replay available, or any media
     * item, shows it. Example: no listing id, mediaItemId "m1", not restricted gives true.
     */
    val showsPlayButton: Boolean = !isRestricted && ((hasListingId && isDrateRenAvailable) || hasMediaItem)
    /**
     * Unlike showsPlayButton, this reads the clock at construction and needs the start time
     * already passed.
     */
    val showsStartOver: Boolean = !isRestricted && hasListingId && timeService.isExpired(timeDetails.startTime)
    /**
     * Any one of a media item, a future start or a recording id is enough.
     */
    val hasRecordingOrListing: Boolean = hasMediaItem || isNotYetStarted || hasRecordingId
    /**
     * Offered only when replay is unavailable and a video stream exists.
     */
    private val showsRecordButton: Boolean =
        !isDrateRenAvailable && !actionDetails.videoStream.isNullOrEmpty()
    /**
     * Needs a listing crid or a record button, and in both cases hasRecordingOrListing.
     */
    private val showsCancel = (!actionDetails.listingCridId.isNullOrEmpty() || showsRecordButton) && hasRecordingOrListing
    private val showsRecordSeries = !actionDetails.videoStream.isNullOrEmpty() && hasRecordingOrListing
    /**
     * True only when neither cancel nor record-series applies. Several gates below treat
     * !isDefaultAction as "some recording action exists".
     */
    val isDefaultAction = !showsCancel && !showsRecordSeries
    /**
     * canWatchNow must hold as well as a playable recording state; RecordingActionMapper uses this
     * together with isAiringNow.
     */
    private val isPlayableRecording = canWatchNow && recordingState.isPlayableRecordingState()
    /**
     * Both device queries run at construction, so creating an instance hits the box service twice.
     */
    val eosBoxes: List<RemoteDeviceModel> = entitlements.getDevicesByType(0, listOf("EOS", "HZN3PLUS"), 3)
    val allBoxes: List<RemoteDeviceModel> = entitlements.getDevicesPage(0, 0, 3)
    /**
     * Counts devices outside the two listed types. Example: allBoxes size 3 and eosBoxes size 2
     * gives 1 > 0, so true; if every box is of those types the difference is 0, so false.
     */
    val hasMultipleBoxes: Boolean = allBoxes.size - eosBoxes.size > 0
    private val isRecordingUndefined: Boolean = recordingState == RecordingState.UNDEFINED
    /**
     * && binds tighter than ||, so the second group reads canWatchNow || (replayAllowed &&
     * hasMultipleBoxes). Example: undefined state, station entitled, canWatchNow false,
     * replayAllowed true, one extra box gives true.
     */
    val canRecordFromBox: Boolean =
        (!isRecordingUndefined || tvEntitlements.isStationEntitled) && (canWatchNow || replayAllowed && hasMultipleBoxes)

    /**
     * Recomputed on every call; the mappers and isRecordingActionsAllowed each call it, and a
     * single mapper may call it twice.
     */
    private fun isReplayAllowedNow(): Boolean =
        player.isReplayWatchable(timeDetails, replayAvailability, allowsStartOver, tvEntitlements.isEntitled)

    /**
     * Also a per-call clock check, unlike the constructor-time isNotYetStarted.
     */
    private fun isAiringNow(): Boolean = timeService.isWithin(timeDetails.startTime, timeDetails.endTime)

    /**
     * Checks can watches
     */
    val canWatch: Boolean
        get() {
            // A blocked account short-circuits before any of the listing and recording logic in
            // isCanWatchResult runs.
            if (horizonClient.isBlocked) return false
            return isCanWatchResult
        }

    /**
     * Checks can watches (listing, recording)
     */
    private val isCanWatchResult: Boolean
        get() = if (hasListingId || hasRecordingId) {
            // With canWatchNow set, device permission, recording state and entitlements decide;
            // without it, the else-if chain after this block applies.
            if (canWatchNow) {
                if (settings.isDeviceAllowed) {
                    // A known recording state counts only as a network recording, so an item with
                    // only a local recording id gives false here.
                    if (recordingState != RecordingState.UNDEFINED) {
                        !actionDetails.ndvrRecordingId.isNullOrEmpty()
                    } else {
                        // An undefined state is treated as a plain listing: both entitlement
                        // flags, not hasEnded, LISTING type and a non-empty video stream are all
                        // required.
                        tvEntitlements.isEntitled && tvEntitlements.isStationEntitled && !hasEnded(this) &&
                                actionDetails.actionType == ActionType.LISTING && !actionDetails.videoStream.isNullOrEmpty()
                    }
                } else if (!tvEntitlements.isEntitled && recordingState == RecordingState.UNDEFINED) {
                    // Device not allowed and no entitlement for an undefined state ends at false
                    // before the station checks.
                    false
                } else if (tvEntitlements.isStationEntitled) {
                    // The cloud replay path needs a subscription, the isRecordingFromReplay
                    // config, a CLOUD source, local playback or replay eligibility, and permission
                    // to save replay to the network recorder.
                    if (settings.isSubscribed && replay.isRecordingFromReplay &&
                        actionDetails.listingReplaySource == ReplaySource.CLOUD &&
                        (isLocalPlayback || isReplayEligible(this)) && actionDetails.isStationSaveReplayToNdvrAllowed
                    ) {
                        true
                    } else if (!hasEnded(this) && actionDetails.actionType == ActionType.LISTING) {
                        // A listing that has not ended also needs a stream and canRecordFromBox.
                        !actionDetails.videoStream.isNullOrEmpty() && canRecordFromBox
                    } else {
                        // Past listings and non-listing types fall back to whether a recording
                        // state is known.
                        recordingState != RecordingState.UNDEFINED
                    }
                } else {
                    // recording states at ordinals 0 and 8 are not watchable
                    recordingState.ordinal != 0 && recordingState.ordinal != 8
                }
            } else if (!tvEntitlements.isEntitled && recordingState == RecordingState.UNDEFINED) {
                // Without canWatchNow, the same no-entitlement, undefined-state case is rejected
                // first.
                false
            } else if (!isDefaultAction || hasOfferDetails) {
                // When a recording action exists or an offer is attached, the item must also not
                // have started yet.
                isNotYetStarted && !hasEnded(this) && canRecordFromBox
            } else if (!hasEnded(this)) {
                // For a default action with no offer, any item not yet ended depends only on
                // canWatchNow-free box recording.
                canRecordFromBox
            } else {
                // Ended default items are watchable only with a known recording state.
                recordingState != RecordingState.UNDEFINED
            }
        } else false

    /**
     * Recomputed on each read and ends in the replay-policy call; && short-circuits, so the policy
     * is only consulted after the cheaper flags pass.
     */
    private val isLocalPlayback: Boolean
        get() = hasListingId && !isRestricted && (!this.isDefaultAction || hasOfferDetails || isHorizonUser) &&
                (showsRecordSeries || isHorizonUser) && isReplayAllowedNow()

    /**
     * The watch item of the media target (recording, listing or media item), or null without one.
     */
    private fun buildDataAction(details: ActionDetails): WatchAction? =
        buildMediaTarget(this)?.let { localActions.buildItem(it.type, details) }

    /**
     * Branch order matters: the offline check wins over everything, so even a recording gets the
     * listing mapper while offline, and the station-prefix branch runs before the id checks.
     */
    fun buildState(): Actions {
        return if (!horizonConfig.isOnline) {
            // Offline output carries only third-party, info, share and data entries; every other
            // field keeps its newActions default.
            ListingActionMapper().invoke(actionDetails)
        } else if (!isCompanionForced && isOrionSource) {
            // The station-prefix branch returns companion devices, share flags and the listing
            // fallback target, and skips the full listing logic.
            newActions(
                isShareActionAvailable = isContentPlayable(this),
                isTimestampShareActionAvailable = isTimestampShareEnabled(this),
                watchOnExternalDeviceActionMap = listingActions.resolveCompanions(
                    actionDetails,
                    entitlementsModel,
                    timeService.lastSyncTime,
                    isRecordingActionsAllowed(this)
                ),
                isRecordingActionAvailable = canWatch,
                recordingAction = buildFallbackTarget(this, ActionType.LISTING),
            )
        } else if (!hasListingId && !hasMediaItem && !hasRecordingId) {
            // With no listing, media or recording id, only the two share flags can be set.
            newActions(
                isShareActionAvailable = isContentPlayable(this),
                isTimestampShareActionAvailable = isTimestampShareEnabled(this),
            )
        } else if (hasRecordingId && (actionDetails.actionType == null || actionDetails.actionType == ActionType.RECORDING)) {
            // A recording id with no action type counts as a recording; any other explicit type
            // falls through to ActionMapper.
            RecordingActionMapper().invoke(actionDetails)
        } else {
            ActionMapper().invoke(actionDetails)
        }
    }

    /**
     * The invoke parameter shadows the outer actionDetails. The offer model is read from the outer
     * one; buildState passes that same object.
     */
    internal inner class ListingActionMapper : (ActionDetails) -> Actions {
        override fun invoke(actionDetails: ActionDetails): Actions {
            val states = buildList {
                val thirdPartyModel = this@ActionAvailability.actionDetails.thirdPartyModel
                if (thirdPartyModel != null) {
                    // The local-app target is added when the offer streams through an external app
                    // or replay is not currently allowed.
                    if (thirdPartyModel.isStreamedViaExternalApp || !isReplayAllowedNow()) {
                        add(DeviceTarget.LOCAL_DEVICE_APP)
                    }
                    // The external TV target requires allowed replay, an APP replay source and
                    // hasEnded; both targets may be added together.
                    if (isReplayAllowedNow() &&
                        this@ActionAvailability.actionDetails.listingReplaySource == ReplaySource.APP &&
                        hasEnded(this@ActionAvailability)
                    ) {
                        add(DeviceTarget.EXTERNAL_TV_APP)
                    }
                }
            }
            // Only the local-app target makes the offer available, with its own ListingTimeDetails
            // built from the parameter's times.
            val third = if (states.contains(DeviceTarget.LOCAL_DEVICE_APP)) {
                ThirdPartyAction(
                    true,
                    actionDetails.thirdPartyModel,
                    ListingTimeDetails(timeService.lastSyncTime, actionDetails.startTime, actionDetails.endTime)
                )
            } else {
                ThirdPartyAction(
                    false,
                    null,
                    null
                )
            }
            // Replay is reported as allowed exactly when no third-party offer is available.
            return newActions(
                isItemAllowedToBeReplayed = !third.isThirdPartyAvailable,
                infoAction = buildMediaTarget(this@ActionAvailability),
                isShareActionAvailable = isContentPlayable(this@ActionAvailability),
                dataAction = this@ActionAvailability.buildDataAction(actionDetails),
                thirdPartyAction = third
            )
        }
    }

    /**
     * Full online builder for listings and media items; every flag and map of Actions except the
     * reminder and movie maps is filled here.
     */
    internal inner class ActionMapper : (ActionDetails) -> Actions {
        override fun invoke(actionDetails: ActionDetails): Actions {
            // Same target rules as ListingActionMapper, but a missing offer model yields an empty
            // list instead of an empty buildList.
            val state: List<DeviceTarget> = when (val thirdPartyModel = this@ActionAvailability.actionDetails.thirdPartyModel) {
                null -> emptyList<DeviceTarget>()
                else -> ArrayList<DeviceTarget>().also { output ->
                    if (thirdPartyModel.isStreamedViaExternalApp || !isReplayAllowedNow()) {
                        output.add(DeviceTarget.LOCAL_DEVICE_APP)
                    }
                    if (isReplayAllowedNow() &&
                        this@ActionAvailability.actionDetails.listingReplaySource == ReplaySource.APP &&
                        hasEnded(this@ActionAvailability)
                    ) {
                        output.add(DeviceTarget.EXTERNAL_TV_APP)
                    }
                }
            }
            val offerAction: ThirdPartyAction
            var listingLocalActions: Map<CompanionDeviceType, WatchAction> = emptyMap<CompanionDeviceType, WatchAction>()
            var mobileAction: WatchAction? = null
            // Each branch assigns offerAction exactly once, which lets it be a val. With the local
            // target present the offer is available. With the external target present mobileAction
            // is set; otherwise companion devices are resolved. Example: only LOCAL_DEVICE_APP
            // gives an available offer, companion actions and no mobileAction.
            val recActions: Map<Int, WatchAction> = when {
                state.contains(DeviceTarget.LOCAL_DEVICE_APP) && state.contains(DeviceTarget.EXTERNAL_TV_APP) -> {
                    offerAction = ThirdPartyAction(
                        true,
                        actionDetails.thirdPartyModel,
                        ListingTimeDetails(timeService.lastSyncTime, actionDetails.startTime, actionDetails.endTime)
                    )
                    mobileAction = listingActions.listingAction(actionDetails)
                    // All four branches build recActions with identical arguments; only the offer,
                    // mobile and companion values differ between them.
                    this@ActionAvailability.recordingActions.buildActions(actionDetails, entitlementsModel, isRecordingActionsAllowed(this@ActionAvailability), isReplayEligible(this@ActionAvailability), isPremiumLocked)
                }
                state.contains(DeviceTarget.LOCAL_DEVICE_APP) -> {
                    offerAction = ThirdPartyAction(
                        true,
                        actionDetails.thirdPartyModel,
                        ListingTimeDetails(timeService.lastSyncTime, actionDetails.startTime, actionDetails.endTime)
                    )
                    listingLocalActions = listingActions.resolveCompanions(
                        actionDetails,
                        entitlementsModel,
                        timeService.lastSyncTime,
                        isRecordingActionsAllowed(this@ActionAvailability)
                    )
                    this@ActionAvailability.recordingActions.buildActions(actionDetails, entitlementsModel, isRecordingActionsAllowed(this@ActionAvailability), isReplayEligible(this@ActionAvailability), isPremiumLocked)
                }
                state.contains(DeviceTarget.EXTERNAL_TV_APP) -> {
                    offerAction = ThirdPartyAction(
                        false,
                        null,
                        null
                    )
                    mobileAction = listingActions.listingAction(actionDetails)
                    this@ActionAvailability.recordingActions.buildActions(actionDetails, entitlementsModel, isRecordingActionsAllowed(this@ActionAvailability), isReplayEligible(this@ActionAvailability), isPremiumLocked)
                }
                else -> {
                    offerAction = ThirdPartyAction(
                        false,
                        null,
                        null
                    )
                    listingLocalActions = listingActions.resolveCompanions(
                        actionDetails,
                        entitlementsModel,
                        timeService.lastSyncTime,
                        isRecordingActionsAllowed(this@ActionAvailability)
                    )
                    this@ActionAvailability.recordingActions.buildActions(actionDetails, entitlementsModel, isRecordingActionsAllowed(this@ActionAvailability), isReplayEligible(this@ActionAvailability), isPremiumLocked)
                }
            }
            // Store-purchase actions are looked up only when no watch actions were produced; a
            // null lookup result becomes an empty map.
            val watchActions: Map<CompanionDeviceType, WatchAction> = when {
                recActions.isEmpty() -> {
                    this@ActionAvailability.listingActions.getEstActions(actionDetails, entitlementsModel)
                        ?: emptyMap<CompanionDeviceType, WatchAction>()
                }
                else -> {
                    emptyMap<CompanionDeviceType, WatchAction>()
                }
            }

            // These values are computed once here so the long newActions call below reads plain
            // locals.
            val media = buildMediaTarget(this@ActionAvailability)
            val recordingActionsAllowed = isRecordingActionsAllowed(this@ActionAvailability)
            val canWatchNow = canWatch
            val fallbackAction = buildFallbackTarget(this@ActionAvailability, ActionType.LISTING)
            val contentPlayable = isContentPlayable(this@ActionAvailability)

            val shareAction = when {
                // Restricted items and previews or trailers share nothing. In the else branch
                // isRestricted is always false, so ShareAction always receives false for it.
                isRestricted || MediaType.isPreviewOrTrailer(this@ActionAvailability.mediaType) -> null
                else -> ShareAction(this@ActionAvailability.actionDetails.mediaItemDescription?.mediaItemId, this@ActionAvailability.actionDetails.listingId, this@ActionAvailability.mediaType, isAiringNow(), isRestricted)
            }
            val timestampShareEnabled = isTimestampShareEnabled(this@ActionAvailability)

            // The outer gate needs no blackouts and either a recording action, an offer, or a
            // listing for a connected user; && binds tighter than ||. Inside, a media item uses
            // the first rule; otherwise the listing must have started and ended. Both need offline
            // enabled, downloads allowed and an entitled offline model with a license duration
            // above 0. Example: licenseDurationInMillis 0 gives false.
            val isHideContinueWatching: Boolean =
                if (!isInWatchlist && this@ActionAvailability.actionDetails.blackouts.isNullOrEmpty() &&
                    (!isDefaultAction || hasOfferDetails || hasListingId && isHorizonUser)
                ) {
                    if (hasMediaItem && !isRestricted) {
                        !MediaType.isPreviewOrTrailer(mediaType) && progress.isOfflineEnabled && progress.isDownloadAllowed &&
                                entitlementsModel.offline.let { it != null && it.entitled && it.licenseDurationInMillis > 0L }
                    } else {
                        hasListingId && !isNotYetStarted && hasEnded(this@ActionAvailability) && !isRestricted &&
                                !MediaType.isPreviewOrTrailer(mediaType) && progress.isOfflineEnabled && progress.isDownloadAllowed &&
                                entitlementsModel.offline.let { it != null && it.entitled && it.licenseDurationInMillis > 0L }
                    }
                } else {
                    false
                }

            val watchAction = this@ActionAvailability.buildDataAction(actionDetails)

            // Mirrors the flag above for the opposite offline state: offline disabled, downloads
            // allowed, and an offline model present but not entitled. Its outer gate drops the
            // listing-for-connected-user clause.
            val isDownloadUpsell: Boolean =
                if (!isInWatchlist && this@ActionAvailability.actionDetails.blackouts.isNullOrEmpty() &&
                    (!isDefaultAction || hasOfferDetails)
                ) {
                    if (hasMediaItem && !isRestricted) {
                        !MediaType.isPreviewOrTrailer(mediaType) && !progress.isOfflineEnabled && progress.isDownloadAllowed &&
                                entitlementsModel.offline.let { it != null && !it.entitled }
                    } else {
                        hasListingId && !isNotYetStarted && hasEnded(this@ActionAvailability) && !isRestricted &&
                                !MediaType.isPreviewOrTrailer(mediaType) && !progress.isOfflineEnabled && progress.isDownloadAllowed &&
                                entitlementsModel.offline.let { it != null && !it.entitled }
                    }
                } else {
                    false
                }

            val contentPlayableOnTv = isLocalPlayback
            val replayEligible = isReplayEligible(this@ActionAvailability)

            // Stays null unless showsPlayButton; within the branches the first matching id wins.
            var playbackTarget: WatchlistAction? = null
            if (showsPlayButton) {
                val outerDetails = this@ActionAvailability.actionDetails
                val contentId = outerDetails.mediaGroupId
                val contentTitle = outerDetails.mergedId
                if (horizonClient.contentCapabilities.isWatchlistEnabled) {
                    // With watchlist support and local playback, the listing crid is preferred and
                    // the media group id is the fallback, both typed LISTING.
                    if (isLocalPlayback) {
                        val replayListingId = outerDetails.listingCridId
                        if (!replayListingId.isNullOrEmpty()) {
                            playbackTarget = WatchlistAction(replayListingId, ActionType.LISTING, contentTitle)
                        } else if (!contentId.isNullOrEmpty()) {
                            playbackTarget = WatchlistAction(contentId, ActionType.LISTING, contentTitle)
                        }
                    } else {
                        val description = outerDetails.mediaItemDescription
                        if (description != null) {
                            val mediaItemId = description.mediaItemId
                            // Only a non-empty id on a FEATURE_FILM uses the media item id;
                            // otherwise the media group id is used. A null description leaves the
                            // target null.
                            if (mediaItemId.length > 0 && mediaType == MediaType.FEATURE_FILM) {
                                playbackTarget = WatchlistAction(mediaItemId, ActionType.MEDIAITEM, contentTitle)
                            } else if (!contentId.isNullOrEmpty()) {
                                playbackTarget = WatchlistAction(contentId, ActionType.MEDIAITEM, contentTitle)
                            }
                        }
                    }
                } else if (hasMediaItem && !contentId.isNullOrEmpty()) {
                    // Without watchlist support a media item is checked before a listing, and both
                    // use the media group id.
                    playbackTarget = WatchlistAction(contentId, ActionType.MEDIAITEM, contentTitle)
                } else if (hasListingId && !contentId.isNullOrEmpty()) {
                    playbackTarget = WatchlistAction(contentId, ActionType.LISTING, contentTitle)
                }
            }

            // Needs a listing, the channel-level flag, replay available, and
            // featureFlags.isNoOptInSet unset.
            val isDrateRenEnabled = hasListingId && replayAvailability.channelDrateRenEnabled &&
                    isDrateRenAvailable && !featureFlags.isNoOptInSet

            val buyActions = listingActions.getTvodActions(actionDetails, entitlementsModel)

            // The offer-related fields come from the branch chosen above, and
            // isItemAllowedToBeReplayed is the recording-actions gate rather than the offer
            // negation used offline.
            return newActions(
                isOfflineActionAvailable = isHideContinueWatching,
                isOfflinePromoActionAvailable = isDownloadUpsell,
                isLoginActionAvailable = contentPlayableOnTv,
                isItemAllowedToBeReplayed = recordingActionsAllowed,
                isActivateReplayActionAvailable = replayEligible,
                isItemAllowedToBeStartedOver = this@ActionAvailability.showsStartOver,
                isAddToWatchListActionAvailable = this@ActionAvailability.showsPlayButton,
                isShareActionAvailable = contentPlayable,
                isReplayEntitledActionAvailable = isDrateRenEnabled,
                isNoLiveAndNoReplayStreamExists = this@ActionAvailability.isDefaultAction,
                isTimestampShareActionAvailable = timestampShareEnabled,
                watchThirdPartyAppOnExternalDeviceAction = mobileAction,
                isRecordingActionAvailable = canWatchNow,
                recordingAction = fallbackAction,
                infoAction = media,
                shareAction = shareAction,
                watchlistAction = playbackTarget,
                dataAction = watchAction,
                watchActionMap = recActions,
                rentActionMap = buyActions,
                watchOnExternalDeviceActionMap = listingLocalActions,
                estGoToStoreActionMap = watchActions,
                thirdPartyAction = offerAction
            )
        }
    }

    internal inner class RecordingActionMapper : (ActionDetails) -> Actions {
        /**
         * Companion devices are resolved with the recording flag forced to false, and watch
         * actions are built with premium lock false. Replay activation needs a playable recording
         * that is airing now.
         */
        override fun invoke(actionDetails: ActionDetails): Actions =
            newActions(
                isActivateReplayActionAvailable = isPlayableRecording && isAiringNow(),
                infoAction = buildMediaTarget(this@ActionAvailability),
                watchOnExternalDeviceActionMap = listingActions.resolveCompanions(
                    actionDetails,
                    entitlementsModel,
                    timeService.lastSyncTime,
                    false
                ),
                isRecordingActionAvailable = canWatch,
                recordingAction = buildFallbackTarget(this@ActionAvailability, ActionType.RECORDING),
                dataAction = buildDataAction(actionDetails),
                watchActionMap = recordingActions.buildActions(actionDetails, entitlementsModel, isRecordingActionsAllowed(this@ActionAvailability), isReplayEligible(this@ActionAvailability), false),
            )
    }

    /**
     * The helpers take the instance explicitly; since they sit in the nested companion, they can
     * read its private members through that parameter.
     */
    companion object {
        /**
         * Builds the Java Actions by field name; a field left out takes the default of the masked
         * constructor (false, null, an empty map, no third-party offer).
         */
        private fun newActions(
            isOfflineActionAvailable: Boolean = false,
            isOfflinePromoActionAvailable: Boolean = false,
            isLoginActionAvailable: Boolean = false,
            isItemAllowedToBeReplayed: Boolean = false,
            isActivateReplayActionAvailable: Boolean = false,
            isItemAllowedToBeStartedOver: Boolean = false,
            isReminderActionAvailable: Boolean = false,
            isAddToWatchListActionAvailable: Boolean = false,
            isShareActionAvailable: Boolean = false,
            isReplayEntitledActionAvailable: Boolean = false,
            isNoLiveAndNoReplayStreamExists: Boolean = false,
            isTimestampShareActionAvailable: Boolean = false,
            watchThirdPartyAppOnExternalDeviceAction: WatchAction? = null,
            isRecordingActionAvailable: Boolean = false,
            recordingAction: Action? = null,
            infoAction: Action? = null,
            shareAction: ShareAction? = null,
            watchlistAction: WatchlistAction? = null,
            dataAction: WatchAction? = null,
            watchActionMap: Map<Int, WatchAction> = emptyMap(),
            watchMovieActionMap: Map<CompanionDeviceType, WatchAction> = emptyMap(),
            rentActionMap: Map<CompanionDeviceType, WatchAction> = emptyMap(),
            watchOnExternalDeviceActionMap: Map<CompanionDeviceType, WatchAction> = emptyMap(),
            estGoToStoreActionMap: Map<CompanionDeviceType, WatchAction> = emptyMap(),
            thirdPartyAction: ThirdPartyAction = ThirdPartyAction(false, null, null)
        ): Actions = Actions(
            isOfflineActionAvailable,
            isOfflinePromoActionAvailable,
            isLoginActionAvailable,
            isItemAllowedToBeReplayed,
            isActivateReplayActionAvailable,
            isItemAllowedToBeStartedOver,
            isReminderActionAvailable,
            isAddToWatchListActionAvailable,
            isShareActionAvailable,
            isReplayEntitledActionAvailable,
            isNoLiveAndNoReplayStreamExists,
            isTimestampShareActionAvailable,
            watchThirdPartyAppOnExternalDeviceAction,
            isRecordingActionAvailable,
            recordingAction,
            infoAction,
            shareAction,
            watchlistAction,
            dataAction,
            watchActionMap,
            watchMovieActionMap,
            rentActionMap,
            watchOnExternalDeviceActionMap,
            estGoToStoreActionMap,
            thirdPartyAction
        )

        /**
         * Evaluated per call through timeService.isAfterNow on the end time, not cached like the
         * constructor flags.
         */
        private fun hasEnded(c: ActionAvailability): Boolean = c.timeService.isAfterNow(c.timeDetails.endTime)
        /**
         * Used for the share flag in every branch of buildState that sets it.
         */
        private fun isContentPlayable(c: ActionAvailability): Boolean = !c.isRestricted && !MediaType.isPreviewOrTrailer(c.mediaType)
        /**
         * Same checks as isContentPlayable, plus the TimestampShare feature switch, which is read
         * last only when the cheaper checks pass.
         */
        private fun isTimestampShareEnabled(c: ActionAvailability): Boolean = !c.isRestricted && !MediaType.isPreviewOrTrailer(c.mediaType) && FeatureLoader.getFeature(TimestampShare::class.java).isEnabled
        /**
         * The cheap flags come first, so isReplayPlayable is called only when all of them hold. An
         * attached offer always makes the item ineligible.
         */
        private fun isReplayEligible(c: ActionAvailability): Boolean =
            c.hasListingId && !c.isRestricted && (!c.isDefaultAction || c.isHorizonUser) && !c.hasOfferDetails && c.isDrateRenAvailable &&
                    (c.showsRecordSeries || c.isHorizonUser) &&
                    c.player.isReplayPlayable(c.timeDetails, c.replayAvailability, c.allowsRestart, c.tvEntitlements.isEntitled)
        /**
         * Combines the settings expiry flag with the per-call replay policy result.
         */
        private fun isRecordingActionsAllowed(c: ActionAvailability): Boolean = !c.settings.isExpired && c.isReplayAllowedNow()
        private fun buildMediaTarget(c: ActionAvailability): Action? {
            val details = c.actionDetails
            // An empty network id falls through to the local id. Example: ndvr "", ldvr "L1" gives
            // "L1"; ndvr "N1" gives "N1" even if ldvr is set.
            val recordingId = details.ndvrRecordingId?.takeIf { it.isNotEmpty() } ?: details.ldvrRecordingId
            val mediaId = details.mediaItemDescription?.mediaItemId
            // A recording wins unless the item is explicitly a LISTING; a null action type still
            // takes this path.
            return if (c.hasRecordingId && recordingId != null && c.actionDetails.actionType != ActionType.LISTING) {
                Action(recordingId, ActionType.RECORDING)
            } else {
                // Next comes the listing id, then the media item id; with none of them the result
                // is null.
                if (c.hasListingId && c.actionDetails.listingId != null) {
                    Action(c.actionDetails.listingId, ActionType.LISTING)
                } else {
                    mediaId?.let { Action(it, ActionType.MEDIAITEM) }
                }
            }
        }

        private fun buildFallbackTarget(c: ActionAvailability, actionType: ActionType): Action? {
            // A subscribed user whose item is not go-playable and whose raw status equals the
            // undefined key gets no fallback, whatever canWatch says.
            val canWatch = if (c.settings.isSubscribed && !c.actionDetails.isGoPlayable &&
                c.actionDetails.recordingStatus == RecordingState.UNDEFINED.stringKey
            ) {
                false
            } else {
                c.canWatch
            }
            if (canWatch) {
                val fallbackRecordingId = c.actionDetails.ndvrRecordingId
                val fallbackListingId = c.actionDetails.listingId
                // A RECORDING fallback uses only the network recording id; an item with only a
                // local recording id gets null.
                if (actionType == ActionType.RECORDING && !fallbackRecordingId.isNullOrEmpty()) {
                    return Action(fallbackRecordingId, actionType)
                }
                // A LISTING fallback needs a non-empty listing id; any other action type falls
                // through.
                if (actionType == ActionType.LISTING && !fallbackListingId.isNullOrEmpty()) {
                    return Action(fallbackListingId, actionType)
                }
            }
            // Reached when watching is not allowed, when the id for the requested type is missing,
            // or when the type is neither RECORDING nor LISTING.
            return null
        }
    }

    /**
     * Markers collected by the two offer-aware mappers to choose which offer and companion entries
     * are built.
     */
    enum class DeviceTarget {
        /**
         * Added when the offer streams through an external app or replay is not currently allowed;
         * it makes the third-party offer available.
         */
        LOCAL_DEVICE_APP,
        /**
         * Added for an ended APP-source replay that is currently allowed; in ActionMapper it sets
         * the mobile listing action.
         */
        EXTERNAL_TV_APP
    }
}
