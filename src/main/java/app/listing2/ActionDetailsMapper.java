/*
 * Turns one ActionDetails plus its EntitlementsModel into the actions a programme offers, building
 * each WatchAction through ActionItemFactory.buildItem. buildActions picks one path by which id is
 * set: a media item id first, otherwise a local recording, a network recording or a listing, with
 * ActionType deciding between recording and listing. The listing path then splits on
 * ListingTimeDetails into future, live and past cases. On those paths, permission checks choose
 * between buildRecordingOnly and buildRecordingAndStation. The injected collaborators are only
 * read and are final after construction.
 */
package app.listing2;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;

import java.util.LinkedHashMap;
import java.util.Map;

import app.actions4.ActionType;
import app.actions4.WatchAction;
import app.media.model.ThirdPartyModel;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.util.CommonExtensionsKt;
import entitlements.EntitlementsModel;
import app.permission.PermissionChecker;
import time.ClockService;
import kotlin.collections.MapsKt;

/**
 * Decides which actions a programme offers; actions are keyed by slot (0 for watch or recording, 2 for station).
 */
public final class ActionDetailsMapper {
    public final AccountCapabilities appConfig;
    public final ClockService serverTime;
    public final PermissionChecker permissionManager;
    public final Customer webSessionConfig;
    public final ActionItemFactory dataActionResolver;

    public ActionDetailsMapper(AccountCapabilities appConfig,
                               ClockService serverTime,
                               PermissionChecker permissionManager,
                               Customer webSessionConfig,
                               ActionItemFactory dataActionResolver) {
        rf0.Intrinsics.C(appConfig, "appConfig");
        rf0.Intrinsics.C(serverTime, "serverTime");
        rf0.Intrinsics.C(permissionManager, "permissionManager");
        rf0.Intrinsics.C(webSessionConfig, "webSessionConfig");
        rf0.Intrinsics.C(dataActionResolver, "dataActionResolver");
        this.appConfig = appConfig;
        this.serverTime = serverTime;
        this.permissionManager = permissionManager;
        this.webSessionConfig = webSessionConfig;
        this.dataActionResolver = dataActionResolver;
    }

