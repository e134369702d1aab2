/*
 * Decides which companion devices, a mediabox or a Chromecast, may be offered a WatchAction for an
 * item, returning maps keyed by CompanionDeviceType. resolveCompanions is the entry point: it
 * picks a media item, ldvr, ndvr or listing path depending on which ids ActionDetails carries. The
 * listing path runs a live station step, then a replay step, then merges the maps from
 * entitlementCompanions or recordingCompanions. Device checks combine the cast repository's
 * hasDevices, the box service's online and supported checks, and the companion controller's
 * current playback state. getTvodActions and getEstActions offer box-only purchase actions.
 */
package app.listing2;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.model.VodType;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.MapsKt;
import kotlin.collections.ArraysKt;

import app.actions4.ActionType;
import app.actions4.InaccessibleDevicesVisibility;
import app.actions4.WatchAction;
import app.box.RemoteBoxService;
import app.companion.model.CompanionController;
import app.companion.player.CompanionDeviceModel;
import entitlements.EntitlementsModel;
import app.permission.PermissionChecker;
import app.remote2.RemoteDeviceRepository;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.util.CommonExtensionsKt;

public final class CompanionActionResolver {
    public final AccountCapabilities appConfig;
    public final SessionState horizonConfig;
    public final PermissionChecker permissionManager;
    public final RemoteDeviceRepository castProvider;
    public final RemoteBoxService boxProvider;
    public final CompanionController companionDeviceManager;
    /**
     * Builds the WatchAction for every path except entitlementCompanions, which constructs its own
     * action; the Hidden replay entries are copies of a built action.
     */
    public final ActionItemFactory dataActionResolver;
    public final Customer webSessionConfig;

    public CompanionActionResolver(final AccountCapabilities appConfig, final SessionState horizonConfig, final PermissionChecker permissionManager, final RemoteDeviceRepository castProvider, final RemoteBoxService boxProvider, final CompanionController companionDeviceManager, final ActionItemFactory dataActionResolver, final Customer webSessionConfig) {
        rf0.Intrinsics.C(appConfig, "appConfig");
        rf0.Intrinsics.C(horizonConfig, "horizonConfig");
        rf0.Intrinsics.C(permissionManager, "permissionManager");
        rf0.Intrinsics.C(castProvider, "castProvider");
        rf0.Intrinsics.C(boxProvider, "boxProvider");
        rf0.Intrinsics.C(companionDeviceManager, "companionDeviceManager");
        rf0.Intrinsics.C(dataActionResolver, "dataActionResolver");
        rf0.Intrinsics.C(webSessionConfig, "webSessionConfig");
        this.appConfig = appConfig;
        this.horizonConfig = horizonConfig;
        this.permissionManager = permissionManager;
        this.castProvider = castProvider;
        this.boxProvider = boxProvider;
        this.companionDeviceManager = companionDeviceManager;
        this.dataActionResolver = dataActionResolver;
        this.webSessionConfig = webSessionConfig;
    }

    /**
     * True unless all three hold: the item is a PelveZo channel, PelveZo is available, and the
     * day pass has expired. The live and replay steps require true, so only that combination
     * withholds them.
     */
    public final boolean isUnavailable(final ActionDetails actionDetails) {
        rf0.Intrinsics.C(actionDetails, "actionDetails");
        // Example: for a PelveZo channel with an expired day pass while isPelveZoAvailable is
        // false, the middle clause holds, so the result is still true.
        return !actionDetails.isPelveZoChannel || !this.horizonConfig.isPelveZoAvailable() || !actionDetails.isDayPassExpired;
    }

    /**
     * Returns null unless the item has a thirdPartyModel, a non-empty listingId and the box
     * service reports the HZN3PLUS/EOS list as supported. The support check runs first, even when
     * the item checks would fail.
     */
    public final WatchAction listingAction(final ActionDetails actionDetails) {
        rf0.Intrinsics.C(actionDetails, "actionDetails");
        final RemoteBoxService boxProvider = this.boxProvider;
        final boolean deviceSupported = boxProvider.isDeviceSupported(0, ArraysKt.asList(new String[] { "HZN3PLUS", "EOS" }), 1);
        if (actionDetails.thirdPartyModel != null) {
            final String listingId = actionDetails.listingId;
            if (!(listingId == null || listingId.length() == 0) && deviceSupported) {
                return this.dataActionResolver.buildItem(ActionType.LISTING, actionDetails);
            }
        }
        return null;
    }

