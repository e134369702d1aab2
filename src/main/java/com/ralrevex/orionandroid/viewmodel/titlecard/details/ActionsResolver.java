/*
 * Decides which title-card actions a user may see for one item, such as watch, watch on TV,
 * replay, start over, record, reminder, watch list, offline, rent, share and info. The constructor
 * reads item details, entitlements, permissions, boxes, server time and HorizonConfig once and
 * stores the results as final boolean fields. buildActions then checks the cases in a fixed order
 * (guest, blacked out, unknown item, recording, known content) and passes each flag to the
 * supplied builder, whose build() produces the Actions result. The protected predicates combine
 * those fields with a few live lookups, such as the connected companion device, visible cast
 * devices and box status, so a subclass can override a single decision.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.cast.ICastProvider;
import com.ralrevex.orionandroid.companion.ICompanionDeviceController;
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider;
import com.ralrevex.orionandroid.componentprovider.offline.IOfflineAvailabilityController;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.Action;
import com.ralrevex.orionandroid.interfaces.titlecard.IActionDetails;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.tracking.utils.TimeRangeCheckerKt;
import com.ralrevex.orionandroid.utils.RootUtils;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;

import java.util.List;

import static com.ralrevex.orionandroid.extensions.util.StringUtil.isEmpty;
import static com.ralrevex.orionandroid.extensions.util.StringUtil.isNotEmpty;
import static com.ralrevex.orionandroid.interfaces.titlecard.ActionParamsItemType.LISTING;
import static com.ralrevex.orionandroid.interfaces.titlecard.ActionParamsItemType.MEDIAITEM;
import static com.ralrevex.orionandroid.interfaces.titlecard.ActionParamsItemType.RECORDING;
import static com.ralrevex.orionandroid.model.model.MediaType.isPreviewOrTrailer;
import static com.ralrevex.orionandroid.tracking.utils.TimeRangeCheckerKt.isFuture;
import static com.ralrevex.orionandroid.tracking.utils.TimeRangeCheckerKt.isLive;

/**
 * Generic over the concrete builder type and the Actions it produces. The constructor is
 * package-private, so subclasses must live in this package.
 */
@SuppressWarnings({"PMD.ExcessiveClassLength", "PMD.TooManyMethods"})
public abstract class ActionsResolver<Builder extends IActionsBuilder, Actions> {

	private final IActionDetails actionDetails;
	private final IChromeCastSupports chromeCastSupports;

	@NonNull
	private final IEntitlementsModel entitlementsModel;
	// Snapshot flags set once in the constructor. Every predicate reads them, so they describe the
	// item as it was when the resolver was created.
	private final boolean entitled;
	private final boolean started;
	private final boolean past;
	private final boolean live;
	private final boolean hasListingId;
	private final boolean hasMediaItemId;
	private final boolean hasLdvrRecordingId;
	// Set only when an nDVR id exists and no lDVR id does, so this flag and hasLdvrRecordingId are
	// never both true.
	private final boolean hasNdvrRecording;
	private final IPermissionManager permissionManager;
	final boolean hasVideoStream;
	final boolean hasLiveStream;
	private final boolean drateRenEntitled;
	private final boolean drateRenDisabled;
	private final boolean backOffice;
	private final boolean playableRecording;
	private final boolean hasPrimaryBox;
	private final boolean hasAnyBox;
	// Combined box and timing test, used by every watch-on-TV path.
	private final boolean watchOnTvEligible;
	private final boolean ndvrActionAllowed;
	private final boolean rentAvailable;
	private final boolean blackedOut;
	private final boolean dayPassExpired;
	private final boolean pelveZoChannel;
	private final boolean pelveZoPurchaseUnavailable;
	private final boolean thirdPartyChannel;
	private final boolean replayAvailable;
	private final boolean rooted;


	protected final boolean mIsAdult;
	protected final HorizonConfig mHorizonConfig;