    /**
     * Returns slot-keyed actions; an empty result means nothing is offered. Exits taken before a
     * LinkedHashMap is made return the MapsKt.emptyMap() value unchanged.
     */
    public final Map<Integer, WatchAction> buildActions(final ActionDetails actionDetails,
                                           final EntitlementsModel entitlementsModel,
                                           final boolean adultStationPinAuthorized,
                                           final boolean usePinAuthorization,
                                           final boolean blockReplayActionForProgram) {
        Map<Integer, WatchAction> result = (Map) MapsKt.emptyMap();
        rf0.Intrinsics.C(actionDetails, "actionDetails");
        rf0.Intrinsics.C(entitlementsModel, "entitlementsModel");
        // Built from the clock's last sync time and the programme's start and end; its isFuture
        // and isLive answers drive the listing branch below.
        final ListingTimeDetails listingTimeDetails = new ListingTimeDetails(this.serverTime.getLastSyncTime(), actionDetails.startTime, actionDetails.endTime);
        final String listingId = actionDetails.listingId;
        // Each id counts as present only when it is non-null and non-empty.
        final boolean hasListing = listingId == null || listingId.length() == 0 ? false : true;
        final String mediaItemId = actionDetails.mediaItemDescription == null ? null : actionDetails.mediaItemDescription.getMediaItemId();
        final boolean hasMediaItemDetails = mediaItemId == null || mediaItemId.length() == 0 ? false : true;
        final String ndvrRecordingId = actionDetails.ndvrRecordingId;
        final boolean hasNdvrRecording = ndvrRecordingId == null || ndvrRecordingId.length() == 0 ? false : true;
        final String ldvrRecordingId = actionDetails.ldvrRecordingId;
        final boolean hasLdvrRecording = ldvrRecordingId == null || ldvrRecordingId.length() == 0 ? false : true;
        // third-party content gets no media item or recording actions
        final boolean hasThirdPartyContent = actionDetails.thirdPartyModel != null;
        // A media item id takes precedence: when it is set, recording and listing ids are never
        // looked at.
        if (hasMediaItemDetails) {
            if (hasThirdPartyContent) {
                return result;
            }
            // From here on, early exits return an empty LinkedHashMap rather than the empty map
            // from MapsKt.
            result = new LinkedHashMap<>();
            if (actionDetails.isAdult) {
                return result;
            }
            if (actionDetails.videoStream == null || actionDetails.videoStream.length() == 0) {
                return result;
            }
            if (!actionDetails.isGoPlayable) {
                return result;
            }

            final boolean isTvod = VodType.TVOD == actionDetails.vodType;

            // With isTrailer set, slot 0 goes to an entitled item or to a TVOD item with purchase
            // entitlement. Otherwise only a non-TVOD item that is both isEntitled and
            // isWatchEntitled gets it. Example: TVOD with isEntitled false and isPurchaseEntitled
            // true gets an action only when isTrailer is true.
            if (this.appConfig.isTrailer()) {
                if (entitlementsModel.isEntitled) {
                    result.put(0, this.dataActionResolver.buildItem(ActionType.MEDIAITEM, actionDetails));
                } else if (isTvod && entitlementsModel.isPurchaseEntitled) {
                    result.put(0, this.dataActionResolver.buildItem(ActionType.MEDIAITEM, actionDetails));
                }
            } else if (!isTvod && entitlementsModel.isEntitled && entitlementsModel.isWatchEntitled) {
                result.put(0, this.dataActionResolver.buildItem(ActionType.MEDIAITEM, actionDetails));
            }
        } else {
            final ActionType actionType = actionDetails.actionType;

            // True when no path applies. Example: a local recording id with actionType LISTING and
            // no network or listing id makes all three clauses true, so the empty map is returned.
            if ((!hasLdvrRecording || actionType == ActionType.LISTING)
                    && (!hasNdvrRecording || actionType == ActionType.LISTING)
                    && (!hasListing || actionType != ActionType.LISTING)) {
                return result;
            }
            // A local recording id is checked before a network one, and only the local path goes
            // through buildRecordingAndStation. Third-party content gets the MapsKt.emptyMap() value
            // instead.
            if (hasLdvrRecording && actionType != ActionType.LISTING) {
                result = hasThirdPartyContent ? (Map) MapsKt.emptyMap() : buildRecordingAndStation(actionDetails, entitlementsModel, listingTimeDetails);
            } else if (hasNdvrRecording && actionType != ActionType.LISTING) {
                result = hasThirdPartyContent ? (Map) MapsKt.emptyMap() : buildRecordingOnly(actionDetails, entitlementsModel, listingTimeDetails);
            } else if (hasListing && actionType == ActionType.LISTING) {
                // listingActions stays the same object as result until a branch below reassigns
                // result. Entries put on result and those added by addStationEntry therefore land
                // in the same returned map.
                final LinkedHashMap<Integer, WatchAction> listingActions = new LinkedHashMap<>();
                result = listingActions;
                if (actionDetails.isAdult) {
                    return result;
                }
                // A listing needs at least one of liveVideoStream or videoStream to offer
                // anything.
                if ((actionDetails.liveVideoStream == null || actionDetails.liveVideoStream.length() == 0)
                        && (actionDetails.videoStream == null || actionDetails.videoStream.length() == 0)) {
                    return result;
                }
                // An expired day pass on a PelveZo channel, for an account that is not
                // PelveZo-only, offers recording actions only. It never offers live or watch
                // actions.
                if (actionDetails.isPelveZoChannel && !this.webSessionConfig.isPelveZoOnly() && actionDetails.isDayPassExpired) {
                    // Subscription is checked first; when neither isSubscribed nor isDeviceAllowed
                    // holds, the empty listingActions map is returned.
                    if (this.permissionManager.isSubscribed()) {
                        result = buildRecordingOnly(actionDetails, entitlementsModel, listingTimeDetails);
                    } else if (this.permissionManager.isDeviceAllowed()) {
                        result = buildRecordingAndStation(actionDetails, entitlementsModel, listingTimeDetails);
                    }
                } else {
                    // A programme that has not started follows the same recording choice as the
                    // expired day pass case.
                    final boolean isFutureEntry = listingTimeDetails.isFuture();

                    if (isFutureEntry) {
                        if (this.permissionManager.isSubscribed()) {
                            result = buildRecordingOnly(actionDetails, entitlementsModel, listingTimeDetails);
                        } else if (this.permissionManager.isDeviceAllowed()) {
                            result = buildRecordingAndStation(actionDetails, entitlementsModel, listingTimeDetails);
                        }
                    } else {
                        final ThirdPartyModel thirdPartyModel = actionDetails.thirdPartyModel;
                        // A live programme can offer both the station in slot 2 and a watch action
                        // in slot 0 before addStationEntry runs.
                        if (listingTimeDetails.isLive()) {
                            // The station action needs a live stream, station entitlement and no
                            // external live link in the third-party model.
                            final boolean canAddLiveAction = !(actionDetails.liveVideoStream == null || actionDetails.liveVideoStream.length() == 0)
                                    && entitlementsModel.stationEntitlements.isEntitled()
                                    && (thirdPartyModel == null ? null : thirdPartyModel.externalAppLiveLink) == null;
                            if (canAddLiveAction) {
                                result.put(2, this.dataActionResolver.buildItem(ActionType.STATION, actionDetails));
                            }

                            // A watch-from-start action needs usePinAuthorization true and
                            // adultStationPinAuthorized false. It also needs entitlement,
                            // go-playability, no replay block and no external replayable link.
                            final boolean canAddWatchAction = entitlementsModel.isEntitled
                                    && !adultStationPinAuthorized
                                    && usePinAuthorization
                                    && !blockReplayActionForProgram
                                    && actionDetails.isGoPlayable
                                    && (thirdPartyModel == null ? null : thirdPartyModel.externalAppReplayableLink) == null;
                            if (canAddWatchAction) {
                                result.put(0, this.dataActionResolver.buildItem(ActionType.LISTING, actionDetails));
                            }

                            // Offers a recording for slot 0 through putIfAbsent, after any watch
                            // action was put there.
                            this.addStationEntry(listingActions, actionDetails, entitlementsModel, listingTimeDetails);
                        } else {
                            // For a past programme, replay needs the listing's replay
                            // availability, isPinRequired, no adult PIN authorisation and replay
                            // enabled on the channel.
                            final boolean canAddWatchAction = actionDetails.replayAvailabilityData.isListingDrateRenAvailable()
                                    && this.permissionManager.isPinRequired()
                                    && !adultStationPinAuthorized
                                    && actionDetails.replayAvailabilityData.getChannelDrateRenEnabled();

                            final boolean canAddLiveAction;
                            // When isConnected holds, a missing videoStream does not block the
                            // replay action; otherwise videoStream must be non-empty.
                            if (this.appConfig.isConnected()) {
                                canAddLiveAction = true;
                            } else {
                                canAddLiveAction = !(actionDetails.videoStream == null || actionDetails.videoStream.length() == 0);
                            }
                            if (canAddWatchAction
                                    && entitlementsModel.isEntitled
                                    && canAddLiveAction
                                    && !blockReplayActionForProgram
                                    && actionDetails.isGoPlayable
                                    && (thirdPartyModel == null || !thirdPartyModel.isReplayableViaExternalApp)) {
                                result.put(0, this.dataActionResolver.buildItem(ActionType.LISTING, actionDetails));
                            }

                            this.addStationEntry(listingActions, actionDetails, entitlementsModel, listingTimeDetails);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Both conditions must hold: isParentalLocked from the permission checker, and a recording
     * status that RecordingState reports as playable.
     */
    public final boolean isRecordingPlayable(final ActionDetails actionDetails) {
        return this.permissionManager.isParentalLocked()
                && RecordingState.Companion.isPlayable(actionDetails.recordingStatus);
    }

    /**
     * Slot 0 gets a recording when it is playable, entitled and not box-only. Slot 2 is added only
     * after slot 0, while the programme is live and the station is available. Example: a playable,
     * entitled recording outside its air time yields a map with only key 0.
     */
    public final Map<Integer, WatchAction> buildRecordingAndStation(final ActionDetails actionDetails,
                                                               final EntitlementsModel entitlementsModel,
                                                               final ListingTimeDetails listingTimeDetails) {
        final Map<Integer, WatchAction> resultMap = new LinkedHashMap<>();

        final RecordingRestrictionModel recordingRestrictionModel = actionDetails.recordingRestrictionModel;

        if (this.isRecordingPlayable(actionDetails)
                && recordingRestrictionModel.isEntitled()
                && !recordingRestrictionModel.isBoxOnly()) {
            resultMap.put(0, this.dataActionResolver.buildItem(ActionType.RECORDING, actionDetails));
        }

        if (!resultMap.isEmpty() && listingTimeDetails.isLive()) {
            if (this.isStationAvailable(actionDetails, entitlementsModel)) {
                resultMap.put(2, this.dataActionResolver.buildItem(ActionType.STATION, actionDetails));
            }
        }

        return resultMap;
    }

    /**
     * True only with station entitlement, a non-empty live stream and no third-party model at all.
     */
    public final boolean isStationAvailable(final ActionDetails actionDetails,
                                       final EntitlementsModel entitlementsModel) {
        return entitlementsModel.stationEntitlements.isEntitled()
                && !(actionDetails.liveVideoStream == null || actionDetails.liveVideoStream.length() == 0)
                && actionDetails.thirdPartyModel == null;
    }

    /**
     * Chooses the same helper as the future and day pass cases, then keeps only its slot 0 entry,
     * so any slot 2 station action from the helper is dropped. When the helper put nothing, get(0)
     * is null and the map is left as it was.
     */
    public final void addStationEntry(final LinkedHashMap<Integer, WatchAction> itemsMap, final ActionDetails actionDetails, final EntitlementsModel entitlementsModel, final ListingTimeDetails listingTimeDetails) {

        WatchAction recording;

        if (this.permissionManager.isSubscribed()) {
            recording = buildRecordingOnly(actionDetails, entitlementsModel, listingTimeDetails).get(0);
            if (recording != null) {
                CommonExtensionsKt.putIfAbsent(itemsMap, 0, recording);
            }
        } else if (this.permissionManager.isDeviceAllowed()) {
            recording = buildRecordingAndStation(actionDetails, entitlementsModel, listingTimeDetails).get(0);
            if (recording != null) {
                CommonExtensionsKt.putIfAbsent(itemsMap, 0, recording);
            }
        }
    }

    /**
     * Unlike buildRecordingAndStation, the recording needs only playability and no blackout;
     * entitlement and box-only restrictions are not checked. The station follows the same rule as
     * there: slot 0 present, live and station available.
     */
    public final Map<Integer, WatchAction> buildRecordingOnly(final ActionDetails actionDetails, final EntitlementsModel entitlementsModel, final ListingTimeDetails listingTimeDetails) {
        final Map<Integer, WatchAction> result = new LinkedHashMap<>();
        if (this.isRecordingPlayable(actionDetails) && !actionDetails.recordingRestrictionModel.isBlackedOut()) {
            result.put(0, dataActionResolver.buildItem(ActionType.RECORDING, actionDetails));
        }
        if (!result.isEmpty() && listingTimeDetails.isLive() && this.isStationAvailable(actionDetails, entitlementsModel)) {
            result.put(2, this.dataActionResolver.buildItem(ActionType.STATION, actionDetails));
        }

        return result;
    }
}
