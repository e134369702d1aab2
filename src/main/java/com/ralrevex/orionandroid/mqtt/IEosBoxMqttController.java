package com.ralrevex.orionandroid.mqtt;

import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerState;

import app.state.model.BoxResponse;
import app.state.model.InputMode;
import app.state.model.UiStatusModel;

/**
 * The EOS set-top boxes over MQTT (EosBoxMqttController): pushes and pulls playback, sends keys and
 * positions to a box, and reports the boxes' answers, their status and the broker connection.
 */
public interface IEosBoxMqttController {

    /** The boxes' answers on the client's topics ("CPE.uiStatus", "CPE.userInputNeeded", "CPE.pushToTV.rsp"). */
    interface IOnBoxResponseListener {
        void onUiStatusChanged(String boxId, UiStatusModel status);

        void onUserInputNeeded(String boxId, InputMode inputMode);

        void onPushToTvResponse(String boxId, BoxResponse boxResponse);
    }

    /** A set-top box's status topic changed (ONLINE_RUNNING, ONLINE_STANDBY, UNKNOWN ...). */
    interface IOnBoxStatusChangedListener {
        void onBoxStatusChanged(String boxId, String status);
    }

    /** The broker connection closed or was lost. */
    interface IOnConnectionChangedListener {
        void onDisconnected();
    }

    void pushToTv(String deviceId, String teltaRelId, PlayerState playerState);

    void pullFromTv(String deviceId, ISuccess<Integer> listener);

    void registerOnConnectionChangedListener(IOnConnectionChangedListener listener);

    void unregisterOnConnectionChangedListener(IOnConnectionChangedListener listener);

    void registerOnBoxStatusChangedListener(IOnBoxStatusChangedListener listener);

    void unregisterOnBoxStatusChangedListener(IOnBoxStatusChangedListener listener);

    void registerOnBoxResponseListener(IOnBoxResponseListener listener);

    void unregisterOnBoxResponseListener(IOnBoxResponseListener listener);

    void sendKey(String deviceId, String key);

    void sendKeyboardKey(String deviceId, int key);

    void getUiStatus(String deviceId);

    void setPlayerPosition(String deviceId, long position);
}