	// Field order matters here: entitlementsModel is replaced before entitled reads it, and
	// hasLdvrRecordingId is assigned before hasNdvrRecording uses it.
	ActionsResolver(IActionDetails actionDetails, IEntitlementsModel entitlementsModel) {
		this.actionDetails = actionDetails;
		// A null entitlements model is swapped for the not-entitled model, so later calls on
		// entitlementsModel never dereference null.
		this.entitlementsModel = entitlementsModel == null ? IEntitlementsModel.Factory.getNotEntitledModel() : entitlementsModel;
		this.chromeCastSupports = actionDetails.getChromeCastSupports();
		this.permissionManager = IPermissionManager.Impl.get();
		this.drateRenDisabled = isDrateRenDisabled(actionDetails);
		this.mIsAdult = actionDetails.isAdult();
		this.thirdPartyChannel = actionDetails.isThirdPartyChannel();

		this.hasListingId = isNotEmpty(actionDetails.getListingId());
		this.hasMediaItemId = isNotEmpty(actionDetails.getMediaItemId());
		this.hasLdvrRecordingId = isNotEmpty(actionDetails.getLdvrRecordingId());
		this.hasNdvrRecording = isNotEmpty(actionDetails.getNdvrRecordingId()) && !hasLdvrRecordingId;
		this.mHorizonConfig = HorizonConfig.getInstance();
		this.entitled = this.entitlementsModel.isEntitled();
		// started means the start time is not in the future, so it is true for both live and past
		// items.
		this.started = !isFuture(actionDetails.getStartTime());

		this.past = isPastEndTime(actionDetails);
		this.live = isLive(actionDetails.getStartTime(), actionDetails.getEndTime());
		final boolean hasRecordingsPermission = permissionManager.hasPermissions("recordings");
		final boolean hasLegacyBoxPermission = permissionManager.hasPermissions("legacyBoxCustomer");
		// A stream counts only if the item has started or has a media item or recording id. A
		// future listing with just a listing id gets neither stream flag.
		boolean availableRecordingItem = hasMediaItemId || hasNdvrRecording || started || hasLdvrRecordingId;
		replayAvailable = actionDetails.isReplayAvailable() && mHorizonConfig.isReplayEnabled();
		// When replay is available, the plain video stream no longer counts toward hasLiveStream,
		// which then depends on the live stream URL alone.
		final boolean liveStreamExist = !replayAvailable && isNotEmpty(actionDetails.getVideoStream());
		hasLiveStream = (isNotEmpty(actionDetails.getLiveVideoStream()) || liveStreamExist) && availableRecordingItem;
		hasVideoStream = isNotEmpty(actionDetails.getVideoStream()) && availableRecordingItem;
		drateRenEntitled = mHorizonConfig.isDrateRenEntitled();
		backOffice = mHorizonConfig.isBackOffice();
		playableRecording = hasRecordingsPermission && RecordingState.isPlayableState(this.actionDetails.getRecordingStatus());
		final IBoxProvider boxProvider = IBoxProvider.Impl.get();
		hasPrimaryBox = boxProvider.hasBox(1, 1);
		hasAnyBox = boxProvider.hasBox(0);
		boolean hasNonPrimaryBox = boxProvider.hasBox(1, 0);
		List<RemoteDeviceModel> allPrimaryBoxes = boxProvider.getBoxes(0, "EOS", 3);
		// True when the query without the "EOS" filter returns more boxes than the "EOS" query.
		// For example, 3 boxes against 2 gives 1 > 0, which is true.
		boolean hasSecondaryBox = boxProvider.getBoxes(0, 0, 3).size() - allPrimaryBoxes.size() > 0;
		// more than five minutes left before the end of the broadcast
		boolean isPlaybackTimeToRecordingEnoughToCreateStartOver =
				hasRecordingsPermission || actionDetails.getEndTime() - IServerTime.Impl.get().getServerTime() > 300000L;
		// An UNDEFINED recording status means nothing is recorded yet. In that case nDVR actions
		// need station entitlement.
		final RecordingState recordingState = RecordingState.resolveBy(this.actionDetails.getRecordingStatus());
		final boolean recordingIsNotDefined = recordingState == RecordingState.UNDEFINED;
		final boolean allowCreatingNdvrRecordingForRecorded = !recordingIsNotDefined || this.entitlementsModel.isStationEntitled();
		// With recordings permission the time test is skipped. Otherwise 6 minutes left passes
		// (360000 > 300000) and 4 minutes fails. The last clause also lets legacy-box customers
		// with a non-EOS box through.
		ndvrActionAllowed = allowCreatingNdvrRecordingForRecorded && isPlaybackTimeToRecordingEnoughToCreateStartOver
				&& (hasRecordingsPermission || (hasLegacyBoxPermission && hasSecondaryBox));
		// Renting needs all four conditions: the "rented" permission, rentable content, an
		// available box and an OBO user.
		rentAvailable = IPermissionManager.Impl.get().hasPermissions("rented") && actionDetails.isRentContentAvailable()
				&& boxProvider.hasAvailableBoxes() && HorizonConfig.getInstance().isOboUser();
		final String blackouts = actionDetails.getBlackouts();
		// A null blackout string means not blacked out. The check is a substring match on "Orion".
		blackedOut = blackouts != null && blackouts.contains("Orion");
		dayPassExpired = actionDetails.isDayPassExpired();
		pelveZoChannel = actionDetails.isPelveZoChannel();
		// True when purchases are switched off in config or the day pass has not expired. Watch
		// paths for that channel type use it as a gate.
		pelveZoPurchaseUnavailable = !mHorizonConfig.isPelveZoPurchasesAvailable() || !actionDetails.isDayPassExpired();
		// && binds tighter than ||, so this is eligible either with a primary box on a past item
		// with replay, or with a non-primary box on an item that is not past.
		watchOnTvEligible = hasPrimaryBox && past && replayAvailable || hasNonPrimaryBox && !past;
		rooted = RootUtils.isRootedWithoutIgnoreKey();
	}

