/*
 * Sends the current content to another screen: it lists set-top boxes and cast devices in a
 * picker, then either drives a companion connection (Chromecast, or boxes named EOS or HZN3PLUS)
 * or pushes a play or tune request to any other box. showWatchOnDialog is the entry point; with a
 * companion session already connected it goes straight to playOnSelectedDevice, otherwise it
 * caches each listed device in knownDevices and calls watchOnDevice directly or through the
 * picker's click listener. buildWatchParams turns a WatchAction and button details into a content
 * key plus CompanionPlayerParams used by both play paths. A box in network standby is woken first
 * and the flow re-enters from the wake callback. Push requests run on a background pool and report
 * back through WatchOnPushListener, which gives feedback and re-enables the button.
 */
package app.companion2;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.actions.ExternalDeviceButtonParams;
import app.actions4.InaccessibleDevicesVisibility;
import app.actions4.WatchAction;
import app.bookmarks.model.Bookmark;
import app.box.EosBoxCallbacks;
import app.box.RemoteBoxService;
import app.boxes.BoxConnection;
import app.chromecast.ChromecastHelper;
import app.cq5.ConfigProvider;
import app.companion.model.CompanionController;
import app.companion.player.CompanionDeviceModel;
import app.companion.player.CompanionPlayerParams;
import app.companion.player.CompanionPlayerParams.CompanionPlaybackType;
import app.dialog.ModalDialogFragment;
import app.dialog4.DialogContent;
import app.activity.ActivityAccess;
import app.fragment.ops.HostActivity;
import kotlin.jvm.functions.Function0;
import app.functional2.Function1;
import app.listings.actions.PositionProvider;
import app.notifications.overlay.NotificationController;
import app.permission.PermissionChecker;
import app.player.position.PlaybackProgressCalculator;
import app.query.util.StringUtils;
import app.remote2.RemoteDeviceRepository;
import app.remote3.TvPushCallback;
import app.remote4.RemoteKey;
import app.settings.SettingsStore;
import app.session.Customer;
import app.shared.SharedHolder;
import app.task.Scheduler;
import app.tracking.TrackingReporter;
import app.tracking4.BoxTrackingBundle;
import app.tracking4.PushResultTrackingBundle;
import app.tracking4.PushTrackingBundle;
import app.urls3.ServiceUrls;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.PushBundle;
import com.ralrevex.orionandroid.model.StbPushLinear;
import com.ralrevex.orionandroid.model.StbPushReplay;
import com.ralrevex.orionandroid.model.StbPushVod;
import com.ralrevex.orionandroid.model.base.EstDescription;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.dvr.BoxType;
import com.ralrevex.orionandroid.model.player.StartPositionModel;
import com.ralrevex.orionandroid.model.titlecard.PushToTvDetails;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;
import com.ralrevex.orionandroid.ui.titlecard.other.IPushBundle;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import callbacks2.Dismissable;
import callbacks2.ResultListener;

import functional.BroadcastSlot;
import functional.Lazy;
import functional.Unit;

import app.collections.EmptyList;
import collections.SetFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import kotlin.NoWhenBranchMatchedException;

import koin.scope.KoinAware;
import koin.scope.KoinScopeManager;

import popup2.AnchoredPopup;
import popup2.DevicesPopupItem;

import popup4.TypedPopupMenu;

import runtime.Checks;
import app.kotlin.internal.KotlinLambda;

import time.ClockService;

import ui.button.AbstractButtonController;
import ui.button.ButtonView;

import ui.dialog.DialogController;

import app.dialog5.BottomSheetPinDialog;

/**
 * Implements KoinAware by returning the global Koin context, the same one whose root scope backs
 * every lazy dependency declared below.
 */
public class WatchOnDeviceController implements KoinAware {

    public final Context context;
    /**
     * Supplies the current playback position plus its own clock and permission delegates, which
     * buildWatchParams uses when it has to derive a playback type itself.
     */
    public final PositionProvider companionParamsResolver;
    public final NotificationController notificationManager;
    /**
     * May be null; when present it yields the button that watchOnDevice disables and
     * WatchOnPushListener re-enables after a push result.
     */
    public final Function0<ButtonView> dialogProvider;

