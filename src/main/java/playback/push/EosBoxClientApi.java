package playback.push;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;

import app.state.model.BoxResponse;
import app.state.model.InputMode;
import app.state.model.UiStatusModel;

import callbacks2.ResultListener;

import mqtt.subscription.MqttRefreshable;

/**
 * Outbound API to control remote boxes over MQTT.
 */
public interface EosBoxClientApi extends MqttRefreshable {

    /**
     * Pushes the player state to a box and tracks the sending result
     *
     * @param tvId         id of the device's in session
     * @param boxType      Type of the box controlled
     * @param tvTrackingId value sent along with the player state
     * @param state        current state of the player
     */
    void pushPlayerState(String tvId, String boxType, String tvTrackingId, PlayerStatePush state);

    /**
     * Send press key action to a player
     *
     * @param boxId id of the device's in session
     * @param key   KeyEvent key to press
     */
    void sendKey(String boxId, String key);

    /**
     * Sends a KeyCode to UI
     *
     * @param boxId   id of the device's in session
     * @param keyCode int keycode representing the action
     */
    void sendKeyCode(String boxId, int keyCode);

    /**
     * Sends an action to move player to position
     *
     * @param boxId     id of the device's in session
     * @param positionS position to move to
     */
    void sendPosition(String boxId, long positionS);

    /**
     * Sends a back-to-live command to a box
     *
     * @param boxId id of the device's in session
     */
    void requestBoxInfo(String boxId);

    /**
     * Requests the UI status of a box
     *
     * @param boxId id of the device's in session
     */
    void requestHeartbeat(String boxId);

    /**
     * Sends a pull-from-TV request to a box
     *
     * @param boxId id of the device's in session
     */
    void requestBoxStatus(String boxId, ResultListener<Integer> onResultCallback);

    /**
     * Called once for each stored box when registered, and again for every STB status message.
     */
    interface BoxListener {
        /**
         * Called when the state of a box is received.
         *
         * @param box - the remote box model
         */
        void onBoxUpdated(EosBoxModel box);
    }

    /**
     * Notified only for responses that parse and carry a non-empty client id.
     */
    interface CommandListener {
        /**
         * Response if a command is received.
         *
         * @param status - the command sent from a box
         */
        void onResponse(String boxId, InputMode status);

        /**
         * Response if a command is received.
         *
         * @param status - the command sent from a box
         */
        void onEvent(String boxId, UiStatusModel status, Long connectedSinceTimestamp);

        /**
         * Response if a command is received.
         *
         * @param status - the command sent from a box
         */
        void onAck(String boxId, BoxResponse status);
    }

    /**
     * Called from onConnecting and onReconnecting; no details are passed.
     */
    interface ConnectionListener {
        void onConnectionChanged();
    }

    /**
     * Hooks run after the listener is in the box listener set; ExistingBoxReplayer uses this to
     * replay stored boxes.
     */
    interface ListenerRegistrar {
        /**
         * Called when a box listener is added
         *
         * @param listener - the listener that was added
         */
        void onListenerAdded(BoxListener listener);
    }

}