	// Each early return hands the builder only the flags set so far. Branch order decides which
	// rules win, for example a blackout overrides recording and known-content logic.
	@SuppressWarnings("unchecked")
	final Actions buildActions(IActionsBuilder<Builder, Actions> actionsBuilder) {
		if (!mHorizonConfig.isLoggedIn()) {
			// ACTIONS AVAILABLE ONLY FOR GUESTS
			final boolean isThirdPartyAvailable = isThirdPartyAvailable();
			// Guests see either login or third-party access, never both.
			actionsBuilder.setLoginActionAvailable(!isThirdPartyAvailable)
					.setThirdPartyAvailable(isThirdPartyAvailable)
					.setShareActionAvailable(isShareActionAvailable());

			return actionsBuilder.build();
		}
		// Share is set before the branches so the blackout and unknown-item paths keep it. The
		// recording path later forces it to false.
		actionsBuilder.setShareActionAvailable(isShareActionAvailable());
		// While blacked out, watch on TV is the only action considered, and only for a
		// non-third-party listing with replay.
		if (blackedOut) {
			if (!thirdPartyChannel && hasListingId && replayAvailable) {
				boolean isWatchOnTvAvailable = watchOnTvEligible && started;
				if (pelveZoChannel) {
					// Same day-pass gate as the one used in isWatchOnTvActionAvailable.
					isWatchOnTvAvailable = (!mHorizonConfig.isPelveZoPurchasesAvailable() || !dayPassExpired) && isWatchOnTvAvailable;
				}
				actionsBuilder.setWatchOnTvActionAvailable(isWatchOnTvAvailable);
			}
			return actionsBuilder.build();
		}
		// With none of the four ids there is nothing to act on, so only share is returned.
		if (!(hasListingId || hasMediaItemId || hasNdvrRecording || hasLdvrRecordingId)) {
			// ACTIONS AVAILABLE ONLY FOR UNKNOWN CONTENT
			new StringBuilder("Unknown item ").append(actionDetails);
			return actionsBuilder.build();
		}
		if (hasNdvrRecording || hasLdvrRecordingId) {
			boolean hasBox = hasAnyBox && playableRecording;
			if (hasLdvrRecordingId) {
				// An lDVR recording also needs its restriction model to be entitled before it can
				// be sent to a TV.
				actionsBuilder.setWatchOnTvActionAvailable(actionDetails.getRecordingRestrictionModel().isEntitled() && isWatchOnTvAvailable(hasBox));
			} else {
				actionsBuilder.setWatchOnTvActionAvailable(isWatchOnTvAvailable(hasBox));
			}
			actionsBuilder.setWatchActionAvailable(!isDrateRenDisabled(actionDetails) && isWatchActionAvailable());
			actionsBuilder.setRecordingAction(getRecordingAction());
			// Start over on a recording needs a playable recording of an item that is airing now.
			actionsBuilder.setStartOverActionAvailable(playableRecording && live);
			actionsBuilder.setShareActionAvailable(false);
			actionsBuilder.setAddToWatchListActionAvailable(false);
			actionsBuilder.setInfoAction(getInfoAction());

			return actionsBuilder.build();
		}
		// ACTIONS AVAILABLE ONLY FOR KNOWN CONTENT
		final boolean replayEnabled = isReplayEnabled(actionDetails);
		// Offline promo needs a device that is not rooted, a stream or a third-party channel, and
		// either a non-adult media item or a started, past, non-adult listing.
		// isOfflinePromoAvailable must also pass.
		actionsBuilder
				.setActivateReplayActionAvailable(isActivateReplayActionAvailable())
				.setNoLiveAndNoReplayStreamExists(hasNoStream())
				.setOfflineActionAvailable(isOfflineActionAvailable())
				.setOfflinePromoActionAvailable(!rooted && (!hasNoStream() || thirdPartyChannel)
						&& (hasMediaItemId && !mIsAdult || hasListingId && started && past && !mIsAdult)
						&& isOfflinePromoAvailable(entitlementsModel, actionDetails))
				.setWatchActionAvailable(!isDrateRenDisabled(actionDetails) && isWatchActionAvailable())
				.setReplayActionAvailable(isReplayActionAvailable())
				.setStartOverActionAvailable(isStartOverActionAvailable())
				.setRecordingAction(getRecordingAction())
				.setReminderActionAvailable(isReminderActionAvailable())
				.setAddToWatchListActionAvailable(isAddToWatchListActionAvailable())
				.setWatchOnTvActionAvailable(!replayEnabled && isWatchOnTvActionAvailable())
				.setWatchOnExternalTvAppActionAvailable(replayEnabled)
				.setReplayEntitledActionAvailable(isReplayEntitledActionAvailable())
				.setThirdPartyAvailable(isThirdPartyAvailable())
				.setInfoAction(getInfoAction())
				.setRentActionAvailable(isRentActionAvailable());

		return actionsBuilder.build();
	}

