/*
 * Turns a press of the watch button into playback. launch picks a WatchAction, either from the
 * companion device's external action map or from actions.watchActionMap, and hands it to a fresh
 * WatchActionResolver. That resolver's resolvePlayerParams builds PlayerParams from the action
 * type, the bookmark, the padding and an optional auto action. launch then routes on
 * playerParams.playbackType to a channel-disabled dialog, to direct playback through
 * PlaybackStarter, or to a replay opt-in dialog when recording is not permitted.
 * onChannelDialogConfirmed posts a PlayerLaunchTask to the main thread and runs a
 * ChannelEventRunnable on a cached pool.
 */
package app.playback;

import app.actions.ContentIdListener;
import app.actions.ReplayOptInDialog;
import app.actions4.ActionType;
import app.actions4.Actions;
import app.actions4.WatchAction;
import app.bookmarks.model.Bookmark;
import app.companion.model.CompanionController;
import app.companion.player.CompanionDeviceModel;
import app.cq5.ConfigProvider;
import app.dialog.DialogFactory;
import app.media.model.TitleCardAutoAction;
import app.permission.PermissionChecker;
import app.player.position.PlaybackProgressCalculator;
import app.remote3.TvPushCallback;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import app.task.Scheduler;
import app.tracking.TrackingReporter;
import app.channel.ChannelEventRunnable;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import playback.PlayerParams;
import playback.WatchOptionParams;
import dvr.provider.ContentProviderApi;
import time.ClockService;
import ui.dialog.DialogController;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.ListingTimeDetailsKt;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.player.StartPositionModel;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class WatchButtonLauncher implements zg0.d_2 {
    /**
     * Each field wraps a provider from this package with AppUtils.lazyValue and is cast when read.
     * The provider names do not match the types: trackingReporter comes from
     * RecordingRepositoryProvider, contentProvider from ChannelRepositoryProvider and
     * tvPushCallback from WatchRulesProvider.
     */
    public final ff0.c_2 optInDialog;
    public final ff0.c_2 sessionManager;
    public final ff0.c_2 trackingReporter;
    public final ff0.c_2 contentProvider;
    public final ff0.c_2 tvPushCallback;
    public final ff0.c_2 permissionChecker;
    public final ff0.c_2 settingsStore;

    /**
     * Maps a watch-action map plus the button details to PlayerParams, or to null when nothing can
     * be played. It reads the account capabilities for the asset type, the profile name for stream
     * matching, permission flags for recordings and the clock's last sync time for listings.
     */
    public static final class WatchActionResolver implements zg0.d_2 {
        public final ff0.c_2 playerSettings;
        public final ff0.c_2 configProvider;
        public final ff0.c_2 permissionChecker;
        public final ff0.c_2 clockService;

        /**
         * launch creates a new resolver on every call, so these four lazy wrappers are rebuilt for
         * each launch.
         */
        public WatchActionResolver() {
            this.playerSettings = AppUtils.lazyValue(new PlayerSettingsProvider(getKoin().I, null, null));
            this.configProvider = AppUtils.lazyValue(new ProfileStoreProvider(getKoin().I, null, null));
            this.permissionChecker = AppUtils.lazyValue(new FeatureToggleProvider(getKoin().I, null, null));
            this.clockService = AppUtils.lazyValue(new TimeProvider(getKoin().I, null, null));
        }

        public final boolean matchesStream(String stream) {
            String activeStream = ((ConfigProvider) this.configProvider.getValue()).getProfileName();
            // A null profile name becomes empty, so any non-empty stream then fails to match; for
            // example, stream "HD" with no profile name gives false.
            if (activeStream == null) {
                activeStream = "";
            }
            // An empty stream matches anything; otherwise the active stream must be set and match.
            return stream.length() == 0 || activeStream.length() > 0 && CommonExtensionsKt.containsIgnoreCase(stream, activeStream);
        }

        @Override
        public zg0.a getKoin() {
            return AppUtils.getKoinContext();
        }

        /**
         * Looks up key 2 first, and only when there is no auto action, then key 0; no other key is
         * read. Only the RECORDING, MEDIAITEM and LISTING action types produce params, and a
         * RECORDING also needs isDeviceAllowed or isSubscribed. The fourth PlayerParams argument
         * is 0 on the key-2 path, 6 or 5 for recordings, 4 for media items, and 3 or 1 for
         * listings.
         */
        public final PlayerParams resolvePlayerParams(Map<Integer, WatchAction> watchActionMap, WatchOptionParams watchButtonDetailParams, TitleCardAutoAction autoAction) {
            // Whatever type getPrePadding returns, the int cast truncates it. The result is used
            // as the long padding for recordings and listings, while media items use 0 instead.
            int prePadding = (int) watchButtonDetailParams.paddingModel.getPrePadding();
            // The action under key 2 is only used when no auto action is given.
            WatchAction continueAction = watchActionMap.get(2);
            if (continueAction != null) {
                // When an auto action is present, the key-2 action is discarded and resolution
                // goes on with key 0 instead of returning early.
                if (autoAction != null) {
                    continueAction = null;
                }
                if (continueAction != null) {
                    VideoAssetType type = this.getPlayerSettings().getPlaybackAssetType();
                    ItemDescription description = continueAction.itemDescription;
                    return new PlayerParams(type, false, description, 0, 0, 0, 0L, null, 0xF2);
                }
            }

            long prePaddingMillis = prePadding;
            Bookmark bookmark = watchButtonDetailParams.bookmark;
            // Without a key-0 action the result is null.
            WatchAction action = watchActionMap.get(0);
            PlayerParams playerParams;
            if (action != null) {
                ActionType actionType = action.actionType;
                // A recording starts from the auto-action offset with pre-padding when one is
                // given, and otherwise from the bookmark through PlaybackProgressCalculator with
                // the same padding.
                if (actionType == ActionType.RECORDING) {
                    Number offset;
                    StartPositionModel startPosition;
                    if (autoAction != null && (offset = autoAction.offset) != null) {
                        long offsetValue = offset.longValue();
                        startPosition = new StartPositionModel(offsetValue, prePaddingMillis);
                    } else {
                        startPosition = null;
                    }
                    if (startPosition == null) {
                        startPosition = new PlaybackProgressCalculator().createStartPosition(bookmark, prePaddingMillis, null);
                    }

                    // Device permission is checked first and gives 6. Only when it fails does
                    // subscription give 5, and with neither the result is null. Both branches set
                    // startType to 2 for a bookmark of type 3 and to 0 otherwise.
                    if (((PermissionChecker) this.permissionChecker.getValue()).isDeviceAllowed()) {
                        VideoAssetType type = this.getPlayerSettings().getPlaybackAssetType();
                        ItemDescription description = action.itemDescription;
                        int startType = bookmark != null && bookmark.type == 3 ? 2 : 0;
                        long fullOffsetMillis = startPosition.getFullOffsetMillis();
                        playerParams = new PlayerParams(type, false, description, 6, startType, 0, fullOffsetMillis, null, 160);
                    } else if (((PermissionChecker) this.permissionChecker.getValue()).isSubscribed()) {
                        VideoAssetType type = this.getPlayerSettings().getPlaybackAssetType();
                        ItemDescription description = action.itemDescription;
                        long fullOffsetMillis = startPosition.getFullOffsetMillis();
                        int startType = bookmark != null && bookmark.type == 3 ? 2 : 0;
                        playerParams = new PlayerParams(type, false, description, 5, startType, 0, fullOffsetMillis, null, 160);
                    } else {
                        playerParams = null;
                    }
                } else if (actionType == ActionType.MEDIAITEM) {
                    // A media item uses the same offset sources as a recording but with zero
                    // padding. It needs no permission and sets startType 2 only for a bookmark of
                    // type 0.
                    Number offset;
                    StartPositionModel startPosition;
                    if (autoAction != null && (offset = autoAction.offset) != null) {
                        long offsetValue = offset.longValue();
                        startPosition = new StartPositionModel(offsetValue, 0L);
                    } else {
                        startPosition = null;
                    }
                    StartPositionModel resolvedPosition = startPosition == null
                            ? new PlaybackProgressCalculator().createStartPosition(bookmark, 0L, null) : startPosition;
                    VideoAssetType type = this.getPlayerSettings().getPlaybackAssetType();
                    ItemDescription description = action.itemDescription;
                    int startType = bookmark != null && bookmark.type == 0 ? 2 : 0;
                    long fullOffsetMillis = resolvedPosition.getFullOffsetMillis();
                    playerParams = new PlayerParams(type, false, description, 4, startType, 0, fullOffsetMillis, null, 160);
                } else if (actionType == ActionType.LISTING) {
                    // The listing's time details are refreshed against the clock's last sync time
                    // before isLive is checked below.
                    ListingTimeDetails timeDetails = ListingTimeDetailsKt.updateTimeDetails(action.itemDescription.getTimeDetails(),
                            ((ClockService) this.clockService.getValue()).getLastSyncTime());
                    Number offset;
                    StartPositionModel startPosition;
                    if (autoAction != null && (offset = autoAction.offset) != null) {
                        long offsetValue = offset.longValue();
                        startPosition = new StartPositionModel(offsetValue, prePaddingMillis);
                    } else {
                        startPosition = null;
                    }

                    if (startPosition == null) {
                        // Only bookmarks of type 1 or 2 give a start position for listings.
                        if (bookmark != null) {
                            int bookmarkType = bookmark.type;
                            if (bookmarkType == 1 || bookmarkType == 2) {
                                startPosition = new PlaybackProgressCalculator().createStartPosition(bookmark, prePaddingMillis, null);
                            } else {
                                startPosition = null;
                            }
                        } else {
                            startPosition = null;
                        }
                        // With no auto offset and no usable bookmark, playback starts at offset 0
                        // and keeps the pre-padding, so startPosition is never null past this
                        // point.
                        if (startPosition == null) {
                            startPosition = new StartPositionModel(0L, prePaddingMillis);
                        }
                    }

                    int startType;
                    // startType is 3 whenever an auto offset exists, even when there is a
                    // bookmark. Otherwise it is 0 without a bookmark and 1 with a bookmark of any
                    // type, including types that gave no start position above.
                    if ((autoAction == null ? null : autoAction.offset) != null) {
                        startType = 3;
                    } else if (bookmark == null) {
                        startType = 0;
                    } else {
                        startType = 1;
                    }

                    // A live listing gets 3 and any other listing gets 1. When the stream matches,
                    // the raw auto offset (or 0) and the computed startType are used. When it does
                    // not match, startType is forced to 2 and the offset comes from
                    // startPosition.getFullOffsetMillis().
                    if (timeDetails.isLive()) {
                        if (this.matchesStream(watchButtonDetailParams.stream)) {
                            VideoAssetType type = this.getPlayerSettings().getPlaybackAssetType();
                            ItemDescription description = action.itemDescription;
                            Long autoOffset;
                            long offsetMillis;
                            if (autoAction != null && (autoOffset = autoAction.offset) != null) {
                                offsetMillis = autoOffset;
                            } else {
                                offsetMillis = 0L;
                            }
                            playerParams = new PlayerParams(type, false, description, 3, startType, 0, offsetMillis, null, 162);
                        } else {
                            VideoAssetType type = this.getPlayerSettings().getPlaybackAssetType();
                            ItemDescription description = action.itemDescription;
                            long fullOffsetMillis = startPosition.getFullOffsetMillis();
                            playerParams = new PlayerParams(type, false, description, 3, 2, 0, fullOffsetMillis, null, 162);
                        }
                    } else if (this.matchesStream(watchButtonDetailParams.stream)) {
                        VideoAssetType type = this.getPlayerSettings().getPlaybackAssetType();
                        ItemDescription description = action.itemDescription;
                        Long autoOffset;
                        long offsetMillis;
                        if (autoAction != null && (autoOffset = autoAction.offset) != null) {
                            offsetMillis = autoOffset;
                        } else {
                            offsetMillis = 0L;
                        }
                        playerParams = new PlayerParams(type, false, description, 1, startType, 0, offsetMillis, null, 162);
                    } else {
                        VideoAssetType type = this.getPlayerSettings().getPlaybackAssetType();
                        ItemDescription description = action.itemDescription;
                        long fullOffsetMillis = startPosition.getFullOffsetMillis();
                        playerParams = new PlayerParams(type, false, description, 1, 2, 0, fullOffsetMillis, null, 162);
                    }
                } else {
                    // Any other action type yields null.
                    playerParams = null;
                }
            } else {
                playerParams = null;
            }

            if (playerParams == null) {
                return null;
            }
            return playerParams;
        }

        /**
         * Casts the lazily supplied AccountCapabilities, whose asset type is used by every branch
         * that builds params.
         */
        public final AccountCapabilities getPlayerSettings() {
            return (AccountCapabilities) this.playerSettings.getValue();
        }
    }

    /**
     * Each provider receives getKoin().I as its scope, with a null qualifier and null parameters.
     */
    public WatchButtonLauncher() {
        this.optInDialog = AppUtils.lazyValue(new DialogPromptProvider(this.getKoin().I, null, null));
        this.sessionManager = AppUtils.lazyValue(new SessionManagerProvider(this.getKoin().I, null, null));
        this.trackingReporter = AppUtils.lazyValue(new RecordingRepositoryProvider(this.getKoin().I, null, null));
        this.contentProvider = AppUtils.lazyValue(new ChannelRepositoryProvider(this.getKoin().I, null, null));
        this.tvPushCallback = AppUtils.lazyValue(new WatchRulesProvider(this.getKoin().I, null, null));
        this.permissionChecker = AppUtils.lazyValue(new WatchFeatureToggleProvider(this.getKoin().I, null, null));
        this.settingsStore = AppUtils.lazyValue(new WatchConfigProvider(this.getKoin().I, null, null));
    }

    /**
     * Static, so it takes the launcher explicitly. It queues a PlayerLaunchTask on the main looper
     * and then, without waiting for that task, hands the station id and three collaborators to a
     * ChannelEventRunnable on Scheduler.Executors2.cachedPool, so the two can run in either order.
     */
    public static final void onChannelDialogConfirmed(WatchButtonLauncher launcher, PlayerParams playerParams, Context context, androidx.fragment.app.FragmentManager fragmentManager, DialogController dialogFacade) {
        new Handler(Looper.getMainLooper()).post(new PlayerLaunchTask(context, playerParams, launcher, dialogFacade));
        StationDescription stationDescription = playerParams.itemDescription.getStationDescription();
        String stationId;
        // A missing station description or station id becomes an empty string, so the runnable
        // always receives a non-null id.
        if (stationDescription == null || (stationId = stationDescription.getStationId()) == null) {
            stationId = "";
        }

        ContentProviderApi contentProvider = (ContentProviderApi) launcher.contentProvider.getValue();
        TrackingReporter trackingReporter = (TrackingReporter) launcher.trackingReporter.getValue();
        TvPushCallback tvPushCallback = (TvPushCallback) launcher.tvPushCallback.getValue();
        Scheduler.Executors2.cachedPool.execute(new ChannelEventRunnable(stationId, context, fragmentManager, dialogFacade, contentProvider, trackingReporter, tvPushCallback));
    }

    public final SettingsStore getSettingsStore() {
        return (SettingsStore) this.settingsStore.getValue();
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    public final CompanionController getSessionManager() {
        return (CompanionController) this.sessionManager.getValue();
    }

    /**
     * Companion sessions ignore autoAction and watchActionMap, while other sessions pass both
     * straight to the resolver. A null result, or no external action for the device, ends the call
     * with no dialog and no playback.
     */
    public final void launch(Context context, Actions actions, WatchOptionParams watchButtonDetailParams, androidx.fragment.app.FragmentManager fragmentManager, DialogController dialogFacade, TitleCardAutoAction autoAction) {
        // A new resolver is made on each call, so its lazy collaborators are built again for every
        // launch.
        WatchActionResolver resolver = new WatchActionResolver();
        PlaybackStarter.Companion playbackStarter = PlaybackStarter.Companion;
        PlayerParams playerParams;
        if (playbackStarter.isCompanionSession(this.getSessionManager())) {
            // On a companion device the action is picked by the connected device type.
            Map externalActions = actions.watchOnExternalDeviceActionMap;
            WatchAction thirdPartyAction = actions.watchThirdPartyAppOnExternalDeviceAction;
            // An empty external map falls back to the third-party action stored under MEDIABOX. If
            // there is no third-party action, MapsKt.emptyMap() is used.
            if (externalActions.isEmpty()) {
                if (thirdPartyAction == null) {
                    externalActions = MapsKt.emptyMap();
                } else {
                    externalActions = AppUtils.pairToMap(new kotlin.Pair<>(CompanionDeviceType.MEDIABOX, thirdPartyAction));
                }
            }

            // Only a device reported as CHROMECAST reads the CHROMECAST entry. Any other type, or
            // a null playback state, reads MEDIABOX, which is also where the fallback above stores
            // the third-party action.
            CompanionDeviceType chromecast = CompanionDeviceType.CHROMECAST;
            CompanionDeviceModel device = this.getSessionManager().getPlaybackState();
            WatchAction externalAction;
            if (chromecast == (device == null ? null : device.deviceType)) {
                externalAction = (WatchAction) externalActions.get(chromecast);
            } else {
                externalAction = (WatchAction) externalActions.get(CompanionDeviceType.MEDIABOX);
            }
            if (externalAction == null) {
                return;
            }

            // The chosen action is wrapped under key 0 so the resolver takes its key-0 path, and
            // the null auto action means no auto offset applies.
            Integer actionKey = 0;
            playerParams = resolver.resolvePlayerParams(AppUtils.pairToMap(new kotlin.Pair<>(actionKey, externalAction)), watchButtonDetailParams, null);
        } else {
            playerParams = resolver.resolvePlayerParams(actions.watchActionMap, watchButtonDetailParams, autoAction);
        }

        // A null result covers an unsupported action type, a recording without permission, or a
        // missing key-0 action.
        if (playerParams == null) {
            return;
        }

        int playbackType = playerParams.playbackType;
        // For playback type 5, a context that implements ContentIdListener is given the recording
        // id, or an empty string if there is none, before any dialog or playback starts.
        if (playbackType == 5 && (context instanceof ContentIdListener)) {
            RecordingDescription recordingDescription = playerParams.itemDescription.getRecordingDescription();
            String recordingId;
            if (recordingDescription == null || (recordingId = recordingDescription.getRecordingId()) == null) {
                recordingId = "";
            }
            ((ContentIdListener) context).onContentIdSelected(recordingId);
        }

        // Type 0 with a hidden channel goes through the channel-disabled dialog. A visible type-0
        // channel falls through to direct playback, because 0 is neither 3 nor 1. The dialog's
        // listener receives the launcher, the params, the context, the fragment manager and the
        // dialog controller.
        if (playbackType == 0 && !watchButtonDetailParams.isChannelVisible) {
            new DialogFactory().createChannelDisabledDialog(context, new PlayerDialogClickListener(this, playerParams, context, fragmentManager, dialogFacade));
        }
        else if (playbackType != 3 && playbackType != 1) {
            PlaybackStarter.Companion.startPlaybackWithFlags(playbackStarter, context, playerParams, this.getSessionManager(), dialogFacade, false, false, this.getSettingsStore(), 48);
        }
        else if (((PermissionChecker) this.permissionChecker.getValue()).canRecord()) {
            PlaybackStarter.Companion.startPlaybackWithFlags(playbackStarter, context, playerParams, this.getSessionManager(), dialogFacade, false, false, this.getSettingsStore(), 48);
        }
        else {
            ((ReplayOptInDialog) this.optInDialog.getValue()).showOptInDialog(dialogFacade, new ConfirmedLaunchCallback(context, playerParams, this, dialogFacade));
        }
    }
}
