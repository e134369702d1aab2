/*
 * Drives a MediaBox from the app as a remote player. Commands go out through the player bus's
 * pushTracker as keys, positions and player-state pushes, and box reports come back through three
 * listeners that connect registers on the BoxListenerRegistry and disconnect removes. The command
 * listener's onEvent rebuilds the local picture of position, speed, paddings, ads and permissions
 * into playbackModel, then starts a one-second Timer whose ticks advance positionMillis on the
 * main thread. buildPlaybackState turns that shared state into a PlaybackTiming for the UI
 * listener. Each method that sends to the box first returns if device is null, so connect must run
 * before any command.
 */
package app.companion3;

import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.model.base.EstDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.boxes.eos.model.AdManifest;
import com.ralrevex.orionandroid.model.boxes.eos.model.AdModel;
import com.ralrevex.orionandroid.model.boxes.eos.model.AdType;
import com.ralrevex.orionandroid.model.boxes.eos.model.AdWithPermission;
import com.ralrevex.orionandroid.model.boxes.eos.model.ContentDetails;
import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.permission.PermissionModel;
import com.ralrevex.orionandroid.model.player.StartPositionModel;

import app.box.RemoteBoxService;
import app.companion.ActionAvailability;
import app.companion.ChapterMarkerLoader;
import app.companion.CompanionPlaybackController;
import app.companion.CompanionServices;
import app.companion.PlaybackCallback;
import app.companion.model.CompanionActionsDetails;
import app.companion.model.PinRequest;
import app.companion.model.ResultCallback;
import app.companion.model.SeekType;
import app.companion.player.CompanionDeviceModel;
import app.companion.player.CompanionPlayerControlsModel;
import app.companion.player.CompanionPlayerParams;
import app.companion.player.PlaybackTiming;
import app.companion.player.PlaybackType;
import app.companion.player.PlayerState;
import app.companion.player.PlayerState2;
import app.companion.player.SessionState;
import app.companion.player.TrackingTarget;
import app.data.repository.ContentRepository;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.player.MediaPlayer2;
import app.profiles2.ProfileManager;
import app.query.util.StringUtils;
import app.remote4.RemoteKey;
import app.state.model.BoxResponse;
import app.state.model.InputMode;
import app.state.model.PlayerStateUiStatus;
import app.state.model.UiStatusModel;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.tracking.TrackingReporter;
import app.tracking2.DeviceSmartCardIdTask;
import app.tracking4.BoxTrackingBundle;
import app.tracking4.PushResultTrackingBundle;
import app.tracking4.PushTrackingBundle;
import app.tracking5.PushTracker;
import app.types.TypeKey;
import app.util2.AppUtils;
import epg.review.ProgramSlot;
import epg.review.ReviewBufferState;
import epg.review.ReviewPrograms;
import functional.BroadcastSlot;
import functional.Lazy;
import kotlin.collections.EmptyList;
import gf0.SetFactory;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import mqtt.subscription.MqttComponents;
import mqtt2.ConnectionManager;
import mqtt2.PullTopics;
import permission.PermissionParser;
import permission2.AdPermissionProvider;
import playback.push.BoxListenerRegistry;
import playback.push.EosBoxClientApi;
import time.ClockService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.NoWhenBranchMatchedException;

/**
 * Player controller for MediaBox
 */
public final class PlaybackController implements PlayerView2, KoinComponent {

    /**
     * Receives only updateResult outcome reports ("Success", "Remote Error", "other") from the
     * listeners. Box commands go out through getPlayerBus().pushTracker instead.
     */
    public final PushTracker pushTracker;
    /**
     * Local estimate of the box player's position in milliseconds. It is set from box events,
     * advanced by 1000 * playbackRate on each tick, and moved by setPosition and seekTo. For
     * REVIEW_BUFFER it is held relative to reviewBuffer.timestamp.
     */
    public long positionMillis;
    /**
     * Replaced with a new Timer on each mainUI event, because a cancelled java.util.Timer cannot
     * schedule again. stopTicker cancels it but leaves the reference in place.
     */
    public Timer ticker;
    /**
     * May be null at any time; every use reads it into a local and null-checks it first.
     */
    public MediaPlayer2.Callback2 uiListener;
    /**
     * Null while no box session is open. connect sets it, setStatus and setSurface replace it with
     * rebuilt models, and disconnect clears it.
     */
    public CompanionDeviceModel device;
    /**
     * Last player state from a mainUI event. Its tune time and buffer fields feed the
     * review-buffer timing in buildPlaybackState.
     */
    public PlayerStateUiStatus playerStatus;
    /**
     * Speed last reported by the box. The ticks scale their one-second step by it, so 0 freezes
     * the position and 2.0 adds 2000 ms per tick. isMuted reports true when it is 0.
     */
    public double playbackRate;
    /**
     * Services from the Koin root scope, each resolved through its getValue when first read.
     * idGenerator yields the ProfileManager, settings the RemoteBoxService, playerBus the
     * MqttComponents.
     */
    public final Lazy deviceManager$delegate;
    public final Lazy idGenerator$delegate;
    public final Lazy settings$delegate;
    public final Lazy connection$delegate;
    public final Lazy clock$delegate;
    public final Lazy playerBus$delegate;
    public final Lazy adPermissions$delegate;
    /**
     * Holds the program markers for review-buffer playback, plus the timestamp offset that
     * converts between box and local positions. onEvent resets it whenever the playback type
     * changes.
     */
    public final ChapterMarkerLoader reviewBuffer;
    public final CompanionPlaybackController playbackModel;
    /**
     * Bound to the main looper, so ticks and playback callbacks run on the main thread. That
     * thread is where positionMillis and the UI listener are touched.
     */
    public final Handler mainHandler;
    /**
     * Padding before and after the content, taken from the box's contentDetails and 0 when absent.
     * Both are added to the content duration and passed on in the timings.
     */
    public long prePaddingMillis;
    public long postPaddingMillis;
    /**
     * After each run it posts itself again one second later, until stopTicker removes it from
     * mainHandler.
     */
    public final Runnable positionTicker;
    /**
     * Handles UI status events, command acknowledgements and input-mode responses from the box.
     * Each handler ignores messages for any device other than the current one.
     */
    public final EosBoxClientApi.CommandListener remoteListener;
    public final EosBoxClientApi.BoxListener deviceStateListener;
    public final EosBoxClientApi.ConnectionListener inputListener;