	// Chooses the info target in priority order: any recording, then a listing, then a media item.
	private Action getInfoAction() {
		return hasNdvrRecording || hasLdvrRecordingId ? new Action(actionDetails.getNdvrRecordingId(), RECORDING) :
				hasListingId ? new Action(actionDetails.getListingId(), LISTING) : new Action(actionDetails.getMediaItemId(), MEDIAITEM);
	}

	// A recording goes to a TV when replay-on-mobile rules do not forbid it, and either a box can
	// play it or the general watch-on-TV test passes.
	private boolean isWatchOnTvAvailable(boolean hasBox) {
		return !isReplayEnabled(actionDetails) && (hasBox || isWatchOnTvActionAvailable());
	}

	private boolean hasNoStream() {
		return !hasLiveStream && !hasVideoStream;
	}

	// Available only for ended listings where config asks for a replay opt-in flow and replay is
	// available.
	@SuppressWarnings("PMD.SimplifyBooleanReturns")
	protected boolean isActivateReplayActionAvailable() {
		if (hasNoStream() && !thirdPartyChannel) {
			return false;
		}
		if (hasListingId && past) {
			return mHorizonConfig.isReplayOptInFlowNeeded() && replayAvailable;
		}
		return false;
	}

	@SuppressWarnings({"PMD.CyclomaticComplexity", "SimplifyBooleanReturns"})
	protected boolean isOfflineActionAvailable() {
		if (rooted) {
			return false;
		}
		// No stream blocks downloads unless the channel is third-party or the item is a listing
		// with back office enabled.
		if (hasNoStream() 
		        && !thirdPartyChannel 
		        && !(hasListingId && backOffice)) {
			return false;
		}
		// The media item path returns before the listing path, so an item with both ids follows
		// the VOD rules.
		if (hasMediaItemId && !mIsAdult) {
			if (isPreviewOrTrailer(actionDetails.getMediaType())) {
				return false;
			}
			final IOfflineAvailabilityController availabilityController = IOfflineAvailabilityController.Impl.get();
			final boolean isOfflineModeVodEnabled = availabilityController.isUserHasSubscription() && availabilityController.isDownloadsEnabledInCountry();
			// Needs a subscription, downloads enabled in the country and a usable offline
			// entitlement.
			return isOfflineModeVodEnabled && isOfflineDownloadable(entitlementsModel);
		}
		if (hasListingId && started && past && !mIsAdult) {
			if (rooted || isPreviewOrTrailer(actionDetails.getMediaType())) {
				return false;
			}
			final IOfflineAvailabilityController availabilityController = IOfflineAvailabilityController.Impl.get();
			final boolean isOfflineModeTveEnabled = availabilityController.isUserHasSubscription() && availabilityController.isDownloadsEnabledInCountry();
			return isOfflineModeTveEnabled && isOfflineDownloadable(entitlementsModel);
		}
		return false;
	}

	// Both conditions must hold: the programme has ended and the item disables this on mobile.
	private static boolean isDrateRenDisabled(IActionDetails itemDetails) {
		return isPastEndTime(itemDetails) && itemDetails.isDrateRenDisabledOnMobileClient();
	}