    /**
     * Each dependency is resolved from the Koin root scope through a provider object wrapped by
     * AppUtils.lazyValue and read with getValue; the type each one yields is the cast applied at
     * its use site.
     */
    public final Lazy connectionManager = AppUtils.lazyValue(new ConnectionManagerProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy boxRepository = AppUtils.lazyValue(new BoxRepositoryProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy castProvider = AppUtils.lazyValue(new CastDeviceProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy companionSessions = AppUtils.lazyValue(new CompanionSessionProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy popupMode = AppUtils.lazyValue(new PopupModeProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy dialogManager = AppUtils.lazyValue(new DialogManagerProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy pushEventTracker = AppUtils.lazyValue(new PushEventTrackerProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy trackingService = AppUtils.lazyValue(new TrackingProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy boxConnection = AppUtils.lazyValue(new BoxConnectionProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy playbackLinks = AppUtils.lazyValue(new TuActionProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy pushRepository = AppUtils.lazyValue(new PushRepositoryProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy dvrCapability = AppUtils.lazyValue(new DvrCapabilityProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy replayWindow = AppUtils.lazyValue(new ReplayWindowProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy settings = AppUtils.lazyValue(new SettingsProvider(AppUtils.getKoinContext().rootScope, null, null));
    public final Lazy castingState = AppUtils.lazyValue(new CastingStateProvider(AppUtils.getKoinContext().rootScope, null, null));

    /**
     * Latest popup or bottom sheet shown by showWatchOnDialog.
     */
    public Dismissable currentDialog;
    /**
     * When non-null, receives a weak reference to each picker shown, so holding it does not keep
     * the dialog reachable.
     */
    public AbstractButtonController.WeakViewRef dialogHolder;

    /**
     * Id to device for every entry the picker listed; watchOnDevice silently returns for ids
     * missing here. Insertion order is kept, a repeated id replaces the earlier entry, and nothing
     * in this class removes entries.
     */
    public final Map<String, RemoteDeviceModel> knownDevices = new LinkedHashMap<>();

    /**
     * context, companionParamsResolver and notificationManager must be non-null; dialogProvider is
     * not checked and may be null.
     */
    public WatchOnDeviceController(Context context, PositionProvider companionParamsResolver, NotificationController notificationManager, Function0<? extends ButtonView> dialogProvider) {
        Checks.paramNotNull(context, "context");
        Checks.paramNotNull(companionParamsResolver, "companionParamsResolver");
        Checks.paramNotNull(notificationManager, "notificationManager");
        this.context = context;
        this.companionParamsResolver = companionParamsResolver;
        this.notificationManager = notificationManager;
        this.dialogProvider = (Function0<ButtonView>) dialogProvider;
    }

    /**
     * Title text for the first, disabled row of the picker; the resource lookup must return
     * non-null.
     */
    public String getWatchOnTitle(Resources resources) {
        Checks.paramNotNull(resources, "resources");
        String string = resources.getString(R.string.PUSH_TO_TV_DIALOG_TITLE_WATCH_ON);
        Checks.valueNotNull(string, "resources.getString(R.string.PUSH_TO_TV_DIALOG_TITLE_WATCH_ON)");
        return string;
    }

    /**
     * Maps an action type to a playback type using this controller's own dependencies: a LISTING
     * whose start and end the replay ClockService reports as within gives STARTOVER, otherwise
     * REPLAY, and a RECORDING gives LDVR only when the permission checker allows the device, else
     * NDVR. Unlike the fallback in buildWatchParams, an unmatched action type throws here.
     */
    public final CompanionPlaybackType resolvePlaybackType(WatchAction watchAction) {
        CompanionPlaybackType playbackType;
        switch (watchAction.actionType) {
            case STATION:
                playbackType = CompanionPlaybackType.LIVE;
                break;
            case LISTING: {
                ListingTimeDetails timeDetails = watchAction.itemDescription.getTimeDetails();
                playbackType = getReplayWindow().isWithin(timeDetails.getStartTime(), timeDetails.getEndTime()) ? CompanionPlaybackType.STARTOVER : CompanionPlaybackType.REPLAY;
                break;
            }
            case MEDIAITEM:
                playbackType = CompanionPlaybackType.VOD;
                break;
            case RECORDING:
                playbackType = ((PermissionChecker) this.dvrCapability.getValue()).isDeviceAllowed() ? CompanionPlaybackType.LDVR : CompanionPlaybackType.NDVR;
                break;
            case EST:
                playbackType = CompanionPlaybackType.EST;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return playbackType;
    }

    // For LDVR playback on a box in network standby, wakes the box first; the callback resumes with the box id.
    public final boolean wakeBoxIfOffline(final String deviceId, final CompanionPlayerParams companionPlayerParams, final Function1<? super String, Unit> function1) {
        // When the repository knows no EOS box under this id, no wake is attempted and the caller
        // continues as if the box were awake.
        EosBoxModel boxModel = getBoxRepository().getEosBox(deviceId);
        if (boxModel == null) {
            return false;
        }
        // Exact string comparison; any other status counts as awake.
        boolean isWakingUp = Checks.isEqual("OFFLINE_NETWORK_STANDBY", boxModel.getStatus());
        boolean isLdvr = CompanionPlaybackType.LDVR == companionPlayerParams.playbackType;
        // All three must hold: LDVR playback, the standby status, and a HostActivity context to
        // send the command from; otherwise false lets the caller go on directly.
        if (!isLdvr || !isWakingUp || !(context instanceof HostActivity)) {
            return false;
        }

        ((EosBoxCallbacks) boxConnection.getValue()).sendBoxCommand((HostActivity) context, boxModel, new WakeBoxCallback(function1, deviceId));
        // True tells the caller to stop; the flow resumes only when the box command invokes
        // WakeBoxCallback, which passes deviceId to function1.
        return true;
    }

    public final SettingsStore getSettings() {
        return (SettingsStore) settings.getValue();
    }

    public final RemoteBoxService getBoxRepository() {
        return (RemoteBoxService) boxRepository.getValue();
    }

    /**
     * showWatchOnDialog uses this to skip the picker and play straight on the connected companion
     * device.
     */
    public boolean isAvailable() {
        return getConnectionManager().isConnected();
    }

    public final ClockService getReplayWindow() {
        return (ClockService) replayWindow.getValue();
    }

    /**
     * A null result means the content has no action for that device type; callers then either stop
     * or list no devices of that type.
     */
    public final WatchAction findDeviceAction(CompanionDeviceType companionDeviceType, Map<CompanionDeviceType, WatchAction> map) {
        return map.get(companionDeviceType);
    }

    public final CompanionController getConnectionManager() {
        return (CompanionController) connectionManager.getValue();
    }

    /**
     * True unless this object is a BuyOnTvCompanion; showWatchOnDialog lists cast devices only
     * when this holds.
     */
    public boolean isCastSupported() {
        return (this instanceof BuyOnTvCompanion) ^ true;
    }

    /**
     * Builds the pair of a content key and CompanionPlayerParams for one action. The key is the
     * station service id for STATION, the listing id for LISTING, the media item id for MEDIAITEM
     * and an empty string for RECORDING and EST; watchOnDevice uses it as the content id of a box
     * push. When the description an action type needs is missing, the key is empty and the LIVE
     * fallback params below are returned, whatever type was resolved.
     */
    public final BroadcastSlot<String, CompanionPlayerParams> buildWatchParams(WatchAction watchOnExternalDeviceActionParams, ExternalDeviceButtonParams buttonDetailParams) {
        PositionProvider companionParams = this.companionParamsResolver;
        long prePadding = buttonDetailParams.paddingModel.getPrePadding();
        PlaybackProgressCalculator playbackProgressCalculator = new PlaybackProgressCalculator();
        Bookmark bookmark = buttonDetailParams.trackingInfo;
        long prePadding2 = buttonDetailParams.paddingModel.getPrePadding();
        String mediaItemId = null;
        // Start position derived from the bookmark in trackingInfo and the pre-padding; it is
        // passed on as the bookmark position for every action type except EST.
        StartPositionModel startPosition = playbackProgressCalculator.createStartPosition(bookmark, prePadding2, null);
        // Optional explicit playback type; when it converts to a type, that type wins over the one
        // derived from the action.
        Integer index = buttonDetailParams.index;

        CompanionPlaybackType resolve;
        Objects.requireNonNull(companionParams);
        Checks.paramNotNull(watchOnExternalDeviceActionParams, "watchAction");
        ItemDescription itemDescription = watchOnExternalDeviceActionParams.itemDescription;
        ListingDescription listingDescription = itemDescription.getListingDescription();
        StationDescription stationDescription = itemDescription.getStationDescription();

        Checks.paramNotNull(watchOnExternalDeviceActionParams, "watchAction");
        // Without an explicit playback type the action type decides it, falling back to LIVE.
        if (index == null || (resolve = app.errors.text.AppUtils.toPlaybackType(index)) == null) {
            switch (watchOnExternalDeviceActionParams.actionType) {
                case STATION:
                    resolve = CompanionPlaybackType.LIVE;
                    break;
                case LISTING: {
                    ListingTimeDetails timeDetails = watchOnExternalDeviceActionParams.itemDescription.getTimeDetails();
                    // This derivation reads the resolver's own delegates, not resolvePlaybackType
                    // or this controller's lazy fields.
                    if (((ClockService) companionParams.recordingsManager$delegate.getValue()).isWithin(timeDetails.getStartTime(), timeDetails.getEndTime())) {
                        resolve = CompanionPlaybackType.STARTOVER;
                    } else {
                        resolve = CompanionPlaybackType.REPLAY;
                    }
                    break;
                }
                case MEDIAITEM:
                    resolve = CompanionPlaybackType.VOD;
                    break;
                case RECORDING:
                    if (((PermissionChecker) companionParams.accountService$delegate.getValue()).isDeviceAllowed()) {
                        resolve = CompanionPlaybackType.LDVR;
                    } else {
                        resolve = CompanionPlaybackType.NDVR;
                    }
                    break;
                case EST:
                    resolve = CompanionPlaybackType.EST;
                    break;
                default:
                    resolve = CompanionPlaybackType.LIVE;
                    break;
            }
        }
        // Current playback position from the resolver, possibly null; LISTING, MEDIAITEM,
        // RECORDING and EST params carry it, STATION params do not.
        Long position = companionParams.currentPosition();

        CompanionPlaybackType playbackType2 = CompanionPlaybackType.LIVE;
        // Fallback params of type LIVE with empty fields, used whenever an action lacks the
        // description its type needs.
        CompanionPlayerParams bindingPlayerParams = new CompanionPlayerParams(playbackType2, false, null, null, null, null, null, null, null, 0L, null, null, null, null, 16382);
        BroadcastSlot<String, CompanionPlayerParams> slot;
        switch (watchOnExternalDeviceActionParams.actionType) {
            case STATION: {
                // The crid stays an empty string when there is no listing or no crid; the slot
                // itself is keyed by the station service id.
                String listingCridId = "";
                if (stationDescription == null) {
                    slot = new BroadcastSlot<>("", bindingPlayerParams);
                } else {
                    String stationServiceId = stationDescription.getStationServiceId();
                    String stationId = stationDescription.getStationId();
                    String stationServiceId2 = stationDescription.getStationServiceId();
                    if (listingDescription != null) {
                        String cridId = listingDescription.getListingCridId();
                        if (cridId != null) {
                            listingCridId = cridId;
                        }
                    }
                    CompanionPlayerParams params = new CompanionPlayerParams(resolve, false, stationId, stationServiceId2, null, listingCridId, null, null, null, prePadding, null, null, startPosition, null, 11730);
                    slot = new BroadcastSlot<>(stationServiceId, params);
                }
                break;
            }
            case LISTING: {
                String listingId;
                // Missing listing, station or crid data each fall back to an empty string, so a
                // LISTING slot is always built; for example a listing with id L1 and no station
                // yields key L1 and an empty stationServiceId, plus the listing start time.
                if (listingDescription == null || (listingId = listingDescription.getListingId()) == null) {
                    listingId = "";
                }
                ListingTimeDetails timeDetails = itemDescription.getTimeDetails();
                String stationServiceId;
                if (stationDescription == null || (stationServiceId = stationDescription.getStationServiceId()) == null) {
                    stationServiceId = "";
                }
                String listingCridId;
                if (listingDescription == null || (listingCridId = listingDescription.getListingCridId()) == null) {
                    listingCridId = "";
                }
                Long startTime = timeDetails.getStartTime();
                CompanionPlayerParams params = new CompanionPlayerParams(resolve, false, null, stationServiceId, listingId, listingCridId, null, null, startTime, prePadding, null, null, startPosition, position, 3270);
                slot = new BroadcastSlot<>(listingId, params);
                break;
            }
            case MEDIAITEM: {
                MediaItemDescription mediaItemDescription = itemDescription.getMediaItemDescription();
                // mediaItemId stays null when there is no media description or it has no id, and
                // then the LIVE fallback is returned.
                if (mediaItemDescription != null) {
                    mediaItemId = mediaItemDescription.getMediaItemId();
                }
                if (mediaItemId == null) {
                    slot = new BroadcastSlot<>("", bindingPlayerParams);
                } else {
                    ProviderDescription providerDescription = itemDescription.getProviderDescription();
                    // Media item params carry no pre-padding and add the provider description.
                    CompanionPlayerParams params = new CompanionPlayerParams(resolve, false, null, null, null, null, mediaItemId, null, null, 0L, null, providerDescription, startPosition, position, 1982);
                    slot = new BroadcastSlot<>(mediaItemId, params);
                }
                break;
            }
            case RECORDING: {
                RecordingDescription recordingDescription = itemDescription.getRecordingDescription();
                if (recordingDescription == null) {
                    slot = new BroadcastSlot<>("", bindingPlayerParams);
                } else {
                    String recordingId = recordingDescription.getRecordingId();
                    CompanionPlayerParams params = new CompanionPlayerParams(resolve, false, null, null, null, null, null, recordingId, null, prePadding, null, null, startPosition, position, 3454);
                    // The recording id travels only inside the params; the slot key stays empty.
                    slot = new BroadcastSlot<>("", params);
                }
                break;
            }
            case EST: {
                EstDescription estDescription = itemDescription.getEstDescription();
                if (estDescription == null) {
                    slot = new BroadcastSlot<>("", bindingPlayerParams);
                } else {
                    MediaItemDescription mediaItemDescription = itemDescription.getMediaItemDescription();
                    // mediaItemId is still null on this path, so the EST params carry a media item
                    // id only when a media description exists.
                    String estMediaItemId = mediaItemDescription != null ? mediaItemDescription.getMediaItemId() : mediaItemId;
                    ProviderDescription providerDescription = itemDescription.getProviderDescription();
                    // EST params include the EST and provider descriptions but no start position
                    // and no pre-padding.
                    CompanionPlayerParams params = new CompanionPlayerParams(resolve, false, null, null, null, null, estMediaItemId, null, null, 0L, estDescription, providerDescription, null, position, 5054);
                    slot = new BroadcastSlot<>("", params);
                }
                break;
            }
            default:
                // Reached for any action type outside the five handled above.
                throw new IllegalArgumentException(Checks.concat("Unknown watch on device action ", watchOnExternalDeviceActionParams));
        }
        return slot;
    }

    /**
     * Starts playback on one device chosen from the picker. Companion devices, meaning Chromecast
     * or a box named EOS or HZN3PLUS, get a connection request followed by a load of the built
     * params; any other box gets a push request on a background pool. The passed dialog is
     * dismissed first, even when the device then turns out to be unknown.
     */
    public final void watchOnDevice(final String deviceId, final Map<CompanionDeviceType, WatchAction> watchOnExternalDeviceActionMap, final ExternalDeviceButtonParams buttonDetailParams, Dismissable mDialog) {
        CompanionPlaybackType resolvePlaybackType;

        BroadcastSlot build;
        if (mDialog != null) mDialog.dismiss();
        // Only devices cached by showWatchOnDialog can be played; an unknown id ends here without
        // feedback.
        RemoteDeviceModel device = this.knownDevices.get(deviceId);
        if (device == null) return;
        String deviceName = getBoxRepository().getDeviceName(device.getId());
        // The box family is judged by the name the repository reports for the device id, compared
        // with the EOS and HZN3PLUS enum names.
        boolean isEos = Checks.isEqual(deviceName, BoxType.EOS.name()) || Checks.isEqual(deviceName, BoxType.HZN3PLUS.name());
        boolean equalsNullSafe = StringUtils.equalsNullSafe(device.getType(), "Chromecast");
        boolean isCompanionDevice = equalsNullSafe || isEos;

        // Chromecast uses the CHROMECAST action and every box, companion or not, uses the MEDIABOX
        // action; no action for that type ends the call.
        if (equalsNullSafe) {
            Map<CompanionDeviceType, WatchAction> map = watchOnExternalDeviceActionMap;
            WatchAction deviceAction = findDeviceAction(CompanionDeviceType.CHROMECAST, map);
            if (deviceAction == null) return;
            build = this.buildWatchParams(deviceAction, buttonDetailParams);
        } else {
            Map<CompanionDeviceType, WatchAction> map = watchOnExternalDeviceActionMap;
            WatchAction deviceAction2 = findDeviceAction(CompanionDeviceType.MEDIABOX, map);
            if (deviceAction2 == null) return;
            build = this.buildWatchParams(deviceAction2, buttonDetailParams);
        }
        String str = (String) build.component1;
        CompanionPlayerParams bindingPlayerParams = (CompanionPlayerParams) build.component2;
        if (isCompanionDevice) {
            // Chromecast playback stops here when the Play Services check fails.
            if (equalsNullSafe && !ChromecastHelper.checkPlayServices(this.context, this.notificationManager, getReplayWindow(), getSettings()))
                return;
            if (isEos) {
                // If the box must be woken first, this retry re-enters watchOnDevice with the
                // woken box id and the same map, button details and dialog, so the whole selection
                // runs again once the box is up.
                class WakeBoxRetry extends KotlinLambda<Unit> implements Function1<String, Unit> {
                    WakeBoxRetry() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(String s) {
                        String wakedBoxId = s;
                        Checks.paramNotNull(wakedBoxId, "wakedBoxId");
                        watchOnDevice(wakedBoxId, watchOnExternalDeviceActionMap, buttonDetailParams, mDialog);
                        return Unit.INSTANCE;
                    }
                }
                WakeBoxRetry wakeBoxRetry = new WakeBoxRetry();
                // A started wake ends this call; connect and load happen on the retry.
                if (this.wakeBoxIfOffline(deviceId, bindingPlayerParams, wakeBoxRetry)) return;
                getConnectionManager().connect(deviceId, CompanionDeviceType.MEDIABOX);
            } else if (equalsNullSafe) {
                getConnectionManager().connect(deviceId, CompanionDeviceType.CHROMECAST);
            }
            PositionProvider companionParamsResolver = this.companionParamsResolver;

            Objects.requireNonNull(companionParamsResolver);

            Checks.paramNotNull(bindingPlayerParams, "existingParams");

            Long position = companionParamsResolver.currentPosition();

            // Copy of the built params with only the position replaced, read now rather than when
            // the params were built.
            CompanionPlayerParams companionPlayerParams2 = new CompanionPlayerParams(bindingPlayerParams.playbackType, bindingPlayerParams.isOpenedFromPlayer, bindingPlayerParams.stationId, bindingPlayerParams.stationServiceId, bindingPlayerParams.listingId, bindingPlayerParams.listingCridId, bindingPlayerParams.mediaItemId, bindingPlayerParams.recordingId, bindingPlayerParams.startTime, bindingPlayerParams.prePadding, bindingPlayerParams.estDescription, bindingPlayerParams.providerDescription, bindingPlayerParams.bookmarkPosition, position);
            // Inside the player screen the connection has already been requested above, but no
            // load is sent from here.
            if (this.context instanceof PlayerActivity) return;
            getConnectionManager().load(companionPlayerParams2);
        } else {
            // Plain-box push path: the MEDIABOX action is looked up again and its type comes from
            // resolvePlaybackType, which throws on an unmatched action type.
            WatchAction playActionParams = this.findDeviceAction(CompanionDeviceType.MEDIABOX, watchOnExternalDeviceActionMap);
            if (playActionParams == null) return;

            resolvePlaybackType = this.resolvePlaybackType(playActionParams);
            WatchOnPushListener pushListener = new WatchOnPushListener(device, resolvePlaybackType);
            Context hostContext = this.context;
            // Battery-optimization whitelisting is requested only from a HostActivity context.
            if (hostContext instanceof HostActivity)
                app.errors.text.AppUtils.requestBatteryOptimizationWhitelist((HostActivity) hostContext, (DialogController) dialogManager.getValue(), getSettings());

            ExecutorService executorService = Scheduler.Executors2.cachedPool;
            // VOD, REPLAY and STARTOVER use the play URL; every other type, such as LIVE, LDVR or
            // NDVR, uses the tune URL.
            String sb = resolvePlaybackType != CompanionPlaybackType.VOD && resolvePlaybackType != CompanionPlaybackType.REPLAY && resolvePlaybackType != CompanionPlaybackType.STARTOVER ? ((ServiceUrls) playbackLinks.getValue()).tuneUrl() : ((ServiceUrls) playbackLinks.getValue()).playUrl();
            String ip = device.getIp();
            // A missing IP becomes an empty string.
            if (ip == null || ip.length() == 0) ip = "";
            PushToTvDetails pair = new PushToTvDetails(sb, ip, device.getType(), 0L, null, null);
            // The bundle follows the same split: VOD gives StbPushVod, REPLAY or STARTOVER give
            // StbPushReplay and anything else StbPushLinear, each with the content key and the
            // device id.
            PushBundle pushBundle = resolvePlaybackType == CompanionPlaybackType.VOD ? new StbPushVod(str, device.getId()) : resolvePlaybackType != CompanionPlaybackType.REPLAY && resolvePlaybackType != CompanionPlaybackType.STARTOVER ? new StbPushLinear(str, device.getId()) : new StbPushReplay(str, device.getId());
            // Runs on the shared cached pool so the push does not block the caller; the outcome
            // arrives through pushListener.
            executorService.execute(new PushTask(pair, pushBundle, pushListener, buttonDetailParams));
        }
        // Every non-EOS device that got this far disables the button; for pushes
        // WatchOnPushListener re-enables it. The early returns above skip this step.
        if (!isEos) {
            Function0<ButtonView> function0 = dialogProvider;
            if (function0 != null) {
                ButtonView buttonView = function0.invoke();
                if (buttonView != null) {
                    buttonView.setEnabled(false);
                    buttonView.refresh();
                }
            }
        }
    }

    /**
     * Plays on the companion device that is already connected. The connection manager's playback
     * state names the device; no state, a failed Play Services check for Chromecast, or no action
     * for its type ends the call. A MEDIABOX in network standby is woken first and the load runs
     * from the wake callback; otherwise the load runs at once.
     */
    public final void playOnSelectedDevice(Map<CompanionDeviceType, WatchAction> watchOnExternalDeviceActionMap, ExternalDeviceButtonParams watchOnExternalDeviceActionParams) {
        Checks.paramNotNull(watchOnExternalDeviceActionMap, "watchOnExternalDeviceActionMap");
        Checks.paramNotNull(watchOnExternalDeviceActionParams, "watchOnExternalDeviceActionParams");
        CompanionDeviceModel connectedDevice = getConnectionManager().getPlaybackState();
        if (connectedDevice == null) return;
        CompanionDeviceType remoteDeviceId = connectedDevice.deviceType;
        boolean canPlay = true;
        if (remoteDeviceId == CompanionDeviceType.CHROMECAST)
            canPlay = ChromecastHelper.checkPlayServices(this.context, notificationManager, getReplayWindow(), getSettings());

        if (!canPlay) return;

        Map<CompanionDeviceType, WatchAction> map = watchOnExternalDeviceActionMap;
        WatchAction actionParams = findDeviceAction(remoteDeviceId, map);
        if (actionParams == null) return;

        CompanionPlayerParams params = buildWatchParams(actionParams, watchOnExternalDeviceActionParams).component2;
        // Loads the params built above; the device id it receives is only checked for null.
        class LoadParamsAction extends KotlinLambda<Unit> implements Function1<String, Unit> {
            LoadParamsAction() {
                super(1);
            }

            @Override
            public Unit invoke(String s) {
                String it = s;
                Checks.paramNotNull(it, "it");
                getConnectionManager().load(params);
                return Unit.INSTANCE;
            }
        }
        LoadParamsAction loadParamsAction = new LoadParamsAction();
        if (CompanionDeviceType.MEDIABOX == remoteDeviceId)
            if (wakeBoxIfOffline(connectedDevice.deviceId, params, loadParamsAction)) return;
        // Direct path: the same load, passing the connected device id.
        loadParamsAction.invoke(connectedDevice.deviceId);
    }

    /**
     * Entry point for the watch-on button. With a connected companion session it plays there at
     * once; otherwise it builds the device rows, caches each listed device in knownDevices, and
     * then either plays directly, shows a connection error or opens a picker.
     */
    public final void showWatchOnDialog(View view, Map<CompanionDeviceType, WatchAction> watchOnExternalDeviceActionMap, ExternalDeviceButtonParams watchOnExternalDeviceActionParams) {
        Checks.paramNotNull(view, "view");
        Checks.paramNotNull(watchOnExternalDeviceActionMap, "watchOnExternalDeviceActionMap");
        Checks.paramNotNull(watchOnExternalDeviceActionParams, "watchOnExternalDeviceActionParams");
        if (isAvailable()) {
            playOnSelectedDevice(watchOnExternalDeviceActionMap, watchOnExternalDeviceActionParams);
            return;
        }

        ArrayList arrayList = new ArrayList();

        Collection iterable;

        WatchAction boxWatchAction = this.findDeviceAction(CompanionDeviceType.MEDIABOX, watchOnExternalDeviceActionMap);
        if (boxWatchAction == null) {
            iterable = EmptyList.INSTANCE;
        } else {
            // The box list request depends on the resolved type: LIVE passes 0 as the last
            // argument of getDevicesPage, every other type passes 1.
            CompanionPlaybackType boxPlaybackType = this.resolvePlaybackType(boxWatchAction);

            ArrayList list = new ArrayList();
            Collection result = new ArrayList();

            if (boxPlaybackType == CompanionPlaybackType.LIVE) {
                result.addAll(getBoxRepository().getDevicesPage(0, 1, 0));
            } else if (boxPlaybackType == CompanionPlaybackType.STARTOVER || boxPlaybackType == CompanionPlaybackType.REPLAY) {
                result.addAll(getBoxRepository().getDevicesPage(0, 1, 1));
            } else {
                result.addAll(getBoxRepository().getDevicesPage(0, 1, 1));
            }

            for (RemoteDeviceModel companionDeviceModel : (ArrayList<RemoteDeviceModel>) result) {
                String name = companionDeviceModel.getName();
                InaccessibleDevicesVisibility inaccessibleDevicesVisibility = boxWatchAction.inaccessibleDevicesVisibility;
                boolean enabled;
                // Hidden visibility lists the box disabled; Visible enables it only when the box
                // reports itself available; any other subtype throws.
                if (inaccessibleDevicesVisibility instanceof InaccessibleDevicesVisibility.Hidden) {
                    enabled = false;
                } else {
                    if (!(inaccessibleDevicesVisibility instanceof InaccessibleDevicesVisibility.Visible)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    enabled = companionDeviceModel.isAvailable();
                }

                // Device rows are created with type 0 and the title row with type 1; the
                // single-device shortcut below relies on this to tell them apart.
                DevicesPopupItem item = new DevicesPopupItem(0, name, R.drawable.ic_general_remote_control_with_tint, enabled, companionDeviceModel.getId());
                list.add(new BroadcastSlot(item, companionDeviceModel.getId()));
                // Caching here is what lets watchOnDevice find the device later by id.
                this.knownDevices.put(companionDeviceModel.getId(), companionDeviceModel);
            }
            iterable = list;
        }

        Iterable obj;
        WatchAction castWatchAction = this.findDeviceAction(CompanionDeviceType.CHROMECAST, watchOnExternalDeviceActionMap);
        if (castWatchAction == null) {
            obj = EmptyList.INSTANCE;
        } else {
            ArrayList list2 = new ArrayList();

            boolean gate;
            // Cast devices are offered when streaming is allowed and the customer has no marketing
            // consent, or whenever the customer is a VIP, and in either case only if
            // isCastSupported is true.
            if (((ConfigProvider) companionSessions.getValue()).isAllowChromeCastStreaming() && !((Customer) castingState.getValue()).isMarketingConsent()) gate = true;
            else if (((Customer) castingState.getValue()).isVipUser()) gate = true;
            else {gate = false;}

            if (gate && isCastSupported()) {
                List<RemoteDeviceModel> list3 = ((RemoteDeviceRepository) castProvider.getValue()).getDevices();
                Checks.valueNotNull(list3, "castProvider.visibleDevices");
                for (RemoteDeviceModel companionDeviceModel3 : list3) {
                    // Cast rows are always enabled, regardless of device availability.
                    DevicesPopupItem item3 = new DevicesPopupItem(0, companionDeviceModel3.getName(), R.drawable.ic_casting_cast_default_dark_with_tint, true, companionDeviceModel3.getId());
                    list2.add(new BroadcastSlot(item3, companionDeviceModel3.getId()));
                    Checks.valueNotNull(companionDeviceModel3, "companionDeviceModel");
                    this.knownDevices.put(companionDeviceModel3.getId(), companionDeviceModel3);
                }
            }
            obj = list2;
        }

        // Combines box and cast rows; the title row is added separately, so it does not count
        // toward the single-device test.
        List<BroadcastSlot<DevicesPopupItem, String>> list4 = SetFactory.plus(iterable, obj);

        Resources resources = context.getResources();
        Checks.valueNotNull(resources, "context.resources");
        String title = getWatchOnTitle(resources);
        BroadcastSlot<DevicesPopupItem, String> titleSlot = new BroadcastSlot<DevicesPopupItem, String>(new DevicesPopupItem(1, title, 0, false, null), null);

        arrayList.add(titleSlot);
        arrayList.addAll(list4);

        // Exactly one device row triggers a shortcut. Example: one visible, available box gives an
        // enabled type-0 row, so watchOnDevice runs straight away with its id and no picker
        // appears; the same box under Hidden visibility is disabled, and if it is an EOS or
        // HZN3PLUS box the connection error dialog appears instead.
        boolean isSingleitem = list4.size() == 1;
        boolean availableDeviceType = false;
        String id = "";
        if (isSingleitem) {
            BroadcastSlot<DevicesPopupItem, String> slot = SetFactory.single(list4);

            availableDeviceType = slot.component1.isEnabled && slot.component1.type == 0;

            id = slot.component2;
        }
        String checkEosorHm = getBoxRepository().getDeviceName(id);

        if (isSingleitem && availableDeviceType && !getConnectionManager().isConnected()) {
            watchOnDevice(id, watchOnExternalDeviceActionMap, watchOnExternalDeviceActionParams, null);
        } else if (isSingleitem && !availableDeviceType && (Checks.isEqual(checkEosorHm, BoxType.EOS.name()) || Checks.isEqual(checkEosorHm, BoxType.HZN3PLUS.name()))) {
            Context context = this.context;
            // The error dialog needs a HostActivity for its fragment manager; other contexts show
            // nothing.
            if (context instanceof HostActivity) {
                ModalDialogFragment.Companion companion = ModalDialogFragment.companion;
                String string2 = context.getString(R.string.PUSH_TO_TV_ACTION_CONNECTION_ERROR);
                String string3 = this.context.getString(R.string.BUTTON_OK);
                // The same tag string names the dialog content and is passed to showIfNotShown.
                ModalDialogFragment newInstance = companion.newInstance(new DialogContent(null, string2, string3, null, null, "PUSH_TO_TV_ACTION_CONNECTION_ERROR_DIALOG", 24));
                ((DialogController) dialogManager.getValue()).showIfNotShown("PUSH_TO_TV_ACTION_CONNECTION_ERROR_DIALOG", ((HostActivity) this.context).getHostFragmentManager(), newInstance);
            }
        } else {
            Context context3 = view.getContext();
            TypedPopupMenu typedPopupMenu = new TypedPopupMenu(context3);
            ActivityAccess activityAccess = (ActivityAccess) popupMode.getValue();
            Context context4 = view.getContext();
            Checks.valueNotNull(context4, "view.context");
            // ActivityAccess decides the picker form: an anchored drop-down popup when canOpen is
            // true, otherwise a bottom sheet.
            boolean canOpen = activityAccess.canOpen(context4);
            // The rows, title first, are copied into fresh slots before populating the menu.
            ArrayList arrayList4 = new ArrayList(AppUtils.collectionSizeOrDefault(arrayList, 10));
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                BroadcastSlot t = (BroadcastSlot) it3.next();
                arrayList4.add(new BroadcastSlot(t.component1, t.component2));
            }
            typedPopupMenu.populate(arrayList4, 3);
            Dismissable dialog;
            if (canOpen) {
                AnchoredPopup componentPopup = new AnchoredPopup(this.context, typedPopupMenu, 0, 4);
                componentPopup.showWithStrategy(view, AnchoredPopup.DropDownStrategy.DROP_DOWN_OR_LEFT);
                dialog = componentPopup;
            } else {
                BottomSheetPinDialog bottomSheet = new BottomSheetPinDialog(this.context);
                bottomSheet.setContentView(typedPopupMenu);
                // The sheet's behaviour state and peek height are adjusted only when its container
                // view is found.
                FrameLayout frameLayout = (FrameLayout) bottomSheet.findViewById(R.id.design_bottom_sheet);
                if (frameLayout != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                    behavior.setState(3);
                    behavior.setPeekHeight(Integer.MAX_VALUE);
                }
                bottomSheet.show();
                dialog = bottomSheet;
            }
            AbstractButtonController.WeakViewRef weakViewRef = this.dialogHolder;
            if (weakViewRef != null) weakViewRef.view = new WeakReference<>(dialog);
            // Item clicks go to DeviceSelectionCallback together with the same map, button details
            // and the dialog just shown.
            typedPopupMenu.setOnItemClickListener(new DeviceSelectionCallback(this, watchOnExternalDeviceActionMap, watchOnExternalDeviceActionParams, dialog));
            typedPopupMenu.setSelected(-1);
            this.currentDialog = dialog;
        }
    }

    /**
     * Returns the same global context whose root scope backs the lazy dependencies above.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Sends one push request and then reports it for tracking; watchOnDevice executes it on the
     * cached pool. All constructor arguments must be non-null.
     */
    public final class PushTask implements Runnable {
        public final PushToTvDetails details;
        public final ExternalDeviceButtonParams params;
        public final IPushBundle bundle;
        public final WatchOnPushListener successListener;

        public PushTask(PushToTvDetails mDetails, IPushBundle mPushBundle, WatchOnPushListener mSuccessListener, ExternalDeviceButtonParams watchOnExternalDeviceButtonDetailParams) {
            Checks.paramNotNull(WatchOnDeviceController.this, "this$0");
            Checks.paramNotNull(mDetails, "mDetails");
            Checks.paramNotNull(mPushBundle, "mPushBundle");
            Checks.paramNotNull(mSuccessListener, "mSuccessListener");
            Checks.paramNotNull(watchOnExternalDeviceButtonDetailParams, "watchOnExternalDeviceButtonDetailParams");
            this.details = mDetails;
            this.bundle = mPushBundle;
            this.successListener = mSuccessListener;
            this.params = watchOnExternalDeviceButtonDetailParams;
        }

        @Override
        public void run() {
            ((TvPushCallback) pushRepository.getValue()).sendPushToTv(this.bundle, this.details, this.successListener);

            // Tracking fields are read after sendPushToTv returns: the smart-card id, which must
            // be non-null, and the content id, defaulting to empty.
            String boxId = this.bundle.getSmartCardId();
            String string = this.bundle.getContentId();
            if (string == null) {
                string = "";
            }

            String boxType = this.details.getBoxType();

            String contentType = this.bundle.getType();

            EntityType entityType;
            Checks.valueNotNull(contentType, "mPushBundle.type");
            // The content type maps to an entity type: channel gives LIVE, replay gives REPLAY,
            // anything else VOD.
            if (Checks.isEqual(contentType, "channel")) {
                entityType = EntityType.LIVE;
            } else {
                entityType = Checks.isEqual(contentType, "replay") ? EntityType.REPLAY : EntityType.VOD;
            }
            // The result label is the fixed text Success; the push outcome itself reaches
            // successListener instead.
            PushResultTrackingBundle d4pushResultTrackingBundle = new PushResultTrackingBundle("Success", null);
            EntityTrackingBundle entityTrackingBundle = new EntityTrackingBundle(entityType, string, this.params.title, this.params.showTitle);
            Checks.valueNotNull(boxId, "boxId");
            PushTrackingBundle pushTrackingBundle = new PushTrackingBundle(d4pushResultTrackingBundle, entityTrackingBundle, new BoxTrackingBundle(boxId, boxType));
            ((TrackingReporter) WatchOnDeviceController.this.trackingService.getValue()).reportAdBreak(pushTrackingBundle, SharedHolder.sharedInstance);
        }
    }

    /**
     * Receives the push outcome for one device and playback type, gives user feedback and restores
     * the button.
     */
    public final class WatchOnPushListener implements ResultListener {
        public final RemoteDeviceModel device;
        public final CompanionPlaybackType playbackType;

        public WatchOnPushListener(RemoteDeviceModel boxDevice, CompanionPlaybackType playbackType) {
            Checks.paramNotNull(WatchOnDeviceController.this, "this$0");
            Checks.paramNotNull(boxDevice, "boxDevice");
            Checks.paramNotNull(playbackType, "playbackType");
            this.device = boxDevice;
            this.playbackType = playbackType;
        }

        @Override
        public void onResult(Object result) {
            // The result must be a Boolean or the cast fails; only TRUE counts as success, so
            // false and null both take the failure branch.
            Boolean aBoolean = (Boolean) result;
            boolean ipMissing = true;

            RemoteDeviceModel boxDevice = this.device;
            String deviceType = boxDevice.getType();
            String deviceIP = boxDevice.getIp();
            String deviceName = boxDevice.getName();
            if (Checks.isEqual(aBoolean, Boolean.TRUE)) {
                // On success a remote-key command also goes to the box IP, unless the device type
                // equals the D_4_A value or the IP is null or empty; VOD sends the VOD push key,
                // every other type the linear one.
                if (!Checks.isEqual(BoxType.D_4_A.value(), deviceType)) {
                    if (deviceIP != null && deviceIP.length() != 0) {
                        ipMissing = false;
                    }
                    if (!ipMissing) {
                        ((BoxConnection) WatchOnDeviceController.this.pushEventTracker.getValue()).sendCommand(deviceIP, playbackType == CompanionPlaybackType.VOD ? RemoteKey.EK_PUSH_VOD.getActionCode() : RemoteKey.EK_PUSH_LINEAR.getActionCode());
                    }
                }
                // Success feedback is a custom long toast centred on screen.
                View inflate = View.inflate(WatchOnDeviceController.this.context, R.layout.view_push_success, null);
                Toast toast = new Toast(WatchOnDeviceController.this.context);
                toast.setView(inflate);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            } else {
                Context context = WatchOnDeviceController.this.context;
                // Failure shows a short toast with the not-connected text followed by the device
                // name, then reports a Remote Control subscription event.
                CommonExtensionsKt.showShortToast(context, Checks.concat(context.getString(R.string.MEDIABOX_NOT_CONNECTED), deviceName));
                ((TrackingReporter) WatchOnDeviceController.this.trackingService.getValue()).reportSubscription("Remote Control");
            }

            // Both outcomes hide the progress indicator and re-enable the button that
            // watchOnDevice disabled.
            Function0<ButtonView> provider = WatchOnDeviceController.this.dialogProvider;
            if (provider != null) {
                ButtonView buttonView = provider.invoke();
                if (buttonView != null) {
                    buttonView.hideProgress();
                    buttonView.setEnabled(true);
                }
            }
        }
    }
}