    /**
     * Serves the ndvr path of resolveCompanions and the listing path's isSubscribed merge,
     * offering a RECORDING action. Returns an empty map when isParentalLocked is false or the
     * recording status is not playable.
     */
    public final Map<CompanionDeviceType, WatchAction> recordingCompanions(final ActionDetails actionDetails) {
        if (!this.permissionManager.isParentalLocked()) {
            return MapsKt.emptyMap();
        }
        if (!RecordingState.Companion.isPlayable(actionDetails.recordingStatus)) {
            return MapsKt.emptyMap();
        }
        // Both availability checks run before the playback state is read, so they are queried even
        // when an active session leads to the Chromecast branch, which uses neither.
        final boolean castOnline = this.castProvider.hasDevices();
        // A box counts as available when isDeviceOnline or isDeviceSupported for the EOS/HZN3PLUS
        // list holds; boxActions requires both.
        final boolean boxAvailable = this.boxProvider.isDeviceOnline(1, 1)
                || this.boxProvider.isDeviceSupported(0, ArraysKt.asList(new String[] { "EOS", "HZN3PLUS" }), 1);
        final Map<CompanionDeviceType, WatchAction> map = new LinkedHashMap<CompanionDeviceType, WatchAction>();
        final WatchAction item = this.dataActionResolver.buildItem(ActionType.RECORDING, actionDetails);
        final CompanionDeviceModel playbackState = this.companionDeviceManager.getPlaybackState();
        // With no active companion session, each device is judged on its own checks. With an
        // active session, only the session's device kind can be offered.
        if (playbackState == null) {
            if (boxAvailable) {
                map.put(CompanionDeviceType.MEDIABOX, item);
            }
            if (castOnline && actionDetails.chromeCastSupports.isLinearSupported) {
                map.put(CompanionDeviceType.CHROMECAST, item);
            }
            return map;
        }
        // Ordinal 0 can yield only a Chromecast entry, gated on linear support alone; ordinal 1
        // can yield only a mediabox entry. Any other ordinal throws NoWhenBranchMatchedException.
        final int ordinal = playbackState.deviceType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            if (boxAvailable) {
                map.put(CompanionDeviceType.MEDIABOX, item);
            }
            return map;
        }
        if (actionDetails.chromeCastSupports.isLinearSupported) {
            map.put(CompanionDeviceType.CHROMECAST, item);
        }
        return map;
    }

    /**
     * Serves the ldvr path of resolveCompanions and the listing path's isDeviceAllowed merge. It
     * needs isParentalLocked, a playable recording status and an entitled
     * recordingRestrictionModel; failing any of these returns an empty map.
     */
    public final Map<CompanionDeviceType, WatchAction> entitlementCompanions(final ActionDetails actionDetails) {
        if (!this.permissionManager.isParentalLocked()) {
            return MapsKt.emptyMap();
        }
        final boolean notPlayable = !RecordingState.Companion.isPlayable(actionDetails.recordingStatus);
        final boolean notEntitled = !actionDetails.recordingRestrictionModel.isEntitled();
        if (!notPlayable && !notEntitled) {
            final CompanionDeviceModel playbackState = this.companionDeviceManager.getPlaybackState();
            final CompanionDeviceType deviceType = playbackState == null ? null : playbackState.deviceType;
            // An active Chromecast session yields nothing. An active mediabox session, or no
            // session, falls through, so both devices can still be offered.
            if (deviceType == CompanionDeviceType.CHROMECAST) {
                return MapsKt.emptyMap();
            }
            final boolean castOnline = this.castProvider.hasDevices();
            final boolean boxAvailable = this.boxProvider.isDeviceOnline(1, 1)
                    || this.boxProvider.isDeviceSupported(0, ArraysKt.asList(new String[] { "EOS", "HZN3PLUS" }), 1);
            final Map<CompanionDeviceType, WatchAction> companions = new LinkedHashMap<CompanionDeviceType, WatchAction>();
            final String ndvrRecordingId = actionDetails.ndvrRecordingId;
            final String cpeId = actionDetails.cpeId;
            // Null ndvrRecordingId or cpeId become empty strings. For example, a null ndvr id with
            // cpeId "c1" gives RecordingDescription("", "", "c1"). Both map entries share this one
            // WatchAction.
            final RecordingDescription recordingDescription = new RecordingDescription(ndvrRecordingId == null ? "" : ndvrRecordingId, "", cpeId == null ? "" : cpeId);
            final ItemDescription itemDescription = new ItemDescription(null, null, null, null, recordingDescription);
            final WatchAction watchAction = new WatchAction(ActionType.RECORDING, itemDescription, null, 4);
            if (boxAvailable) {
                companions.put(CompanionDeviceType.MEDIABOX, watchAction);
            }
            // Chromecast needs ndvr support here, not linear support.
            if (castOnline && actionDetails.chromeCastSupports.isNdvrSupported) {
                companions.put(CompanionDeviceType.CHROMECAST, watchAction);
            }
            return companions;
        }
        return MapsKt.emptyMap();
    }

    /**
     * currentTime feeds ListingTimeDetails, whose isLive and isFuture drive the listing path.
     * skipReplay only withholds the replay step. The paths are checked in order: media item, ldvr,
     * ndvr, listing. The recording paths apply only when actionType is not LISTING, so a LISTING
     * item that carries recording ids falls through to the listing path.
     */
    public final Map<CompanionDeviceType, WatchAction> resolveCompanions(final ActionDetails actionDetails, final EntitlementsModel entitlementsModel, final long currentTime, final boolean skipReplay) {
        rf0.Intrinsics.C(actionDetails, "actionDetails");
        rf0.Intrinsics.C(entitlementsModel, "entitlementsModel");
        final ListingTimeDetails timeDetails = new ListingTimeDetails(currentTime, actionDetails.startTime, actionDetails.endTime);
        final String listingId = actionDetails.listingId;
        final boolean hasListing = !(listingId == null || listingId.length() == 0);
        final String listingCridId = actionDetails.listingCridId;
        // The listing id and its crid id are either both present or both absent
        final boolean idsConsistent = listingId != null && listingCridId != null || listingId == null && listingCridId == null;
        final MediaItemDescription mediaItemDescription = actionDetails.mediaItemDescription;
        final String mediaItemId = mediaItemDescription == null ? null : mediaItemDescription.getMediaItemId();
        final boolean hasMediaItem = !(mediaItemId == null || mediaItemId.length() == 0);
        final String ndvrRecordingId = actionDetails.ndvrRecordingId;
        final boolean hasNdvrRecording = !(ndvrRecordingId == null || ndvrRecordingId.length() == 0);
        final String ldvrRecordingId = actionDetails.ldvrRecordingId;
        final boolean hasLdvrRecording = !(ldvrRecordingId == null || ldvrRecordingId.length() == 0);
        // Example: an item with only a listingId, a start time in the future and an unplayable
        // recording status gets an empty map. An item with no ids at all gets the same.
        if (!hasLdvrRecording && !hasNdvrRecording && !hasMediaItem
                && (!hasListing || timeDetails.isFuture() && !RecordingState.Companion.isPlayable(actionDetails.recordingStatus))) {
            return MapsKt.emptyMap();
        }
        if (hasMediaItem) {
            rf0.Intrinsics.C(entitlementsModel, "entitlementsModel");
            rf0.Intrinsics.C(actionDetails, "actionDetails");
            // A TVOD purchase counts only when isPurchaseEntitled, a TVOD vodType and
            // appConfig.isTrailer() all hold.
            final boolean tvodPurchasable = entitlementsModel.isPurchaseEntitled && actionDetails.vodType == VodType.TVOD && this.appConfig.isTrailer();
            Map<CompanionDeviceType, WatchAction> companions;
            // A show page still gets device entries when neither entitlement holds.
            if (!(entitlementsModel.isEntitled || tvodPurchasable) && !actionDetails.isShowPage) {
                companions = MapsKt.emptyMap();
            } else {
                final boolean castOnline = this.castProvider.hasDevices();
                final boolean boxAvailable = this.boxProvider.isDeviceOnline(1, 1)
                        || this.boxProvider.isDeviceSupported(0, ArraysKt.asList(new String[] { "EOS", "HZN3PLUS" }), 1);
                final WatchAction item = this.dataActionResolver.buildItem(ActionType.MEDIAITEM, actionDetails);
                companions = new LinkedHashMap<CompanionDeviceType, WatchAction>();
                final CompanionDeviceModel playbackState = this.companionDeviceManager.getPlaybackState();
                if (playbackState == null) {
                    if (boxAvailable) {
                        companions.put(CompanionDeviceType.MEDIABOX, item);
                    }
                    // A Chromecast media item needs VOD support, a non-adult item, a non-empty
                    // videoStream and isGoPlayable. castOnline is checked only when no session is
                    // active.
                    if (castOnline && actionDetails.chromeCastSupports.isVodSupported && !actionDetails.isAdult) {
                        final String videoStream = actionDetails.videoStream;
                        if (!(videoStream == null || videoStream.length() == 0) && actionDetails.isGoPlayable) {
                            companions.put(CompanionDeviceType.CHROMECAST, item);
                        }
                    }
                } else {
                    final int ordinal = playbackState.deviceType.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new NoWhenBranchMatchedException();
                        }
                        if (boxAvailable) {
                            companions.put(CompanionDeviceType.MEDIABOX, item);
                        }
                    } else if (actionDetails.chromeCastSupports.isVodSupported && !actionDetails.isAdult) {
                        final String videoStream = actionDetails.videoStream;
                        if (!(videoStream == null || videoStream.length() == 0) && actionDetails.isGoPlayable) {
                            companions.put(CompanionDeviceType.CHROMECAST, item);
                        }
                    }
                }
            }
            return companions;
        }
        // An ldvr id takes precedence over an ndvr id. Each recording kind is routed to the helper
        // shown; changing this order changes which entitlement checks apply.
        if (hasLdvrRecording && actionDetails.actionType != ActionType.LISTING) {
            return this.entitlementCompanions(actionDetails);
        }
        if (hasNdvrRecording && actionDetails.actionType != ActionType.LISTING) {
            return this.recordingCompanions(actionDetails);
        }
        if (hasListing) {
            // A third-party listing outside its live window offers nothing, not even recording
            // merges.
            if (actionDetails.thirdPartyModel != null && !timeDetails.isLive()) {
                return MapsKt.emptyMap();
            }
            final LinkedHashMap<CompanionDeviceType, WatchAction> map = new LinkedHashMap<CompanionDeviceType, WatchAction>();
            // Replay requires both the availability data and isPinRequired to report true.
            final boolean replayAvailable = actionDetails.replayAvailabilityData.isListingDrateRenAvailable() && this.permissionManager.isPinRequired();
            final String liveVideoStream = actionDetails.liveVideoStream;
            final boolean noLiveStream = liveVideoStream == null || liveVideoStream.length() == 0;
            final String videoStream = actionDetails.videoStream;
            // noReplayStream holds only when videoStream is empty and appConfig is not connected,
            // so a connected config lifts the stream requirement for Chromecast replay.
            final boolean noReplayStream = (videoStream == null || videoStream.length() == 0) && !this.appConfig.isConnected();
            final boolean adult = actionDetails.isAdult;
            // Live step: the airing must be live, isUnavailable must be true and the station must
            // be entitled; the step offers a STATION action.
            if (timeDetails.isLive() && this.isUnavailable(actionDetails) && entitlementsModel.stationEntitlements.isEntitled()) {
                final boolean castOnline = this.castProvider.hasDevices();
                // This step passes 0 as the last argument of both box checks, where every other
                // path passes 1.
                final boolean boxAvailable = this.boxProvider.isDeviceOnline(1, 0)
                        || this.boxProvider.isDeviceSupported(0, ArraysKt.asList(new String[] { "EOS", "HZN3PLUS" }), 0);
                final WatchAction stationItem = this.dataActionResolver.buildItem(ActionType.STATION, actionDetails);
                final CompanionDeviceModel playbackState = this.companionDeviceManager.getPlaybackState();
                if (playbackState == null) {
                    // map is still empty at this point, so putIfAbsent and put leave the same
                    // result here.
                    if (boxAvailable && idsConsistent) {
                        CommonExtensionsKt.putIfAbsent(map, CompanionDeviceType.MEDIABOX, stationItem);
                    }
                    if (!adult && castOnline && actionDetails.chromeCastSupports.isStartOverSupported && !noLiveStream) {
                        CommonExtensionsKt.putIfAbsent(map, CompanionDeviceType.CHROMECAST, stationItem);
                    }
                } else {
                    // With an active session, ordinal 1 adds the mediabox without the
                    // idsConsistent check, and ordinal 0 adds the Chromecast without castOnline.
                    // Other ordinals add nothing rather than throwing.
                    final int ordinal = playbackState.deviceType.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1 && boxAvailable) {
                            map.put(CompanionDeviceType.MEDIABOX, stationItem);
                        }
                    } else if (!adult && actionDetails.chromeCastSupports.isStartOverSupported && !noLiveStream) {
                        map.put(CompanionDeviceType.CHROMECAST, stationItem);
                    }
                }
            }
            final boolean replayAllowed = replayAvailable && !skipReplay;
            // Replay step: runs for live or past airings and needs replay allowed, isUnavailable
            // and full entitlement; it offers a LISTING action. It runs after the live step and
            // inserts only through putIfAbsent.
            if (!timeDetails.isFuture() && replayAllowed && this.isUnavailable(actionDetails) && entitlementsModel.isEntitled) {
                final boolean castOnline = this.castProvider.hasDevices();
                final boolean deviceSupported = this.boxProvider.isDeviceSupported(0, ArraysKt.asList(new String[] { "EOS", "HZN3PLUS" }), 1);
                final boolean boxAvailable = this.boxProvider.isDeviceOnline(1, 1) || deviceSupported;
                final WatchAction listingItem = this.dataActionResolver.buildItem(ActionType.LISTING, actionDetails);
                final boolean householdMember = this.webSessionConfig.isHouseholdMember();
                final CompanionDeviceModel playbackState = this.companionDeviceManager.getPlaybackState();
                if (playbackState == null) {
                    // The mediabox is skipped when the box list is reported supported but
                    // listingCridId is empty. For example, deviceSupported true with crid ""
                    // blocks it even if the box is online.
                    if (boxAvailable && idsConsistent && !(deviceSupported && isEmpty(actionDetails.listingCridId))) {
                        // A household member gets a copy marked Hidden for inaccessible devices,
                        // but only once the airing is no longer live. During an ordinal-1 session,
                        // the Hidden copy is used whatever the time.
                        if (householdMember && !timeDetails.isLive()) {
                            CommonExtensionsKt.putIfAbsent(map, CompanionDeviceType.MEDIABOX,
                                    WatchAction.copy(listingItem, null, null, InaccessibleDevicesVisibility.Hidden.INSTANCE, 3));
                        } else {
                            CommonExtensionsKt.putIfAbsent(map, CompanionDeviceType.MEDIABOX, listingItem);
                        }
                    }
                    if (!adult && castOnline && actionDetails.chromeCastSupports.isReplaySupported && !noReplayStream && actionDetails.isGoPlayable) {
                        CommonExtensionsKt.putIfAbsent(map, CompanionDeviceType.CHROMECAST, listingItem);
                    }
                } else {
                    final int ordinal = playbackState.deviceType.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1 && boxAvailable && idsConsistent
                                && !(deviceSupported && isEmpty(actionDetails.listingCridId))) {
                            if (householdMember) {
                                CommonExtensionsKt.putIfAbsent(map, CompanionDeviceType.MEDIABOX,
                                        WatchAction.copy(listingItem, null, null, InaccessibleDevicesVisibility.Hidden.INSTANCE, 3));
                            } else {
                                CommonExtensionsKt.putIfAbsent(map, CompanionDeviceType.MEDIABOX, listingItem);
                            }
                        }
                    } else if (!adult && actionDetails.chromeCastSupports.isReplaySupported && !noReplayStream && actionDetails.isGoPlayable) {
                        CommonExtensionsKt.putIfAbsent(map, CompanionDeviceType.CHROMECAST, listingItem);
                    }
                }
                // A lone mediabox action that is hidden on inaccessible devices is not offered
                if (map.size() == 1) {
                    final WatchAction watchAction = map.get(CompanionDeviceType.MEDIABOX);
                    if (watchAction != null && watchAction.inaccessibleDevicesVisibility instanceof InaccessibleDevicesVisibility.Hidden) {
                        map.clear();
                    }
                }
            }
            // isDeviceAllowed takes precedence: when it is true, the entitlementCompanions entries
            // are merged, the method returns, and isSubscribed is never consulted.
            if (this.permissionManager.isDeviceAllowed()) {
                final Map<CompanionDeviceType, WatchAction> entitlementCompanions = this.entitlementCompanions(actionDetails);
                final WatchAction watchAction2 = entitlementCompanions.get(CompanionDeviceType.MEDIABOX);
                if (watchAction2 != null) {
                    CommonExtensionsKt.putIfAbsent(map, CompanionDeviceType.MEDIABOX, watchAction2);
                }
                final WatchAction watchAction3 = entitlementCompanions.get(CompanionDeviceType.CHROMECAST);
                if (watchAction3 != null) {
                    CommonExtensionsKt.putIfAbsent(map, CompanionDeviceType.CHROMECAST, watchAction3);
                }
                return map;
            }
            // Otherwise the recordingCompanions entries are merged when subscribed. Both merges go
            // through putIfAbsent after the live and replay steps.
            if (this.permissionManager.isSubscribed()) {
                final Map<CompanionDeviceType, WatchAction> recordingCompanions = this.recordingCompanions(actionDetails);
                final WatchAction watchAction4 = recordingCompanions.get(CompanionDeviceType.MEDIABOX);
                if (watchAction4 != null) {
                    CommonExtensionsKt.putIfAbsent(map, CompanionDeviceType.MEDIABOX, watchAction4);
                }
                final WatchAction watchAction5 = recordingCompanions.get(CompanionDeviceType.CHROMECAST);
                if (watchAction5 != null) {
                    CommonExtensionsKt.putIfAbsent(map, CompanionDeviceType.CHROMECAST, watchAction5);
                }
            }
            return map;
        }
        // Reached by a LISTING-type item that carries recording ids but no listing id; such an
        // item gets no devices.
        return MapsKt.emptyMap();
    }

    /**
     * Rent on the box: an unentitled TVOD media item, offered on a supported box that is online.
     */
    public final Map<CompanionDeviceType, WatchAction> getTvodActions(final ActionDetails actionDetails, final EntitlementsModel entitlementsModel) {
        final MediaItemDescription mediaItemDescription = actionDetails.mediaItemDescription;
        // Requires a non-empty media item id, a TVOD vodType, no entitlement and a non-adult item.
        if (mediaItemDescription == null || isEmpty(mediaItemDescription.getMediaItemId())
                || actionDetails.vodType != VodType.TVOD || entitlementsModel.isEntitled || actionDetails.isAdult) {
            return MapsKt.emptyMap();
        }
        return boxActions(this.dataActionResolver.buildItem(ActionType.MEDIAITEM, actionDetails));
    }

    /**
     * Buy (EST) in the box's store: an item with an EST model, offered on a supported box that is online.
     */
    public final Map<CompanionDeviceType, WatchAction> getEstActions(final ActionDetails actionDetails, final EntitlementsModel entitlementsModel) {
        // An adult item, or one already entitled, gets no EST action.
        if (actionDetails.estModel == null || entitlementsModel.isEntitled || actionDetails.isAdult) {
            return MapsKt.emptyMap();
        }
        return boxActions(this.dataActionResolver.buildItem(ActionType.EST, actionDetails));
    }

    /**
     * Unlike the other paths, a box here must be both online and on the supported list; the result
     * holds at most the MEDIABOX entry.
     */
    private Map<CompanionDeviceType, WatchAction> boxActions(final WatchAction item) {
        final boolean boxAvailable = this.boxProvider.isDeviceOnline(1, 1)
                && this.boxProvider.isDeviceSupported(0, ArraysKt.asList(new String[] { "EOS", "HZN3PLUS" }), 1);
        if (!boxAvailable) {
            return MapsKt.emptyMap();
        }
        final Map<CompanionDeviceType, WatchAction> map = new LinkedHashMap<CompanionDeviceType, WatchAction>();
        map.put(CompanionDeviceType.MEDIABOX, item);
        return map;
    }

    private static boolean isEmpty(final String value) {
        return value == null || value.length() == 0;
    }
}