	// isEpisode accumulates the answer. Later steps overwrite earlier ones, so the media item and
	// recording rules take precedence over the listing rules.
	@SuppressWarnings("PMD.CyclomaticComplexity")
	protected boolean isWatchActionAvailable() {
		final ICompanionDeviceModel connectedDevice = ICompanionDeviceController.Impl.get().getConnectedDevice();
		// A connected Chromecast hides local Watch entirely. Casting is handled by
		// isWatchOnTvActionAvailable.
		final boolean isChromeCastConnected = connectedDevice != null && connectedDevice.getDeviceType().equals("Chromecast");
		if (isChromeCastConnected) {
			return false;
		}
		if (hasNoStream() && !thirdPartyChannel && !(hasListingId && backOffice)) {
			return false;
		}
		boolean isEpisode = false;
		if (hasListingId && started) {
			if (!past) {
				// For a live listing, watching needs either a live stream plus station entitlement
				// or entitlement plus a video stream or back office.
				isEpisode = !mIsAdult && (hasLiveStream && entitlementsModel.isStationEntitled() || entitled && (hasVideoStream || backOffice));
				if (pelveZoChannel) {
					isEpisode = pelveZoPurchaseUnavailable && isEpisode;
				}
			}
			if (past && !mIsAdult) {
				// Past listings are checked by permission: "ndvr" first, then "ldvr", then replay
				// alone. Without replay, the first two fall back to the recording.
				if (IPermissionManager.Impl.get().hasPermissions("ndvr")) {
					isEpisode = ((entitled && replayAvailable) || (!replayAvailable && playableRecording))
							&& (hasVideoStream || backOffice);
				} else if (IPermissionManager.Impl.get().hasPermissions("ldvr")) {
					isEpisode = ((entitled && replayAvailable) || (!replayAvailable && isNdvrEntitled())) && (hasVideoStream || backOffice);
				} else {
					isEpisode = entitled && replayAvailable && (hasVideoStream || backOffice);
				}
			}
		}
		// A pelveZo listing with an expired day pass is blocked for users without that
		// entitlement.
		if (hasListingId && pelveZoChannel && !mHorizonConfig.isPelveZoEntitledUser() && dayPassExpired) {
			isEpisode = false;
		}
		if (hasMediaItemId && !mIsAdult) {
			final boolean isTvod = VodType.TVOD == actionDetails.getVodType();
			if (HorizonConfig.getInstance().isOboUser()) {
				// OBO users may also watch a TVOD title that was purchased and is rentable. Other
				// users never watch TVOD here.
				isEpisode = entitled || isTvod && entitlementsModel.isPurchaseEntitled() && rentAvailable;
			} else {
				isEpisode = isTvod ? false : entitled;
			}
		}
		// Recording ids override everything computed above, and the lDVR rule is applied last.
		isEpisode = hasNdvrRecording ? playableRecording : isEpisode;
		isEpisode = hasLdvrRecordingId ? isNdvrEntitled() : isEpisode;
		return !thirdPartyChannel && isEpisode;
	}

	// The recording must be playable, entitled, and not restricted to the box.
	private boolean isNdvrEntitled() {
		final RecordingRestrictionModel restrictionModel = actionDetails.getRecordingRestrictionModel();
		return playableRecording && restrictionModel.isEntitled() && !restrictionModel.isBoxOnly();
	}

	protected boolean isReplayActionAvailable() {
		if (hasNoStream() && !thirdPartyChannel) {
			return false;
		}
		if (hasListingId && started) {
			// Replay applies only to ended, non-adult listings with replay available.
			return past && !mIsAdult && replayAvailable;
		}
		return false;
	}


	// Start over needs a listing that is airing, a station start-over entitlement, and a start
	// time inside both the station window and the customer contract.
	protected boolean isStartOverActionAvailable() {
		if (hasListingId && started && !past) {
			if (hasNoStream() && !backOffice && !thirdPartyChannel) {
				return false;
			}
			final long broadCastTime = actionDetails.getStartTime();
			final boolean isStationReplayEntitled = !mIsAdult && replayAvailable && actionDetails.isStationStartoverEntitled();
			if (isStationReplayEntitled && (hasVideoStream || backOffice)) {
				// Example: server time 10,000,000 with an availability of 3,600,000 requires a
				// start time of at least 6,400,000.
				final boolean availableWithinTimeFrame = broadCastTime >= IServerTime.Impl.get().getServerTime() - actionDetails.getStationStartOverAvailability();
				return availableWithinTimeFrame && isAvailableWithContract(mHorizonConfig.getSession(), broadCastTime);
			}
			return false;
		}
		return false;
	}

	// A missing session or customer hides start over.
	private static boolean isAvailableWithContract(WebSession session, long broadCastTime) {
		return session != null && session.getCustomer() != null
				&& broadCastTime >= session.getCustomer().getDrateRenMinimumBroadcastTime();
	}