    /**
     * Builds the timing for one playback type from shared state. totalDuration is the ads plus the
     * padded duration. For example a 3,600,000 ms duration with 60,000 ms pre-padding, 120,000 ms
     * post-padding and 30,000 ms of ads gives 3,780,000 padded and 3,810,000 in total. A null
     * durationMs counts as 0.
     */
    public static final PlaybackTiming buildPlaybackState(PlaybackController controller, PlaybackType playbackType) {
        Long durationMs = controller.playbackModel.durationMs;
        long duration;
        if (durationMs == null) {
            duration = 0;
        } else {
            duration = durationMs;
        }
        long paddedDuration = (duration + controller.prePaddingMillis) + controller.postPaddingMillis;
        long totalDuration = controller.playbackModel.adModel.getAdsDuration() + paddedDuration;
        // branches follow the declaration order of PlaybackType
        switch (playbackType.ordinal()) {
            case 0: {
                Long startTime = controller.playbackModel.startTime;
                long start;
                if (startTime == null) {
                    start = 0;
                } else {
                    start = startTime;
                }
                Long endTime = controller.playbackModel.endTime;
                long end;
                if (endTime == null) {
                    end = 0;
                } else {
                    end = endTime;
                }
                // Position is the time since the program start on the synced clock. A start
                // 300,000 ms before the last sync gives 300,000, passed as both position values. A
                // null start or end counts as 0.
                long position = controller.getClock().getLastSyncTime() - start;
                return new PlaybackTiming.BookmarkTiming(start, end, controller.prePaddingMillis,
                                                         controller.postPaddingMillis, position, position, 0, 64);
            }
            case 1:
            case 2: {
                Long startTime = controller.playbackModel.startTime;
                long start;
                if (startTime == null) {
                    start = 0;
                } else {
                    start = startTime;
                }
                Long endTime = controller.playbackModel.endTime;
                // No extra offset here, so elapsed time is measured from the start time itself;
                // see buildPositionState.
                return controller.buildPositionState(start, endTime == null ? 0 : endTime, totalDuration, 0);
            }
            // Review-buffer timing, which also drives marker loading on reviewBuffer as a side
            // effect of building the timing.
            case 3: {
                PlayerStateUiStatus status = controller.playerStatus;
                CompanionPlaybackController model = controller.playbackModel;
                String itemId = model.currentItemId;
                Long startTime = model.startTime;
                // Without a start time on the model, it is taken from the first marker whose
                // scCridImi equals the current item id. If no marker matches, the start stays
                // null.
                if (startTime == null && itemId != null) {
                    ChapterMarkerLoader loader = controller.reviewBuffer;
                    Iterator<ProgramSlot> iterator = loader.markers.iterator();
                    ProgramSlot match = null;
                    while (iterator.hasNext()) {
                        ProgramSlot slot = iterator.next();
                        if (Objects.equals(slot.scCridImi, itemId)) {
                            match = slot;
                            break;
                        }
                    }
                    if (match != null) {
                        startTime = match.startTime;
                    } else {
                        startTime = null;
                    }
                }
                // Missing player status, item id or start time yields an all-zero
                // BreakpointTiming, so the UI gets a blank timing rather than nothing.
                if (status == null || itemId == null || startTime == null) {
                    return new PlaybackTiming.BreakpointTiming(0, 0, 0, null, 15);
                }
                long programStart = startTime;
                ReviewBufferState state = new ReviewBufferState(controller.positionMillis, status.getTuneTime(),
                                                                status.getMaxBufferLength(),
                                                                status.getBufferLimitReachedTime(),
                                                                itemId, programStart);
                ChapterMarkerLoader loader = controller.reviewBuffer;
                Long actualStartTime = state.actualStartTime;
                long positionTime = state.positionTime;
                long bufferEndTime = state.bufferEndTime;
                BroadcastSlot<Long, Long> range;
                long bufferLength;
                // With no actualStartTime the buffer length is positionTime scaled by 1000.
                // Otherwise it is the span from bufferEndTime to actualStartTime.
                if (actualStartTime == null) {
                    bufferLength = positionTime * 1000L;
                } else {
                    bufferLength = actualStartTime - bufferEndTime;
                }
                // The marker request range. With no actual start it begins at the later of (now -
                // 1000 * positionTime) and bufferEndTime, then extends by 1000 * positionTime plus
                // the buffer length. For positionTime 600 and an older bufferEndTime, that is now
                // - 600,000 to now + 600,000. Otherwise the range is now ± bufferLength.
                if (state.actualStartTime == null) {
                    long rangeStart = Math.max(
                            loader.serverTime.getLastSyncTime() - (1000L * state.positionTime),
                            state.bufferEndTime);
                    long rangeEnd = ((1000L * state.positionTime + rangeStart) + bufferLength);
                    range = new BroadcastSlot<>(rangeStart, rangeEnd);
                } else {
                    long now = loader.serverTime.getLastSyncTime();
                    range = new BroadcastSlot<>(now - bufferLength, now + bufferLength);
                }
                long rangeStart = range.component1;
                long rangeEnd = range.component2;
                // Starts a new marker search only when none is running and the loader is marked
                // ready. The previous task is unsubscribed first, so results from an older range
                // no longer reach the loader.
                if (!loader.loading && loader.ready) {
                    kotlin.Pair<Long, Long> requestRange = new kotlin.Pair<>(rangeStart, rangeEnd);
                    loader.loading = true;
                    Subscribable subscription = loader.markerRepository;
                    if (subscription != null) {
                        subscription.unsubscribe(loader);
                    }
                    CancellableTask<ReviewPrograms> task = ((ContentRepository) loader.contentResolver$delegate.getValue())
                            .getSearchSuggestions(state, requestRange);
                    task.subscribe(loader);
                    task.restart();
                    loader.markerRepository = task;
                }
                // Once markers are loaded, only the marker times inside the range are kept, since
                // filterMarkerTimes takes a start and a length. ready stays true only when the
                // last marker has no start or starts before rangeEnd. In that case a later call
                // may fetch again; otherwise fetching stops until onEvent resets the loader.
                if (state.actualStartTime != null && !loader.loading) {
                    loader.markerTimes = loader.filterMarkerTimes(loader.markers, rangeStart, rangeEnd - rangeStart);
                    ProgramSlot lastSlot = SetFactory.lastOrNull(loader.markers);
                    ProgramSlot pendingSlot = null;
                    if (lastSlot != null) {
                        Number slotStart = lastSlot.startTime;
                        // The difference is compared with 0 instead of comparing the two values
                        // directly. A null start also counts as pending.
                        if (slotStart == null || slotStart.longValue() - rangeEnd < 0) {
                            pendingSlot = lastSlot;
                        }
                    }
                    loader.ready = pendingSlot == null ? false : true;
                }
                long actualEndTime = state.actualEndTime;
                // Stored in loader.timestamp as a side effect; seekTo and setPosition use it to
                // shift positions for REVIEW_BUFFER.
                long offset = loader.timestamp = actualEndTime - rangeStart;
                // The offset cancels actualEndTime, so this is min(now - rangeStart,
                // bufferLength). For example 900,000 ms since rangeStart with a 600,000 ms buffer
                // gives 600,000.
                long position = Math.min((loader.serverTime.getLastSyncTime() - actualEndTime) + offset,
                                         bufferLength);
                long bufferStart = state.bufferStartTime + loader.timestamp;
                List<Long> markerTimes = loader.markerTimes;
                return new PlaybackTiming.BreakpointTiming(bufferLength, bufferStart, position, markerTimes);
            }
            case 4: {
                // Uses the ticking local position against the full duration, with no clock-based
                // elapsed value.
                long position = controller.positionMillis;
                return new PlaybackTiming.ProgressTiming(position, totalDuration, 0, 0, 0, false, 0, 92);
            }
            case 5:
            case 6: {
                Long startTime = controller.playbackModel.startTime;
                long start;
                if (startTime == null) {
                    start = 0;
                } else {
                    start = startTime;
                }
                Long endTime = controller.playbackModel.endTime;
                long end;
                if (endTime == null) {
                    end = 0;
                } else {
                    end = endTime;
                }
                // Offset is the part of the start..end window longer than the content. For example
                // start 0, end 4,000,000 and duration 3,600,000 give an offset of 400,000, which
                // buildPositionState adds to the start.
                return controller.buildPositionState(start, end, totalDuration, (end - start) - duration);
            }
            // Any ordinal above 6 throws, so a new PlaybackType constant needs a branch here.
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    @Override
    public CompanionDeviceModel getDevice() {
        return device;
    }

    /**
     * The parameter shadows the field. The stored position is made relative to
     * reviewBuffer.timestamp for REVIEW_BUFFER, while the unadjusted argument is what goes to the
     * box.
     */
    @Override
    public void seekTo(long positionMillis) {
        CompanionDeviceModel device = getDevice();
        if (device == null) {
            return;
        }
        CompanionPlayerControlsModel controlsModel = playbackModel.controlsModel;
        PlaybackType playbackType = controlsModel == null ? null : controlsModel.playbackType;
        this.positionMillis = playbackType == PlaybackType.REVIEW_BUFFER ?
                (positionMillis - reviewBuffer.timestamp) :
                positionMillis;

        getPlayerBus().pushTracker.sendPosition(device.deviceId, positionMillis);
    }

    /**
     * Registers the listeners before reading status, then maps the raw status: ONLINE_RUNNING 0,
     * ONLINE_STANDBY 1, WAITING 3, OFFLINE_NETWORK_STANDBY 5, and anything else (including OFFLINE
     * when no status is found) 4. device is set even when no UI listener is attached.
     */
    @Override
    public void connect(String deviceId) {
        BoxListenerRegistry deviceManager = (BoxListenerRegistry) deviceManager$delegate
                .getValue();
        deviceManager.addCommandListener(remoteListener);
        deviceManager.addBoxListener(deviceStateListener);
        deviceManager.addConnectionListener(inputListener);

        String deviceToken = getSettings().getDeviceToken(deviceId);
        // The device token doubles as the display name here, with "" when absent.
        String deviceName = deviceToken == null ? "" : deviceToken;

        String rawStatus = getSettings().findDeviceId(SetFactory.of(new String[]{"EOS", "HZN3PLUS"}),
                                                      deviceId);
        if (rawStatus == null) {
            rawStatus = "OFFLINE";
        }
        CompanionServices.Companion companion = CompanionServices.Companion;
        int status = 4;
        switch (rawStatus) {
            case "ONLINE_RUNNING": {
                status = 0;
                break;
            }
            case "ONLINE_STANDBY": {
                status = 1;
                break;
            }
            case "WAITING": {
                status = 3;
                break;
            }
            case "OFFLINE_NETWORK_STANDBY": {
                status = 5;
                break;
            }
        }
        CompanionDeviceModel model = device = companion.createCompanionDeviceModel(
                CompanionDeviceType.MEDIABOX, status, deviceId, deviceName,
                false);
        MediaPlayer2.Callback2 uiListener = this.uiListener;
        if (uiListener == null) {
            return;
        }
        uiListener.onSessionStateChanged(model, new SessionState.OpenedState());
    }

    /**
     * Rebuilds the device model with a new status code, using the same mapping as connect. The old
     * name is kept when no token is stored. The listener receives the new model before the field
     * is replaced, so getDevice still returns the old model during that callback.
     */
    public final void setStatus(String rawStatus) {
        CompanionDeviceModel device = getDevice();
        if (device == null) {
            return;
        }
        CompanionServices.Companion companion = CompanionServices.Companion;
        int status = 4;
        switch (rawStatus) {
            case "ONLINE_RUNNING": {
                status = 0;
                break;
            }
            case "ONLINE_STANDBY": {
                status = 1;
                break;
            }
            case "WAITING": {
                status = 3;
                break;
            }
            case "OFFLINE_NETWORK_STANDBY": {
                status = 5;
                break;
            }
        }
        String deviceToken = getSettings().getDeviceToken(device.deviceId);
        CompanionDeviceModel model = companion.createCompanionDeviceModel(CompanionDeviceType.MEDIABOX,
                                                                                          status,
                                                                                          device.deviceId,
                                                                                          deviceToken == null
                                                                                                  ? device.deviceName
                                                                                                  : deviceToken,
                                                                                          false);
        MediaPlayer2.Callback2 uiListener = this.uiListener;
        if (uiListener != null) {
            uiListener.onDeviceModelChanged(model);
        }
        this.device = model;
    }

    /**
     * Stops both tick sources: the self-posting positionTicker on mainHandler and the Timer.
     * Cancelling a Timer twice does nothing, so repeated calls are harmless.
     */
    public final void stopTicker() {
        mainHandler.removeCallbacks(positionTicker);
        Timer timer = ticker;
        if (timer == null) {
            return;
        }
        timer.cancel();
    }

    /**
     * Sends a key name to the box. A box in either standby state is shown as WAITING (status 3)
     * before the key goes out.
     */
    @Override
    public void showMessage(String command) {
        CompanionDeviceModel device = getDevice();
        if (device == null) {
            return;
        }
        String deviceId = device.deviceId;
        String statusId = getSettings().findDeviceId(SetFactory.of(new String[]{"EOS", "HZN3PLUS"}),
                                                     deviceId);
        if (!Objects.equals("ONLINE_STANDBY", statusId) && !Objects.equals("OFFLINE_NETWORK_STANDBY",
                                                                           statusId)) {
        } else {
            setStatus("WAITING");
        }
        getPlayerBus().pushTracker.sendKey(deviceId, command);
    }

    /**
     * The box has no mute state the app can read, so it counts as muted while its player stands
     * still (speed 0).
     */
    @Override
    public boolean isMuted() {
        return playbackRate == 0;
    }

    /** The three options on the box screen are picked with its red, green and yellow keys. */
    @Override
    public void selectFirstOption() {
        showMessage("ColorF0Red");
    }

    @Override
    public void selectSecondOption() {
        showMessage("ColorF1Green");
    }

    @Override
    public void selectThirdOption() {
        showMessage("ColorF2Yellow");
    }

    @Override
    public void togglePlayPause() {
        CompanionDeviceModel device = getDevice();
        if (device == null) {
            return;
        }
        // Sends the same toggle key as pause.
        getPlayerBus().pushTracker.sendKey(device.deviceId, "MediaPlayPause");
    }

    @Override
    public boolean isConnected() {
        SessionState connectionState = getSessionState();
        return connectionState instanceof SessionState.OpenedState;
    }

    @Override
    public void pause() {
        CompanionDeviceModel device = getDevice();
        if (device == null) {
            return;
        }
        getPlayerBus().pushTracker.sendKey(device.deviceId, "MediaPlayPause");
    }

    @Override
    public boolean hasConnection() {
        SessionState connectionState = getSessionState();
        return connectionState instanceof SessionState.OpenedState;
    }

    /**
     * Open only when a device is set and the connection manager reports a live connection.
     * Otherwise it is closed. ReadyState is never returned here; only disconnect emits it.
     */
    @Override
    public SessionState getSessionState() {
        CompanionDeviceModel connectedDevice;
        CompanionDeviceModel device = getDevice();
        if (device == null) {
            connectedDevice = null;
        } else {
            if ((!((ConnectionManager) connection$delegate.getValue()).getConnection()
                    .isConnected())) {
                connectedDevice = null;
            } else {
                connectedDevice = device;
            }
        }
        SessionState state = null;
        if (connectedDevice != null) {
            state = new SessionState.OpenedState();
        }
        if (state == null) {
            state = new SessionState.ClosedState();
        }
        return state;
    }

    /**
     * Sends a raw key code. Only the backspace action code is translated; every other code passes
     * unchanged.
     */
    @Override
    public void showProgress(int keyCode) {
        CompanionDeviceModel device = getDevice();
        if (device == null) {
            return;
        }
        int code = keyCode;
        if (code == RemoteKey.EK_BACKSPACE.getActionCode()) {
            // ASCII backspace
            code = 8;
        }

        String deviceId = device.deviceId;
        getPlayerBus().pushTracker.sendKeyCode(deviceId, code);
    }

    /**
     * Removes the same three listeners connect added. ReadyState is reported with the device being
     * left before the field is cleared, and both tick sources are then stopped.
     */
    @Override
    public void disconnect() {
        BoxListenerRegistry deviceManager = (BoxListenerRegistry) deviceManager$delegate
                .getValue();
        deviceManager.removeCommandListener(remoteListener);
        deviceManager.removeBoxListener(deviceStateListener);
        deviceManager.removeConnectionListener(inputListener);
        MediaPlayer2.Callback2 uiListener = this.uiListener;
        if (uiListener != null) {
            uiListener.onSessionStateChanged(getDevice(), new SessionState.ReadyState());
        }
        device = null;
        stopTicker();
    }

    @Override
    public void setListener(MediaPlayer2.Callback2 uiListener) {
        this.uiListener = uiListener;
    }

    @Override
    public void reset() {

    }

    /**
     * Sends the heartbeat request through cancelPendingAction, which does nothing without a
     * device.
     */
    @Override
    public void stop() {
        cancelPendingAction();

    }

    /**
     * The constructor and ReportTask resolve all their lazy services from this global context's
     * root scope.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void prepare(PinRequest userAction, ResultCallback resultCallback) {

    }

    @Override
    public void setPosition(long delta, SeekType type) {
        CompanionDeviceModel device = getDevice();
        if (device == null) {
            return;
        }
        long target = delta;
        // the first two seek types move relative to the current position, the other two are absolute
        switch (type.ordinal()) {
            case 0:
            case 1:
                target += positionMillis;
                break;
            case 2:
            case 3:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // For example, a position of 120,000 with delta 10,000 becomes 130,000 for a relative seek
        // and 10,000 for an absolute one. For REVIEW_BUFFER a timestamp of 300,000 then sends
        // 430,000, while the local value stays relative.
        positionMillis = target;

        CompanionPlayerControlsModel controlsModel = playbackModel.controlsModel;
        PlaybackType playbackType = controlsModel == null ? null : controlsModel.playbackType;
        long position = playbackType == PlaybackType.REVIEW_BUFFER ?
                (target + reviewBuffer.timestamp) :
                target;
        getPlayerBus().pushTracker.sendPosition(device.deviceId, position);
    }

    /**
     * Asks the box for its status with a tracking target built from position, pre-padding and
     * clock. The reply goes to ProgressResultListener. The device is read before the optional
     * disconnect, so the request still carries its id, and the UI listener still gets the target
     * afterwards because disconnect keeps the listener.
     */
    @Override
    public void setMuted(boolean fromUser) {
        CompanionDeviceModel device = getDevice();
        if (device == null) {
            return;
        }

        TrackingTarget trackingTarget = playbackModel.buildStreamSource(positionMillis,
                                                                        prePaddingMillis,
                                                                        getClock().getLastSyncTime());
        getPlayerBus().pushTracker.requestBoxStatus(device.deviceId, new ProgressResultListener(
                trackingTarget, device));
        if (fromUser) {
            disconnect();
        }
        MediaPlayer2.Callback2 uiListener = this.uiListener;
        if (uiListener == null) {
            return;
        }
        uiListener.onTrackingTarget(trackingTarget);
    }

    /**
     * By operator precedence, a null analytics model returns true without checking the connection.
     * Otherwise both the action availability check and isConnected must hold.
     */
    @Override
    public boolean isReadyToPlay() {
        CompanionActionsDetails model = playbackModel.analyticsModel;
        return model == null || new ActionAvailability(getSettings(),
                                                       getClock()).isActionAvailable(model, model.detailsModel) && isConnected();
    }

    @Override
    public void cancelPendingAction() {
        CompanionDeviceModel device = getDevice();
        if (device == null) {
            return;
        }
        getPlayerBus().pushTracker.requestHeartbeat(device.deviceId);
    }

    @Override
    public void setSurface(CompanionPlayerParams initParams) {
        CompanionDeviceModel device = getDevice();
        if (device == null) {
            return;
        }
        // Going back to live only asks the box for its info; no player state is pushed.
        if (initParams.playbackType == CompanionPlayerParams.CompanionPlaybackType.BACK_TO_LIVE) {
            getPlayerBus().pushTracker.requestBoxInfo(device.deviceId);
        } else {
            String type = "";
            ContentDetails contentDetails = null;
            String videoUrl = null;
            if (initParams.playbackType != null) {
                switch (initParams.playbackType) {
                    case LIVE:
                    case BACK_TO_LIVE: {
                        contentDetails = new ContentDetails(initParams.listingCridId,
                                                            initParams.stationServiceId, null, null,
                                                            null, null, null, null, null, null, 1020,
                                                            null);
                        type = "linear";
                        break;
                    }
                    case REPLAY:
                    case STARTOVER: {
                        // A replay or start-over without a listing id returns before pushing
                        // anything, and no EndedState is sent.
                        if ((initParams.listingCridId == null || initParams.listingCridId
                                .length() == 0)) {
                            return;
                        } else {
                            contentDetails = new ContentDetails(initParams.listingCridId,
                                                                initParams.stationServiceId, null, null,
                                                                null,
                                                                (initParams.startTime == null ? null :
                                                                        Long.valueOf(initParams.startTime / 1000L)),
                                                                null, null, null, null, 988, null);
                            type = "replay";
                            break;
                        }
                    }
                    case VOD: {
                        contentDetails = new ContentDetails(null, null, null, initParams
                                .mediaItemId, null, null, null, null, null, null, 1015, null);
                        type = "VOD";
                        break;
                    }
                    case NDVR: {
                        contentDetails = new ContentDetails(null, null, initParams.recordingId, null,
                                                            null, null, null, null, null, null, 1019,
                                                            null);
                        type = "nDVR";
                        break;
                    }
                    case LDVR: {
                        contentDetails = new ContentDetails(null, null, initParams.recordingId, null,
                                                            null, null, null, null, null, null, 1019,
                                                            null);
                        type = "localDVR";
                        break;
                    }
                    // For EST, contentDetails stays null when there is no description. The device
                    // model is rebuilt with one flag set to true and every other field copied, and
                    // the UI listener is told before the field is replaced.
                    case EST: {
                        type = "App";
                        EstDescription estDescription = initParams.estDescription;
                        if (estDescription == null) {
                            videoUrl = null;
                        } else {
                            videoUrl = estDescription.getVideoUrl();
                            contentDetails = new ContentDetails(null, null, null, initParams
                                    .mediaItemId, estDescription.getVideoHost(), null, null, null, null,
                                                                null, 999, null);
                        }
                        CompanionDeviceModel dev = getDevice();
                        if (dev != null) {
                            CompanionDeviceModel updatedDevice = new CompanionDeviceModel(dev.deviceId, dev.deviceName,
                                                                                          dev.deviceType, dev.deviceIcon,
                                                                                          dev.deviceStatus, true,
                                                                                          dev.isRemoteControlActionAvailable,
                                                                                          dev.isVolumeControlActionAvailable,
                                                                                          dev.isPowerControlActionAvailable);
                            MediaPlayer2.Callback2 uiListener = this.uiListener;
                            if (uiListener != null) {
                                uiListener.onDeviceModelChanged(updatedDevice);
                            }
                            this.device = updatedDevice;
                        }
                        break;
                    }
                }
            }
            Long playerPosition = initParams.playerPosition;
            StartPositionModel bookmarkPosition = initParams.bookmarkPosition;
            Long startPosition;
            // Without OBO provisioning, the player position wins, then the bookmark's full offset.
            // With it, the player position minus pre-padding wins (90,000 and 60,000 give 30,000),
            // then the bookmark's play offset. A null result is pushed as 0.
            if (!app.session5.SessionState.getInstance().isOboProvisioned()) {
                if (playerPosition == null) {
                    if (bookmarkPosition != null) {
                        startPosition = bookmarkPosition.getFullOffsetMillis();
                    } else {
                        startPosition = null;
                    }
                } else {
                    startPosition = playerPosition;
                }
            } else {
                if (playerPosition != null) {
                    startPosition = playerPosition - initParams.prePadding;
                } else if (bookmarkPosition != null) {
                    startPosition = bookmarkPosition.getPlayOffsetMillis();
                } else {
                    startPosition = null;
                }
            }
            ProviderDescription providerDescription = initParams.providerDescription;
            // A null playback type still gets here, pushing an empty type with no content details.
            PlayerStatePush playerState = new PlayerStatePush(type, startPosition == null ? 0L :
                                                                      startPosition, contentDetails,
                                                              videoUrl, providerDescription == null ?
                                                                                null :
                                                                                providerDescription
                                                                                        .getBrandingProviderId());

            // device here is the local read at the top of the method. Its id is unchanged by the
            // EST rebuild. A missing name is sent as "".
            String deviceName = getSettings().getDeviceName(device.deviceId);
            getPlayerBus().pushTracker.pushPlayerState(device.deviceId,
                                                       deviceName != null ? deviceName : "",
                                                       ((ProfileManager) idGenerator$delegate.getValue())
                                                               .getActiveProfileId(),
                                                       playerState);
        }
        MediaPlayer2.Callback2 uiListener = this.uiListener;
        if (uiListener == null) {
            return;
        }
        // EndedState is reported after either the box-info request or the state push.
        uiListener.onPlaybackEvent(PlayerState2.EndedState.INSTANCE);
    }

    public final RemoteBoxService getSettings() {
        return (RemoteBoxService) settings$delegate.getValue();
    }

    public final MqttComponents getPlayerBus() {
        return (MqttComponents) playerBus$delegate.getValue();
    }

    public final ClockService getClock() {
        return (ClockService) clock$delegate.getValue();
    }

    /**
     * elapsed stays 0 unless the clock reports being within start..end. Otherwise it is now -
     * (start + offset) + pre-padding, capped at duration. For example 600,000 ms after start, with
     * offset 0 and pre-padding 60,000, gives 660,000. The position in the timing is always
     * positionMillis.
     */
    public final PlaybackTiming buildPositionState(long startTime, long endTime, long duration,
                                                   long offset) {
        long elapsed;
        if ((!getClock().isWithin(startTime, endTime))) {
            elapsed = 0;
        } else {
            elapsed = Math
                    .min((getClock().getLastSyncTime() - (startTime + offset)) + prePaddingMillis,
                         duration);
        }
        return new PlaybackTiming.ProgressTiming(positionMillis, duration, elapsed,
                                                 prePaddingMillis, postPaddingMillis, false, 0, 64);
    }

    public PlaybackController(final PushTracker pushTrackerService) {
        this.pushTracker = pushTrackerService;
        final KoinScope scope = this.getKoin().rootScope;
        final TypeKey qualifier = null;
        final Function0 parameters = null;
        this.deviceManager$delegate = AppUtils.lazyValue(new DeviceManagerLookup(scope, qualifier
                , parameters));

        final KoinScope scope2 = this.getKoin().rootScope;
        final TypeKey qualifier2 = null;
        final Function0 parameters2 = null;
        this.idGenerator$delegate = AppUtils.lazyValue(new SessionIdLookup(scope2, qualifier2,
                                                                           parameters2));

        final KoinScope scope3 = this.getKoin().rootScope;
        final TypeKey qualifier3 = null;
        final Function0 parameters3 = null;
        this.settings$delegate = AppUtils.lazyValue(new ProfileSettingsLookup(scope3, qualifier3
                , parameters3));

        final KoinScope scope4 = this.getKoin().rootScope;
        final TypeKey qualifier4 = null;
        final Function0 parameters4 = null;
        this.connection$delegate = AppUtils.lazyValue(new ConnectionLookup(scope4, qualifier4,
                                                                           parameters4));

        final KoinScope scope5 = this.getKoin().rootScope;
        final TypeKey qualifier5 = null;
        final Function0 parameters5 = null;
        // clock$delegate must be assigned before reviewBuffer is built below, since getClock reads
        // it and forces the clock to resolve during construction.
        this.clock$delegate = AppUtils.lazyValue(new ClockLookup(scope5, qualifier5, parameters5));

        final KoinScope scope6 = this.getKoin().rootScope;
        final TypeKey qualifier6 = null;
        final Function0 parameters6 = null;
        this.playerBus$delegate = AppUtils.lazyValue(new PlayerBusLookup(scope6, qualifier6,
                                                                         parameters6));

        final KoinScope scope7 = this.getKoin().rootScope;
        final TypeKey qualifier7 = null;
        final Function0 parameters7 = null;
        this.adPermissions$delegate = AppUtils.lazyValue(
                new AdPermissionLookup(scope7, qualifier7, parameters7));
        this.reviewBuffer = new ChapterMarkerLoader(getClock());
        this.playbackModel = new CompanionPlaybackController();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.positionTicker = new Runnable() {
            @Override
            public void run() {
                // The compound assignment truncates the double product back to long. A rate of 0.5
                // adds 500 ms.
                positionMillis += (1000 * playbackRate);
                CompanionPlayerControlsModel controlsModel = playbackModel.controlsModel;
                if (controlsModel != null) {
                    PlaybackTiming playbackState = buildPlaybackState(PlaybackController.this,
                                                                      controlsModel.playbackType);

                    MediaPlayer2.Callback2 uiListener = PlaybackController.this.uiListener;
                    if (uiListener != null) {
                        uiListener.onPlaybackTimingChanged(playbackState);
                    }
                }
                // Reposts even when there is no controls model, so the tick keeps running until
                // stopTicker removes it.
                mainHandler.postDelayed(this, 1000L);
            }
        };
        this.remoteListener = new EosBoxClientApi.CommandListener() {
            @Override
            public void onEvent(String deviceId, UiStatusModel uiStatus, Long serverTimestamp) {
                if ((!Objects.equals(getDevice() == null ? null : getDevice().deviceId, deviceId))) {
                    return;
                }

                // Any event for the current device counts as a successful command result.
                pushTracker.updateResult("Success", null);
                String uiState = uiStatus.getUiStatus();
                boolean isMainUi = Objects.equals(uiState, "mainUI");
                boolean isApps = Objects.equals(uiState, "apps");
                if (isMainUi) {
                    // The old timer is stopped first so only one Timer ticks. The new one fires
                    // every second after a one-second delay, and it is already running even if the
                    // event carries no player state.
                    stopTicker();
                    Timer timer = new Timer();
                    timer.scheduleAtFixedRate((new PositionTickTask()), 1000L, 1000L);
                    ticker = timer;
                    PlayerStateUiStatus playerState = uiStatus.getPlayerState();
                    if (playerState == null) {
                        return;
                    }
                    playerStatus = playerState;
                    long now = getClock().getLastSyncTime();
                    long timestamp;
                    if (serverTimestamp == null) {
                        timestamp = now;
                    } else {
                        timestamp = serverTimestamp.longValue();
                    }
                    // Adds the movement since the box stamped the event. For example relative
                    // position 60,000, speed 1 and 500 ms of delay give 60,500. A missing
                    // timestamp means no delay is added.
                    long elapsed = now - timestamp;
                    positionMillis = (playerState.getRelativePosition() + (long) (playerState
                            .getSpeed() * elapsed));
                    String contentType = playerState.getSourceType();
                    ContentDetails contentDetails = playerState.getSource();
                    if ((contentType == null || contentType.length() == 0) ||
                            contentDetails == null) {
                        return;
                    }
                    String itemId = null;
                    // The item id comes from a different content field for each source type. Any
                    // other type leaves it null, and the event stops here.
                    switch (contentType) {
                        case "nDVR":
                        case "localDVR": {
                            itemId = contentDetails.getRecordingId();
                            break;
                        }
                        case "reviewbuffer":
                        case "replay": {
                            itemId = contentDetails.getEventId();
                            break;
                        }
                        case "linear":
                            itemId = contentDetails.getChannelId();
                            break;
                        case "VOD":
                            itemId = contentDetails.getMediaItemId();
                            break;
                    }
                    if (itemId == null || itemId.length() == 0) {
                        return;
                    }
                    MediaPlayer2.Callback2 callback2 = PlaybackController.this.uiListener;
                    if (callback2 != null) {
                        callback2.onConnected();
                    }
                    PlaybackType playbackType;
                    switch (contentType) {
                        case "nDVR": {
                            playbackType = PlaybackType.NDVR;
                            break;
                        }
                        case "localDVR": {
                            playbackType = PlaybackType.LDVR;
                            break;
                        }
                        case "reviewbuffer": {
                            playbackType = PlaybackType.REVIEW_BUFFER;
                            break;
                        }
                        case "replay": {
                            playbackType = PlaybackType.REPLAY;
                            break;
                        }
                        case "linear": {
                            playbackType = PlaybackType.LIVE;
                            break;
                        }
                        case "VOD": {
                            playbackType = PlaybackType.VOD;
                            break;
                        }
                        default:
                            playbackType = PlaybackType.VOD;
                    }
                    String trickPlayControl = StringUtils.joinIterable(",", contentDetails
                            .getTrickPlayControl(), true);

                    // The box's trick-play flags are joined with commas and parsed into the
                    // entitlement model.
                    PermissionModel parseOrEntitled = PermissionParser.parseOrEntitled(trickPlayControl);
                    PlayerState cardModel = playbackModel.cardModel;
                    // A change of playback type clears the review-buffer offset and markers and
                    // marks the loader ready. The next review-buffer timing then fetches markers
                    // afresh.
                    if (playbackType != (cardModel == null ? null : cardModel.getPlaybackType())) {
                        ChapterMarkerLoader reviewBuffer = PlaybackController.this.reviewBuffer;

                        reviewBuffer.timestamp = 0L;
                        reviewBuffer.markers = EmptyList.INSTANCE;
                        reviewBuffer.markerTimes = EmptyList.INSTANCE;
                        reviewBuffer.ready = true;
                    }
                    Iterable adsList = contentDetails.getAdsList();
                    if (adsList == null) {

                        adsList = EmptyList.INSTANCE;
                    }
                    // True only when the permission is restricted to ads and either fast-forward
                    // or skip-forward is not entitled.
                    boolean adsRestricted = ((parseOrEntitled.isAdsRestrictionOnly() &&
                            (!parseOrEntitled.isFastForwardEntitled() || !parseOrEntitled
                                    .isSkipForwardEntitled())));
                    AdModel adModel;

                    // When ads are allowed, every ad gets the same forward flag: the provider's
                    // fast-forward entitlement, and only when adsRestricted is false.
                    if ((((AdPermissionProvider) adPermissions$delegate.getValue()))
                            .isAdAllowed()) {
                        AdWithPermission adWithPermission = ((AdPermissionProvider) adPermissions$delegate.getValue()).getAdWithPermission();
                        ArrayList<AdWithPermission> collection = new ArrayList<>(AppUtils
                                                                                         .collectionSizeOrDefault(adsList, 10));

                        for (AdManifest adManifest : (Iterable<AdManifest>) adsList) {
                            Range adRange = Range.closed(adManifest.getAdStart(), adManifest
                                                                 .getAdEnd());
                            boolean within = (adWithPermission.isFastForwardEntitled() &&
                                    !adsRestricted);
                            collection.add(new AdWithPermission(adRange, within,
                                                                AdType.Companion.getType(
                                                                        adManifest.getAdType())));
                        }
                        adModel = new AdModel(collection);
                    } else {
                        ArrayList<AdWithPermission> collection2 = new ArrayList<>(AppUtils
                                                                                          .collectionSizeOrDefault(adsList, 10));

                        for (AdManifest adManifest3 : (Iterable<AdManifest>) adsList) {
                            Range adRange2 = Range.closed(adManifest3.getAdStart(), adManifest3.getAdEnd());
                            List<String> adRestrictions = adManifest3.getRestrictions();
                            boolean forwardAllowed;
                            // Otherwise each ad is judged on its own. Any of "sF", "ddF" or "ff"
                            // in its restrictions forbids forwarding. Without those codes,
                            // forwarding is allowed unless adsRestricted, in which case the ad
                            // needs a non-empty restriction list. For example ["ff"] gives false,
                            // null under adsRestricted gives false, and ["x"] under adsRestricted
                            // gives true.
                            if ((adRestrictions == null || (!adRestrictions.contains(
                                    "sF") && !adRestrictions.contains(
                                    "ddF") && !adRestrictions.contains("ff")))) {
                                if (adsRestricted) {
                                    Collection restrictions = adManifest3.getRestrictions();
                                    forwardAllowed = restrictions != null && !restrictions.isEmpty();
                                } else {
                                    forwardAllowed = true;
                                }
                            } else {
                                forwardAllowed = false;
                            }
                            collection2.add(new AdWithPermission(adRange2, forwardAllowed, AdType.Companion.getType(adManifest3.getAdType())));
                        }
                        adModel = new AdModel(collection2);
                    }
                    PermissionModel permissionModel = CompanionServices.Companion.applyAdPermissions(
                            adModel, parseOrEntitled);

                    playbackModel.setupPlayback(false,
                                                              CompanionDeviceType.MEDIABOX, itemId, null, playbackType,
                                                              adModel, permissionModel, playerState
                                                                      .getBrandingProviderId(), null, null);
                    playbackRate = playerState.getSpeed();
                    Long prePadding = contentDetails.getPrePadding();
                    prePaddingMillis = prePadding == null ? 0L : prePadding.longValue();

                    Long postPadding = contentDetails.getPostPadding();
                    postPaddingMillis = postPadding == null ? 0L : postPadding.longValue();

                    // At any speed other than 1.0 the listener gets buffering ended and then
                    // StartingState. A timing is sent at once except for REVIEW_BUFFER and LIVE.
                    // At exactly 1.0 it gets buffering ended and then ResumedState.
                    if (playbackRate != 1.0) {
                        MediaPlayer2.Callback2 uiListener = PlaybackController.this.uiListener;
                        if (uiListener == null) {
                            return;
                        }
                        PlayerState2.BufferingState.BufferingPhase phase = PlayerState2.BufferingState.BufferingPhase.ENDED;
                        uiListener.onPlaybackEvent(new PlayerState2.BufferingState(phase));
                        uiListener.onPlaybackEvent(PlayerState2.StartingState.INSTANCE);

                        if (PlaybackType.REVIEW_BUFFER == playbackType || PlaybackType.LIVE == playbackType) {
                            return;
                        }
                        uiListener.onPlaybackTimingChanged(buildPlaybackState(PlaybackController.this, playbackType));
                    } else {
                        MediaPlayer2.Callback2 uiListener2 = PlaybackController.this.uiListener;
                        if (uiListener2 == null) {
                            return;
                        }
                        PlayerState2.BufferingState.BufferingPhase phase = PlayerState2.BufferingState.BufferingPhase.ENDED;
                        uiListener2.onPlaybackEvent(new PlayerState2.BufferingState(phase));
                        uiListener2.onPlaybackEvent(PlayerState2.ResumedState.INSTANCE);
                    }
                } else if (isApps) {
                    stopTicker();
                    MediaPlayer2.Callback2 uiListener = PlaybackController.this.uiListener;
                    if (uiListener != null) {
                        uiListener.onPlaybackEvent(PlayerState2.InitialState.INSTANCE);
                    }
                }
            }

            @Override
            public void onAck(String deviceId, BoxResponse boxResponse) {
                CompanionDeviceModel device = getDevice();
                if ((!Objects.equals(device == null ? null : device.deviceId, deviceId))) {
                    return;
                }
                String error = boxResponse.getError();
                // An empty or missing error counts as success and ends the pending playback.
                // Otherwise the error string is reported through its pull topic.
                if ((error == null || error.length() == 0)) {
                    pushTracker.updateResult("Success", null);
                    MediaPlayer2.Callback2 uiListener = PlaybackController.this.uiListener;
                    if (uiListener == null) {
                        return;
                    }
                    PlayerState2.EndedState endedState = PlayerState2.EndedState.INSTANCE;
                    uiListener.onPlaybackEvent(endedState);
                } else {
                    pushTracker.updateResult("Remote Error", PullTopics.pullTopic(error));
                }
            }

            @Override
            public void onResponse(String deviceId, InputMode inputMode) {
                CompanionDeviceModel device = getDevice();
                if ((!Objects.equals(device == null ? null : device.deviceId, deviceId))) {
                    return;
                }
                pushTracker.updateResult("other", null);
                MediaPlayer2.Callback2 uiListener = PlaybackController.this.uiListener;
                if (uiListener != null) {
                    // Keyboard and numpad modes are reported as 1 and basic as 0; any other mode
                    // leaves the listener untouched.
                    switch (inputMode.getMode()) {
                        case "keyboard":
                            uiListener.onVolumeChanged(1);
                            break;
                        case "basic":
                            uiListener.onVolumeChanged(0);
                            break;
                        case "numpad":
                            uiListener.onVolumeChanged(1);
                            break;
                    }
                }
            }
        };
        this.deviceStateListener = new BoxStatusListener(this);
        this.inputListener = new DisconnectListener(this);
        // Model callbacks are posted to the main thread, except onErrorReceived, which calls the
        // UI listener on whatever thread delivers it.
        playbackModel.setListener(new PlaybackCallback() {
            @Override
            public void onReady() {
                mainHandler.post(new ViewResumeTask(PlaybackController.this));
            }

            @Override
            public void onPlayerEvent(PlayerState metadataModel) {
                mainHandler.post(new MetadataLoadTask(PlaybackController.this, metadataModel));

            }

            @Override
            public void onRefresh() {
                mainHandler.post(new ViewPauseTask(PlaybackController.this));
            }

            @Override
            public void onErrorReceived(CompanionPlayerControlsModel controlsModel) {
                MediaPlayer2.Callback2 uiListener = PlaybackController.this.uiListener;
                if (uiListener != null) {
                    uiListener.onMediaChanged(controlsModel);
                }
            }

            @Override
            public void onActionSelected(CompanionActionsDetails actionsModel) {
                mainHandler.post(new ActionsLoadTask(PlaybackController.this, actionsModel));
            }
        });

    }

    /**
     * Reports the result of a push for one device through the TrackingReporter. A null errorCode
     * counts as success, and any code is sent as an error with its pull topic.
     */
    public static final class ReportTask implements Runnable, KoinComponent {

        public final String deviceId;
        public final Lazy settingsLazy;
        public final Integer errorCode;
        public final Lazy reportSenderLazy;
        public final TrackingTarget pullMetadata;

        @Override
        public KoinScopeManager getKoin() {
            return AppUtils.getKoinContext();
        }

        public ReportTask(Integer errorCode, String deviceId, TrackingTarget pullMetadata) {
            this.errorCode = errorCode;
            this.deviceId = deviceId;
            this.pullMetadata = pullMetadata;
            final KoinScope scope = this.getKoin().rootScope;
            final TypeKey qualifier = null;
            final Function0 parameters = null;
            this.settingsLazy = AppUtils.lazyValue(new SettingsLookup(scope, qualifier, parameters));

            final KoinScope scope2 = this.getKoin().rootScope;
            final TypeKey qualifier2 = null;
            final Function0 parameters2 = null;
            this.reportSenderLazy = AppUtils.lazyValue(new ReportSenderLookup(scope2, qualifier2, parameters2));


        }

        @Override
        public void run() {
            String deviceName = ((RemoteBoxService) settingsLazy.getValue()).getDeviceName(deviceId);
            // Nothing is reported for a device whose name is missing or empty.
            if (!(deviceName == null || deviceName.length() == 0)) {
                Integer errorCode = this.errorCode;
                PushResultTrackingBundle resultTracking = errorCode == null ? new PushResultTrackingBundle("Success", null) : new PushResultTrackingBundle("Error", PullTopics.pullTopic(errorCode.toString()));
                // The box bundle pairs the device name with whatever DeviceSmartCardIdTask's
                // execute returns for the device. The content part comes from pullMetadata's
                // tracking bundle.
                PushTrackingBundle trackingBundle = new PushTrackingBundle(resultTracking, pullMetadata.getTrackingBundle(), new BoxTrackingBundle((String) new DeviceSmartCardIdTask(deviceId).execute(), deviceName));

                ((TrackingReporter) this.reportSenderLazy.getValue()).reportAdImpression(
                        trackingBundle, null);
            }
        }
    }

    /**
     * The Timer's own thread only posts the tick to mainHandler. On the main thread it advances
     * the position, truncating fractional milliseconds, and hands the timing on so the UI is
     * updated there.
     */
    public final class PositionTickTask extends TimerTask {
        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    positionMillis += ((long) (1000 * playbackRate));
                    CompanionPlayerControlsModel controlsModel = playbackModel.controlsModel;
                    if (controlsModel == null) {
                        return;
                    }
                    PlaybackTiming playbackState = PlaybackController.buildPlaybackState(
                            PlaybackController.this, controlsModel.playbackType);

                    // Already on the main thread here, so the timing is handed on by calling run
                    // directly instead of posting again.
                    new ProgressLoadTask(PlaybackController.this, playbackState).run();
                }
            });
        }
    }
}
