/*
 * Drives a set-top box over MQTT as an external playback device. connect builds the device record
 * and registers three listeners on the box MQTT controller taken from the MQTT manager, and
 * disconnect unregisters them. Commands such as keys, push-to-TV, seeking and pull go out through
 * that controller with the connected device id. Incoming UI status, input requests and push
 * responses are filtered by that id and turned into calls on the listener given to setListener.
 * Player position is kept locally: it is set from each status report, advanced by a one-second
 * timer while playing, and moved by scrub and shift. setListener and connect must run before the
 * other commands, because most methods use the listener, connectedDevice or the MQTT controller
 * without null checks.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.eosbox;

import androidx.annotation.NonNull;

import app.state.model.BoxResponse;
import app.state.model.InputMode;
import app.state.model.PlayerStateUiStatus;
import app.state.model.UiStatusModel;
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalDevice;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalDeviceStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalPlayerParams;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalPlayerStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalSessionStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.IExternalDeviceController;
import com.ralrevex.orionandroid.model.boxes.eos.model.ContentDetails;
import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerState;
import com.ralrevex.orionandroid.model.dvr.BoxType;
import com.ralrevex.orionandroid.mqtt.IEosBoxMqttController;
import com.ralrevex.orionandroid.mqtt.IOboMqttManager;
import com.ralrevex.orionandroid.tracking.model.bundle.PushResultTrackingBundleKt;
import com.ralrevex.orionandroid.ui.remotecontrol.Event;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.mqtt.IPushTrackerService;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class EosBoxControllerImpl implements IEosBoxController {

    /**
     * Koin resolves these dependencies only on the first getValue call, not when the object is
     * built.
     */
    private final Lazy<IActiveTeltaRelHolder> activeTeltaRelHolder = KoinJavaComponent.<IActiveTeltaRelHolder>inject(IActiveTeltaRelHolder.class);

    private final Lazy<IOboMqttManager> oboMqttManager = KoinJavaComponent.<IOboMqttManager>inject(IOboMqttManager.class);

    /**
     * Handles replies from the box. Every callback first drops events when no device is connected
     * or when they come from a different box id.
     */
    private final IEosBoxMqttController.IOnBoxResponseListener boxResponseListener = new IEosBoxMqttController.IOnBoxResponseListener() {
        @Override
        public void onUiStatusChanged(@NonNull String boxId, @NonNull UiStatusModel status) {
            // connectedDevice becomes null after disconnect or after an "UNKNOWN" box status, so
            // late events are ignored from then on.
            if (connectedDevice == null || connectedDevice != null && !connectedDevice.getId().equals(boxId)) {
                return;
            }
            // The push tracker is fetched on the first event that needs it and then reused.
            if (pushTrackerService == null) {
                pushTrackerService = IPushTrackerService.Impl.getInstance();
            }
            pushTrackerService.updateTrackStatus("Success", null);
            final String uiStatus = status.getUiStatus();
            // Only "mainUI" carries player state, and "apps" means a third-party app is in front.
            // Any other UI status only updates the tracker.
            final boolean isPlayerStatusUpdate = StringUtil.isEquals(uiStatus, "mainUI");
            final boolean isThirdAppUIActive = StringUtil.isEquals(uiStatus, "apps");
            if (isPlayerStatusUpdate) {
                final PlayerStateUiStatus playerState = status.getPlayerState();
                // Uses the same monitor as scrub, shift and the timer task, so the position
                // updates do not interleave.
                synchronized (EosBoxControllerImpl.this) {
                    playerPosition = playerState.getRelativePosition();
                }
                final String contentType = playerState.getSourceType();
                final ContentDetails contentDetails = playerState.getSource();
                // The position has already been taken at this point, but a report with no source
                // type or details stops here and sends no padding or metadata.
                if (StringUtil.isEmpty(contentType) || contentDetails == null) {
                    return;
                }
                // Missing padding is reported as 0.
                final long prePadding = contentDetails.getPrePadding() == null ? 0L : (long) contentDetails.getPrePadding();
                final long postPadding = contentDetails.getPostPadding() == null ? 0L : (long) contentDetails.getPostPadding();
                listener.onPlayerPaddingChanged(prePadding, postPadding);
                String playbackId = EosBoxUtils.getPlaybackId(contentType, contentDetails);
                // Without a playback id no metadata or status is sent and playerState is not
                // stored.
                if (StringUtil.isEmpty(playbackId)) {
                    return;
                }
                int playbackType = EosBoxUtils.getPlaybackType(contentType);
                listener.onThirdAppInactive();
                listener.onPlayerMetadataUpdated(playbackId, playbackType);
                // The speed is cast to int and mapped to a state. Here 0 is handled as playing, 1
                // as paused and 3 as buffering. Any other value changes no status but still stores
                // playerState.
                final int playbackState = EosBoxUtils.getPlaybackState((int) playerState.getSpeed());
                switch (playbackState) {
                    case 0:
                        // playing: advance the position locally every second
                        timer.cancel();
                        // A cancelled Timer cannot schedule again, so a fresh one is made after
                        // cancelling the old one, and only one task ticks. Example: a report at
                        // 60000 gives 63000 after three ticks.
                        timer = new Timer();
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                synchronized (EosBoxControllerImpl.this) {
                                    playerPosition += 1000L;
                                }
                                // The other two progress values are always 0 here.
                                listener.onPlayerProgressUpdated(playerPosition, 0L, 0L);
                            }
                        }, 1000L, 1000L);
                        // BUFFERING_ENDED goes out before the new status, so a buffering state
                        // opened by case 3 is closed first.
                        listener.onPlayerStatusUpdated(ExternalPlayerStatus.BUFFERING_ENDED);
                        listener.onPlayerStatusUpdated(playerStatus = ExternalPlayerStatus.RESUMED);
                        break;
                    case 1:
                        timer.cancel();
                        listener.onPlayerStatusUpdated(ExternalPlayerStatus.BUFFERING_ENDED);
                        listener.onPlayerStatusUpdated(playerStatus = ExternalPlayerStatus.PAUSED);
                        // Pausing stops local advancement and sends the last known position once.
                        listener.onPlayerProgressUpdated(playerPosition, 0L, 0L);
                        break;
                    case 3:
                        timer.cancel();
                        listener.onPlayerStatusUpdated(ExternalPlayerStatus.BUFFERING_STARTED);
                        break;
                }
                // Kept so getPlayerMetadataType can read the current source type.
                EosBoxControllerImpl.this.playerState = playerState;
            } else if (isThirdAppUIActive) {
                // While a third-party app is shown, the position is no longer advanced locally.
                timer.cancel();
                listener.onThirdAppActive();
            }
        }

        @Override
        public void onUserInputNeeded(@NonNull String boxId, @NonNull InputMode inputMode) {
            if (connectedDevice == null || connectedDevice != null && !connectedDevice.getId().equals(boxId)) {
                return;
            }
            if (pushTrackerService == null) {
                pushTrackerService = IPushTrackerService.Impl.getInstance();
            }
            pushTrackerService.updateTrackStatus("other", null);
            final String inputModeStr = inputMode.getMode();
            // Modes other than "basic" and "keyboard" produce no callback.
            switch (inputModeStr) {
                case "basic":
                    // Input kind 0 means basic and 1 means keyboard.
                    listener.onPlayerInputNeeded(0);
                    break;
                case "keyboard":
                    listener.onPlayerInputNeeded(1);
                    break;
            }
        }

        @Override
        public void onPushToTvResponse(@NonNull String boxId, @NonNull BoxResponse boxResponse) {
            if (connectedDevice == null || connectedDevice != null && !connectedDevice.getId().equals(boxId)) {
                return;
            }
            String errorStr = boxResponse.getError();
            // An empty error counts as success and reports INITIALIZED. Otherwise only the tracker
            // gets the formatted error, and the listener is not told.
            if (StringUtil.isEmpty(errorStr)) {
                if (pushTrackerService == null) {
                    pushTrackerService = IPushTrackerService.Impl.getInstance();
                }
                pushTrackerService.updateTrackStatus("Success", null);
                listener.onPlayerStatusUpdated(playerStatus = ExternalPlayerStatus.INITIALIZED);
            } else {
                if (pushTrackerService == null) {
                    pushTrackerService = IPushTrackerService.Impl.getInstance();
                }
                pushTrackerService.updateTrackStatus("Remote Error", PushResultTrackingBundleKt.getFormatterLibraryErrorMessage(errorStr));
            }
        }
    };

    private final IEosBoxMqttController.IOnBoxStatusChangedListener boxStatusChangedListener = new IEosBoxMqttController.IOnBoxStatusChangedListener() {
        @Override
        public void onBoxStatusChanged(@NonNull String boxId, @NonNull String status) {
            if (connectedDevice == null || !connectedDevice.getId().equals(boxId)) {
                return;
            }
            // "UNKNOWN" ends the session locally, but unlike disconnect it leaves the three MQTT
            // listeners registered.
            if (StringUtil.isEquals("UNKNOWN", status)) {
                connectedDevice = null;
                timer.cancel();
                listener.onSessionStatusUpdated("Mediabox", ExternalSessionStatus.ENDED);
            } else {
                // Any other status is mapped to a device status and passed on to the listener.
                updateDeviceStatus(status);
            }
        }
    };

    private final IEosBoxMqttController.IOnConnectionChangedListener connectionChangedListener = new IEosBoxMqttController.IOnConnectionChangedListener() {
        @Override
        public void onDisconnected() {
            // Losing the MQTT connection runs the full disconnect.
            disconnect();
        }
    };

    private ExternalDevice connectedDevice;
    private PlayerStateUiStatus playerState;
    /**
     * Replaced on each switch to playing, because a cancelled Timer cannot be reused.
     */
    private Timer timer = new Timer();
    private ExternalPlayerStatus playerStatus;
    private IEosBoxMqttController eosBoxMqttController;
    private IPushTrackerService pushTrackerService;
    /**
     * Relative player position, advanced by 1000 for each one-second tick. It is volatile so plain
     * reads see the latest value, while compound updates take the instance lock.
     */
    volatile long playerPosition;
    IExternalDeviceController.IListener listener;

    @Override
    public ExternalDevice getConnectedDevice() {
        return connectedDevice;
    }

    @Override
    public ExternalSessionStatus getSessionStatus() {
        // STARTED needs both a connected device and a live MQTT connection.
        if (connectedDevice != null && oboMqttManager.getValue().getConnection().isConnected()) {
            return ExternalSessionStatus.STARTED;
        }
        return ExternalSessionStatus.UNKNOWN;
    }

    @Override
    public void connect(final String id) {
        // Connecting again to the same box while the session is live does nothing. Every other
        // call registers the listeners again and rebuilds the device.
        if (connectedDevice != null && StringUtil.isEquals(connectedDevice.getId(), id)
                && getSessionStatus() == ExternalSessionStatus.STARTED) {
            return;
        }

        eosBoxMqttController = oboMqttManager.getValue().getEosBoxMqttController();
        eosBoxMqttController.registerOnBoxResponseListener(boxResponseListener);
        eosBoxMqttController.registerOnBoxStatusChangedListener(boxStatusChangedListener);
        eosBoxMqttController.registerOnConnectionChangedListener(connectionChangedListener);

        final IBoxProvider boxProvider = IBoxProvider.Impl.get();
        String boxStatus = boxProvider.getBoxStatus("EOS", id);
        final String name = boxProvider.getBoxName("EOS", id);
        // Both standby statuses are shown as WAITING, and a Power key is sent to wake the box.
        // Example: ONLINE_STANDBY gives the status WAITING plus a Power key.
        final boolean isStandby = "ONLINE_STANDBY".equals(boxStatus) || "OFFLINE_NETWORK_STANDBY".equals(boxStatus);
        if (isStandby) {
            boxStatus = "WAITING";
        }

        // A missing or empty box name is stored as "".
        connectedDevice = new ExternalDevice(id, StringUtil.isEmpty(name) ? "" : name, EosBoxUtils.getDeviceStatus(boxStatus));

        if (isStandby) {
            // Sent only after connectedDevice is set, so replies from this box pass the id filter.
            eosBoxMqttController.sendKey(id, "Power");
        }
        listener.onSessionStatusUpdated("Mediabox", ExternalSessionStatus.STARTED);
    }

    @Override
    public void disconnect() {
        // Cleared first, so any callback that arrives during unregistration is dropped by the id
        // check.
        connectedDevice = null;
        timer.cancel();
        // Needs an earlier connect, because the MQTT controller is only assigned there.
        eosBoxMqttController.unregisterOnBoxResponseListener(boxResponseListener);
        eosBoxMqttController.unregisterOnBoxStatusChangedListener(boxStatusChangedListener);
        eosBoxMqttController.unregisterOnConnectionChangedListener(connectionChangedListener);

        listener.onSessionStatusUpdated("Mediabox", ExternalSessionStatus.ENDED);
    }

    @Override
    public void initPlayback(final ExternalPlayerParams params) {
        if (params == null) {
            return;
        }
        // Needs a connected device.
        final String deviceId = connectedDevice.getId();
        final String activeProfileId = activeTeltaRelHolder.getValue().getActiveProfileId();
        ContentDetails contentDetails;
        String contentType;
        // Types 1 and 3 are sent as replay, with the start time cut from milliseconds to seconds
        // (90000 becomes 90). Type 0 is linear, type 5 puts the id in the third slot as nDVR, and
        // type 4 puts it in the fourth slot as VOD. Any other type throws.
        switch (params.getType()) {
            case 1:
            case 3:
                contentDetails = new ContentDetails(params.getId(), params.getExtraId(), null, null, null, params.getStartTime() / 1000L, null, null, null, null);
                contentType = "replay";
                break;
            case 0:
                contentDetails = new ContentDetails(params.getId(), params.getExtraId(), null, null, null, null, null, null, null, null);
                contentType = "linear";
                break;
            case 5:
                contentDetails = new ContentDetails(null, null, params.getId(), null, null, null, null, null, null, null);
                contentType = "nDVR";
                break;
            case 4:
                contentDetails = new ContentDetails(null, null, null, params.getId(), null, null, null, null, null, null);
                contentType = "VOD";
                break;
            default:
                throw new IllegalArgumentException("Invalid playback type");
        }
        eosBoxMqttController.pushToTv(deviceId, activeProfileId, new PlayerState(contentType, 1, params.getStartPosition(), System.currentTimeMillis(), contentDetails));
        // INITIALIZED is reported right after sending, and again when onPushToTvResponse confirms
        // success.
        listener.onPlayerStatusUpdated(playerStatus = ExternalPlayerStatus.INITIALIZED);
    }

    @Override
    public void pausePlayback() {
        // Pause and resume send the same toggle key, so the real state is only learned from the
        // next UI status.
        eosBoxMqttController.sendKey(connectedDevice.getId(), "MediaPlayPause");
    }

    @Override
    public void resumePlayback() {
        eosBoxMqttController.sendKey(connectedDevice.getId(), "MediaPlayPause");
    }

    @Override
    public void scrub(long position) {
        synchronized (this) {
            // Set locally first and then sent to the box. A later status report overwrites it with
            // the box's own value.
            playerPosition = position;
        }
        eosBoxMqttController.setPlayerPosition(connectedDevice.getId(), playerPosition);
    }

    @Override
    public String getPlayerMetadataId() {
        // Always null.
        return null;
    }

    @Override
    public ExternalPlayerStatus getPlayerStatus() {
        return playerStatus;
    }

    @Override
    public int getPlayerMetadataType() {
        // Falls back to 4, the type initPlayback sends as VOD, when no state or source type is
        // known.
        if (playerState != null) {
            String contentType = playerState.getSourceType();
            if (StringUtil.isNotEmpty(contentType)) {
                return EosBoxUtils.getPlaybackType(contentType);
            }
        }
        return 4;
    }

    @Override
    public void sendRemoteKey(String remoteKeyCode) {
        final IBoxProvider boxProvider = IBoxProvider.Impl.get();
        final String boxStatus = boxProvider.getBoxStatus("EOS", connectedDevice.getId());
        // A box in standby is shown as WAITING. Unlike connect, no Power key is added here, and
        // only the requested key is sent.
        if ("ONLINE_STANDBY".equals(boxStatus) || "OFFLINE_NETWORK_STANDBY".equals(boxStatus)) {
            updateDeviceStatus("WAITING");
        }
        eosBoxMqttController.sendKey(connectedDevice.getId(), remoteKeyCode);
    }

    @Override
    public void shift(long position) {
        synchronized (this) {
            // Relative seek, for example 60000 plus -10000 gives 50000. That value is then read
            // again outside the lock to send it.
            playerPosition += position;
        }
        eosBoxMqttController.setPlayerPosition(connectedDevice.getId(), playerPosition);
    }

    @Override
    public void setListener(IExternalDeviceController.IListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendKeyboardKey(int keyCode) {
        int boxKeyCode = keyCode;
        // The app's backspace code is mapped to 8, and every other code passes through unchanged.
        // The tracker still gets the original code.
        if (keyCode == Event.EK_BACKSPACE.getActionCode()) {
            boxKeyCode = 8;
        }
        eosBoxMqttController.sendKeyboardKey(connectedDevice.getId(), boxKeyCode);
        ILgiTracker.Impl.get().trackRemoteControl(String.valueOf(keyCode), BoxType.EOS.name());
    }

    @Override
    public void sendAction(EosBoxAction action) {
        // Only BACK_TO_LIVE is handled, by sending the "TV" key.
        switch (action) {
            case BACK_TO_LIVE:
                eosBoxMqttController.sendKey(connectedDevice.getId(), "TV");
                break;
        }
    }

    @Override
    public void pull(ISuccess<Integer> successCallback) {
        // The callback is passed straight to the MQTT controller.
        eosBoxMqttController.pullFromTv(connectedDevice.getId(), successCallback);
    }

    @Override
    public void refreshStatus() {
        // Asks the box for its UI status. The answer comes back through onUiStatusChanged.
        eosBoxMqttController.getUiStatus(connectedDevice.getId());
    }

    @NonNull
    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }

    /**
     * Used for every status change that is not "UNKNOWN". Updates the stored device in place and
     * then tells the listener.
     */
    private void updateDeviceStatus(String boxStatus) {
        ExternalDeviceStatus status = EosBoxUtils.getDeviceStatus(boxStatus);
        connectedDevice.updateStatus(status);
        listener.onDeviceStatusUpdated("Mediabox", status);
    }
}