	// Optional lDVR box gate first, then the nDVR rules if the user has recordings permission,
	// otherwise the box-based rules. Items without a listing are never recordable.
	@SuppressWarnings({"PMD.TooManyMethods", "PMD.CyclomaticComplexity", "PMD.NPathComplexity"})
	protected boolean isRecordingActionAvailable() {
		final boolean recordingActionAvailable;
		if (hasListingId) {
			if (permissionManager.hasPermissions("ldvr")) {
				final IBoxProvider boxProvider = IBoxProvider.Impl.get();
				final List<RemoteDeviceModel> remoteDeviceModels = boxProvider.getBoxes(0, 0, "EOS", 4);
				boolean isBoxAvailable = false;
				if (!remoteDeviceModels.isEmpty()) {
					isBoxAvailable = true;
					// Only the first returned box's status is checked. An offline box limits
					// recording to certain existing recording states.
					final String boxStatus = boxProvider.getBoxStatus("EOS", remoteDeviceModels.get(0).getId());
					if ("OFFLINE".equals(boxStatus) || "OFFLINE_NETWORK_STANDBY".equals(boxStatus)) {
						// hasSeries is true for every media type other than EPISODE.
						final boolean hasSeries = actionDetails.getMediaType() != MediaType.EPISODE;
						final String dvrSource = actionDetails.getDvrSource();
						final String dvrType = actionDetails.getDvrType();
						final RecordingState recordingState = RecordingState.resolveBy(actionDetails.getRecordingStatus());
						// isEnded is true while the end time is still ahead of server time.
						final boolean isEnded = actionDetails.getEndTime() > IServerTime.Impl.get().getServerTime();
						final boolean isPartiallyRecoverableLiveRecording = recordingState == RecordingState.PARTIALLY_RECORDED && isEnded;
						final boolean isUndefinedRecordingState = recordingState == RecordingState.UNDEFINED;
						final boolean isSingleSeriesNotRecorded = "single".equals(dvrSource) && "single".equals(dvrType);
						final boolean isSingleSeriesShowSource = "single".equals(dvrType) && "show".equals(dvrSource);
						final boolean isSeriesNotPartiallyRecordedLiveRecording = "single".equals(dvrSource)
								&& (recordingState == RecordingState.RECORDED || recordingState == RecordingState.PARTIALLY_RECORDED
										|| recordingState == RecordingState.FAILED);
						final boolean notBox1Recording = isUndefinedRecordingState || isPartiallyRecoverableLiveRecording;
						final boolean singleRecordingAllowed = isUndefinedRecordingState || isSingleSeriesNotRecorded
								|| isSeriesNotPartiallyRecordedLiveRecording
								|| isPartiallyRecoverableLiveRecording && isSingleSeriesShowSource;
						// Non-episodes need an undefined or live partial recording. Episodes use
						// the broader single-recording rules.
						isBoxAvailable = hasSeries ? notBox1Recording : singleRecordingAllowed;
					}
				}
				if (!isBoxAvailable) {
					return false;
				}
			}

			if (permissionManager.hasPermissions("recordings")) {
				final RecordingAccess recordingAccess = new RecordingAccess();
				// isUnDefinedRecordingState is true when the resolved state is anything other than
				// UNDEFINED.
				final boolean isUnDefinedRecordingState = RecordingState.resolveBy(actionDetails.getRecordingStatus()) != RecordingState.UNDEFINED;
				if (entitlementsModel.isStationEntitled() || isUnDefinedRecordingState) {
					if (hasNoStream() && !thirdPartyChannel) {
						// With no stream, an ended item is recordable only if a recording state
						// exists. Otherwise it needs a station service id and ndvrActionAllowed.
						recordingActionAvailable = past ? isUnDefinedRecordingState : isNotEmpty(actionDetails.getStationServiceId()) && ndvrActionAllowed;
					} else {
						recordingActionAvailable = started && !past ? isNotEmpty(actionDetails.getStationServiceId()) && ndvrActionAllowed : isUnDefinedRecordingState;
					}
				} else {
					recordingActionAvailable = false;
				}
			} else {
				final BoxAccess boxAccess = new BoxAccess();
				if (hasNoStream() && !thirdPartyChannel) {
					// Without recordings permission, a past item relies on an existing recording
					// state, and a current one on ndvrActionAllowed.
					recordingActionAvailable = past ? RecordingState.resolveBy(actionDetails.getRecordingStatus()) != RecordingState.UNDEFINED : ndvrActionAllowed;
				} else {
					recordingActionAvailable = started && !past && ndvrActionAllowed;
				}
			}

		} else {
			recordingActionAvailable = false;
		}

		if (!recordingActionAvailable) {
			return false;
		}

		return true;
	}

