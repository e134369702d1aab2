/*
 * Remote-control client for set-top boxes over MQTT. Each outbound command is serialized with the
 * session's Gson into a RemoteCommand carrying this client's id and published to "<session
 * token>/<tvId>", and is silently skipped when there is no connection. Inbound, subscribe() routes
 * the session-token topic and this client's own topic to the control handler and every box's
 * status topic to the state handler, then publishes a retained ONLINE_RUNNING status. The
 * subscribed flag, shared with ReconnectListener, stops subscribe and teardown from repeating, and
 * the box map filled by the state handler is replayed to new box listeners.
 */
package playback.push;

import android.os.Build;

import app.box.RemoteBoxService;
import app.eos.model.EosBoxDetails;
import app.state.model.KeyEventData;
import app.state.model.RelativePositionData;
import app.tracking5.PushTracker;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;

import java.util.LinkedHashMap;
import java.util.Map;

import mqtt.MessageHandler;
import mqtt.MqttClientApi;
import mqtt.subscription.MqttSubscriber;

import session.MqttSession;

import tv.remote.message.RemoteCommand;

public final class EosBoxClient extends MqttSubscriber implements EosBoxClientApi {

    public final PushTracker pushTracker;
    public final RemoteBoxService boxProvider;
    public final BoxListeners listeners;

    public final MessageHandler boxMessageHandler;
    public final MessageHandler stateMessageHandler;

    /**
     * Box models keyed by device id, written by BoxStateMessageHandler and read by
     * ExistingBoxReplayer; LinkedHashMap keeps first-seen order, so the replay follows it.
     */
    public final Map<String, EosBoxModel> boxes = new LinkedHashMap<>();
    /**
     * True between subscribe() and the next onReady() or onConnecting(); onConnectionLost and
     * ReconnectListener only subscribe while it is false.
     */
    public boolean subscribed;

    public EosBoxClient(MqttSession mqttClientProvider, PushTracker pushTrackerService, RemoteBoxService boxProvider, BoxListeners eosBoxListeners) {
        super(mqttClientProvider);
        this.pushTracker = pushTrackerService;
        this.boxProvider = boxProvider;
        this.listeners = eosBoxListeners;


        // From here on, each box listener added to these sets first receives every box already
        // stored in the map.
        eosBoxListeners.listenerAddedHooks.add(new ExistingBoxReplayer(this));

        this.boxMessageHandler = new ControlMessageHandler(this);
        this.stateMessageHandler = new BoxStateMessageHandler(this);

        // ReconnectListener subscribes when the box service calls clear() while connected, with
        // updates available and no subscription yet.
        this.boxProvider.onReceive(new ReconnectListener(this));
    }

    @Override
    public void pushPlayerState(String tvId, String boxType, String routeParam, PlayerStatePush state) {
        String topic = buildTopic(tvId);
        String clientId = mqttClientProvider.getClientId();
        String model = Build.MODEL;
        String payload = mqttClientProvider.getGson().toJson(
                new RemoteCommand.PushToTv(
                        clientId, state, routeParam, model
                )
        );
        MqttClientApi conn = mqttClientProvider.getConnection();
        if (conn != null) {
            // QoS 0, not retained; PlayerStateCallback gets the publish result and reports it to
            // the push tracker as pending or as a sending error.
            conn.publishWithCallback(
                    topic, payload, 0, false, new PlayerStateCallback(this, tvId, boxType, state)
            );
        }
    }

    @Override
    public void sendKey(String tvId, String key) {
        String topic = buildTopic(tvId);
        String payload = mqttClientProvider.getGson().toJson(new RemoteCommand.SendKeyEvent(mqttClientProvider.getClientId(), new KeyEventData(key, null, "keyDownUp", 2)));
        MqttClientApi conn = mqttClientProvider.getConnection();
        if (conn != null) {
            conn.publish(topic, payload, 0, false);
        }
    }

    @Override
    public void sendKeyCode(String tvId, int keyCode) {
        String topic = buildTopic(tvId);
        // Unlike sendKey, the event carries a numeric code and a null key name.
        String payload = mqttClientProvider.getGson().toJson(new RemoteCommand.SendKeyEvent(mqttClientProvider.getClientId(), new KeyEventData(null, keyCode, "keyDownUp", 1)));
        MqttClientApi conn = mqttClientProvider.getConnection();
        if (conn != null) {
            conn.publish(topic, payload, 0, false);
        }
    }

    @Override
    public void requestHeartbeat(String tvId) {
        String topic = buildTopic(tvId);
        String payload = mqttClientProvider.getGson().toJson(new RemoteCommand.GetUiStatus(mqttClientProvider.getClientId()));
        MqttClientApi conn = mqttClientProvider.getConnection();
        if (conn != null) {
            conn.publish(topic, payload, 0, false);
        }
    }

    @Override
    public void requestBoxInfo(String tvId) {
        String topic = buildTopic(tvId);
        String jsonPayload = mqttClientProvider.getGson().toJson(new RemoteCommand.BackToLive(mqttClientProvider.getClientId(), null, 2));
        MqttClientApi conn = mqttClientProvider.getConnection();
        if (conn != null) {
            conn.publish(topic, jsonPayload, 0, false);
        }
    }