	// Reminders are offered only for non-adult listings that have not started and have no stream.
	protected boolean isReminderActionAvailable() {
		if (hasNoStream() && !thirdPartyChannel) {
			if (hasListingId && !past) {
				return !started && !mIsAdult;
			}
		}
		return false;
	}

	// With no stream, future listings with replay or non-adult media items qualify. With a stream,
	// a started listing needs replay.
	protected boolean isAddToWatchListActionAvailable() {
		if (hasNoStream() && !thirdPartyChannel) {
			if (hasListingId && replayAvailable) {
				return !mIsAdult && !started;
			} else if (hasMediaItemId) {
				return !mIsAdult;
			}
		} else if (hasListingId && started) {
			return replayAvailable && !mIsAdult;
		} else {
			return hasMediaItemId && !mIsAdult;
		}
		return false;
	}

	// A per-item mobile replay flag, when present, takes precedence over drateRenDisabled. Both
	// cases need an EOS box.
	private boolean isReplayEnabled(@NonNull IActionDetails itemDetails) {
		Boolean replayEnabledOnMobileClient = itemDetails.getReplayEnabledOnMobileClient();
		boolean hasEosBox = hasEosBox();
		// Example: a FALSE flag with an EOS box gives true. A TRUE flag gives false whatever
		// drateRenDisabled is.
		if (replayEnabledOnMobileClient != null) {
			return hasEosBox && !replayEnabledOnMobileClient;
		}
		return drateRenDisabled && hasEosBox;
	}

	// With no stream the item can only go to a box. With a stream, Chromecast or a box may play
	// it.
	@SuppressWarnings({"PMD.CyclomaticComplexity", "PMD.NPathComplexity", "PMD.StdCyclomaticComplexity", "PMD.ModifiedCyclomaticComplexity"})
	protected boolean isWatchOnTvActionAvailable() {
		boolean watchOnTvAvailable = false;
		if (hasNoStream() && !thirdPartyChannel) {
			if (hasListingId) {
				// TV DEVICES
				if (live) {
					// A live listing uses box eligibility, gated by the day pass on pelveZo
					// channels.
					watchOnTvAvailable = watchOnTvEligible;
					if (pelveZoChannel) {
						watchOnTvAvailable = (!mHorizonConfig.isPelveZoPurchasesAvailable() || !dayPassExpired) && watchOnTvAvailable;
					}
				} else if (started && replayAvailable && isNotEmpty(actionDetails.getListingCridId())) {
					watchOnTvAvailable = watchOnTvEligible;
					if (pelveZoChannel) {
						watchOnTvAvailable = (!mHorizonConfig.isPelveZoPurchasesAvailable() || !dayPassExpired) && watchOnTvAvailable;
					}
				}
			} else if (hasMediaItemId) {
				watchOnTvAvailable = entitled && hasPrimaryBox;
			}
		} else {
			// CHROMECAST DEVICES
			boolean hasChromecastDevices = ICastProvider.Impl.get().hasVisibleDevices();
			final ICompanionDeviceModel companionDeviceModel = ICompanionDeviceController.Impl.get().getConnectedDevice();
			final boolean isChromecastConnected = companionDeviceModel != null && companionDeviceModel.getDeviceType().equals("Chromecast");
			if (hasListingId && started) {
				boolean watchOnPastChromecast = false;
				if (!past) {
					watchOnPastChromecast = hasChromecastDevices && chromeCastSupports.isLinearSupported() && !mIsAdult;
				}
				if (past) {
					boolean isTveEntitled = entitled && replayAvailable && chromeCastSupports.isReplaySupported();
					boolean isNdvrEntitled = !replayAvailable && playableRecording && chromeCastSupports.isNdvrSupported();
					watchOnPastChromecast = (isTveEntitled || isNdvrEntitled) && hasChromecastDevices && !mIsAdult;
				}
				// A connected Chromecast that cannot play this item hides the action, even if a
				// box could.
				if (isChromecastConnected && !watchOnPastChromecast) {
					return false;
				}
				// Box eligibility joins casting here. For past items it also needs a listing CRID.
				watchOnPastChromecast = watchOnTvEligible && (!past || !isEmpty(actionDetails.getListingCridId())) || watchOnPastChromecast;
				if (pelveZoChannel) {
					watchOnTvAvailable = pelveZoPurchaseUnavailable && watchOnPastChromecast;
				} else {
					watchOnTvAvailable = watchOnPastChromecast;
				}
			} else if (hasMediaItemId) {
				boolean watchOnChromecast = !mIsAdult && (hasChromecastDevices && chromeCastSupports.isVodSupported());
				if (isChromecastConnected && !watchOnChromecast) {
					return false;
				}
				// A primary box is enough to continue. Entitlement or a rentable, purchased TVOD
				// title then decides.
				watchOnChromecast = hasPrimaryBox || watchOnChromecast;
				if (watchOnChromecast) {
					watchOnTvAvailable = entitled || entitlementsModel.isPurchaseEntitled() && rentAvailable
							&& VodType.TVOD == actionDetails.getVodType();
				}
			}
		}
		return watchOnTvAvailable;
	}

	@SuppressWarnings("PMD.SimplifyBooleanReturns")
	protected boolean isShareActionAvailable() {
		// Hidden for adult items and for previews or trailers.
		return !mIsAdult && !isPreviewOrTrailer(actionDetails.getMediaType());

	}

	@SuppressWarnings("PMD.SimplifyBooleanReturns")
	protected boolean isReplayEntitledActionAvailable() {
		if (hasListingId) {
			// Needs station replay entitlement, replay available and drateRen entitlement from
			// config.
			return actionDetails.isStationReplayEntitled() && replayAvailable && drateRenEntitled;
		}
		return false;
	}

	// Queried live on each call rather than kept in the snapshot.
	private static boolean hasEosBox() {
		return IBoxProvider.Impl.get().hasBox(0, "EOS", 1);
	}

	private boolean isThirdPartyAvailable() {
		// Third-party access is dropped when the item has ended and is disabled on mobile.
		return thirdPartyChannel && !drateRenDisabled;
	}

	// Rent shows for a rentable TVOD title that is neither entitled nor purchased and can be
	// played on a primary box or a VOD-capable cast device.
	protected boolean isRentActionAvailable() {
		final boolean hasChromecastDevices = ICastProvider.Impl.get().hasVisibleDevices();
		final boolean watchOnChromecast = hasChromecastDevices && chromeCastSupports.isVodSupported();
		final boolean watchAvailable = hasPrimaryBox || watchOnChromecast;
		return rentAvailable && VodType.TVOD == actionDetails.getVodType() &&
				!entitled && (!entitlementsModel.isPurchaseEntitled()) && watchAvailable;
	}

	@SuppressWarnings({"SimplifyBooleanReturns", "PMD.SimplifyBooleanReturns"})
	private static boolean isOfflineDownloadable(IEntitlementsModel iEntitlements) {
		// A missing model or offline entitlement means not downloadable.
		if (iEntitlements == null || iEntitlements.getOffline() == null) {
			return false;
		}

		//not entitled to download now
		if (!iEntitlements.getOffline().entitled()) {
			return false;
		}

		//has zero expire after download period
		if (iEntitlements.getOffline().expiryAfterDownload() <= 0) {
			return false;
		}

		return true;
	}

	@SuppressWarnings({"SimplifyBooleanReturns", "PMD.SimplifyBooleanReturns"})
	private static boolean isOfflineBlocked(IEntitlementsModel iEntitlements) {
		// Here a missing offline entitlement counts as not blocked, so the promo stays hidden.
		if (iEntitlements == null || iEntitlements.getOffline() == null) {
			return false;
		}

		//not entitled to download now
		return !iEntitlements.getOffline().entitled();
	}

	// downloads are promoted to users without a subscription where downloads are enabled in the country
	private static boolean isOfflinePromoAvailable(IEntitlementsModel iEntitlements, IActionDetails itemDetails) {
		// Previews and trailers never get the promo.
		if (isPreviewOrTrailer(itemDetails.getMediaType())) {
			return false;
		}
		final IOfflineAvailabilityController availabilityController = IOfflineAvailabilityController.Impl.get();
		final boolean userHasSubscription = availabilityController.isUserHasSubscription();
		final boolean downloadsEnabledInCountry = availabilityController.isDownloadsEnabledInCountry();
		return !userHasSubscription && downloadsEnabledInCountry && isOfflineBlocked(iEntitlements);
	}

	private static boolean isPastEndTime(IActionDetails actionDetails) {
		// Delegates the past-end test to TimeRangeCheckerKt, the same helper behind started and
		// live.
		return TimeRangeCheckerKt.isPast(actionDetails.getEndTime());
	}


	// Returns null when recording is unavailable, and the builder receives that null.
	private Action getRecordingAction() {
		return isRecordingActionAvailable() ? new Action(actionDetails.getListingId(), LISTING) : null;
	}

	// Inner class with a private constructor, so instances can be created only inside
	// ActionsResolver.
	final class RecordingAccess {
		private RecordingAccess() {
		}
	}

	// Inner class with a private constructor, like RecordingAccess.
	final class BoxAccess {
		private BoxAccess() {
		}
	}
}