    @Override
    public void requestBoxStatus(String tvId, ResultListener<Integer> callback) {
        String topic = buildTopic(tvId);
        String payload = mqttClientProvider.getGson().toJson(new RemoteCommand.PullFromTv(mqttClientProvider.getClientId()));
        MqttClientApi conn = mqttClientProvider.getConnection();
        if (conn != null) {
            // The only command published at QoS 1, and the caller's callback gets the publish
            // result rather than the tracker.
            conn.publishWithCallback(topic, payload, 1, false, callback);
        }
    }

    @Override
    public void sendPosition(String tvId, long time) {
        String topic = buildTopic(tvId);
        // Casting to int keeps only the low 32 bits, so a position above Integer.MAX_VALUE wraps
        // around.
        String payload = mqttClientProvider.getGson().toJson(new RemoteCommand.SetPlayerPosition(mqttClientProvider.getClientId(), null, new RelativePositionData((int) time), 2));
        MqttClientApi conn = mqttClientProvider.getConnection();
        if (conn != null) {
            conn.publish(topic, payload, 0, false);
        }
    }


    @Override
    public void onReady() {
        // Undoes subscribe(): drops the same three subscriptions and replaces the retained status
        // with OFFLINE, so clients on the status wildcard see this client go away.
        if (subscribed) {
            // The connection is re-read before each step because it may become null in between;
            // each step is skipped on its own.
            MqttClientApi conn = mqttClientProvider.getConnection();
            if (conn != null) {
                conn.unsubscribe(mqttClientProvider.getSessionToken());
            }
            conn = mqttClientProvider.getConnection();
            if (conn != null) {
                conn.unsubscribe(buildTopic(mqttClientProvider.getClientId()));
            }
            conn = mqttClientProvider.getConnection();
            if (conn != null) {
                conn.unsubscribe(buildStatusTopic("+"));
            }
            conn = mqttClientProvider.getConnection();
            if (conn != null) {
                conn.publish(buildStatusTopic(mqttClientProvider.getClientId()), buildPayload("OFFLINE"), 1, true);
            }
            subscribed = false;
        }
    }

    @Override
    public void onConnecting() {
        // Clears the flag without unsubscribing, so the next connection must subscribe again;
        // connection listeners are told the state changed.
        subscribed = false;
        for (ConnectionListener subscription : listeners.connectionListeners) {
            subscription.onConnectionChanged();
        }
    }

    @Override
    public void onConnectionLost() {
        // Resubscribes only when the box service reports updates available and no subscription is
        // active.
        if (boxProvider.isUpdateAvailable() && !subscribed) {
            subscribe();
        }
    }

    @Override
    public void onReconnecting() {
        for (ConnectionListener subscription : listeners.connectionListeners) {
            subscription.onConnectionChanged();
        }
    }

    public final void subscribe() {
        MqttClientApi conn = mqttClientProvider.getConnection();
        if (conn != null) {
            // Both the session-token topic and this client's own topic "<token>/<clientId>" feed
            // ControlMessageHandler.
            conn.subscribe(mqttClientProvider.getSessionToken(), 1, boxMessageHandler);
        }
        conn = mqttClientProvider.getConnection();
        if (conn != null) {
            conn.subscribe(buildTopic(mqttClientProvider.getClientId()), 1, boxMessageHandler);
        }
        conn = mqttClientProvider.getConnection();
        if (conn != null) {
            // "+" is the MQTT single-level wildcard, so "<token>/+/status" receives every box's
            // status, this client's own included.
            conn.subscribe(buildStatusTopic("+"), 1, stateMessageHandler);
        }
        conn = mqttClientProvider.getConnection();
        if (conn != null) {
            // Retained at QoS 1 so a later subscriber to the status topics still sees this client
            // as online.
            conn.publish(buildStatusTopic(mqttClientProvider.getClientId()), buildPayload("ONLINE_RUNNING"), 1, true);
        }
        // Set even when the connection was null and nothing was subscribed.
        subscribed = true;
    }


    /**
     * Joins the session token and tvId with "/"; for example token "s1" and tvId "box7" give
     * "s1/box7".
     */
    public final String buildTopic(String tvId) {
        String[] subtopics = {mqttClientProvider.getSessionToken(), tvId};
        // Subtopics are joined with "/"
        StringBuilder builder = new StringBuilder();
        for (String subtopic : subtopics) {
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append(subtopic);
        }
        return builder.toString();
    }

    /**
     * Same join with a trailing "status": token "s1" and tvId "+" give "s1/+/status".
     */
    public final String buildStatusTopic(String tvId) {
        String[] subtopics = {mqttClientProvider.getSessionToken(), tvId, "status"};
        StringBuilder builder = new StringBuilder();
        for (String subtopic : subtopics) {
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append(subtopic);
        }
        return builder.toString();
    }

    public final String buildPayload(String connectionStatus) {
        // This client's own status record with device type "HGO"; since that is not "STB",
        // BoxStateMessageHandler ignores it when it comes back on the status wildcard.
        return mqttClientProvider.getGson().toJson(new EosBoxDetails(mqttClientProvider.getClientId(), connectionStatus, "HGO", null, null, 24));
    }

}
