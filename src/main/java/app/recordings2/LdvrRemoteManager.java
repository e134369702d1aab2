/*
 * Sends local-recording commands to boxes over MQTT and routes their replies to registered
 * listeners. Booking, edit and delete calls wrap their details in an envelope and serialize it
 * with the session's Gson. They publish it to token/boxId/localRecordings. Replies arrive on
 * token/clientId/localRecordings through MessageListener, which hands them to responseListener. A
 * wildcard capacity topic is subscribed with ManagerHolder as its callback. Subscriptions follow
 * the listener fields and connection callbacks. currentBoxId holds the first listed device and is
 * re-read whenever BoxRefreshListener.clear() runs.
 */
package app.recordings2;

import app.box.RemoteBoxService;
import app.collections.SetFactory;
import app.kotlin.internal.Intrinsics;
import app.prinozo.edit.ClientSource;
import app.prinozo.edit.LdvrBatchEditData;
import app.prinozo.edit.LdvrBatchEditPayload;
import app.prinozo.edit.MessageEnvelope;
import app.profiles2.ProfileManager;
import com.google.gson.JsonIOException;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrBookingDetails;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrDeleteDetails;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails;
import mqtt.MessageHandler;
import mqtt.MqttClientApi;
import mqtt.subscription.MqttSubscriber;
import session.MqttSession;

import java.util.List;

public final class LdvrRemoteManager extends MqttSubscriber implements LdvrRemoteApi {
    /**
     * Null means unregistered. If either listener is non-null, the connection callbacks manage
     * both subscriptions.
     */
    public LdvrRemoteApi.OperationListener operationListener;
    /**
     * MessageListener reads this on every message, so replacing or clearing it affects the next
     * message.
     */
    public LdvrRemoteApi.ResponseListener responseListener;
    public final RemoteBoxService boxProvider;
    public final ProfileManager activeProfileHolder;
    /**
     * Stays empty until a non-empty device page is seen, then holds the first device's id.
     */
    public String currentBoxId;
    public final ManagerHolder operationCallback;
    public final MessageHandler messageListener;

    public LdvrRemoteManager(RemoteBoxService remoteBoxService, ProfileManager profileManager, MqttSession mqttSession) {
        super(mqttSession);
        Intrinsics.checkNotNullParameter(remoteBoxService, "boxProvider");
        Intrinsics.checkNotNullParameter(profileManager, "activeTeltaRelHolder");
        Intrinsics.checkNotNullParameter(mqttSession, "mqttClientProvider");
        this.boxProvider = remoteBoxService;
        this.activeProfileHolder = profileManager;
        // currentBoxId is empty before the first updateCurrentBox, so that call only records the
        // id and never touches subscriptions. The BoxRefreshListener registered afterwards
        // triggers later updates.
        this.currentBoxId = "";
        this.operationCallback = new ManagerHolder(this);
        this.messageListener = new MessageListener(this);
        updateCurrentBox();
        remoteBoxService.onReceive(new BoxRefreshListener(this));
    }

    @Override // app.recordings2.LdvrRemoteApi
    public void createBooking(int i, String boxId, LdvrBookingDetails bookingDetails) {
        Intrinsics.checkNotNullParameter(boxId, "boxId");
        Intrinsics.checkNotNullParameter(bookingDetails, "bookingDetails");
        // Bookings use CPE.newRemote and version 1.0.9, with a client source carrying both the
        // client id and the active profile id. i is sent as its decimal string.
        publish(boxId, serialize(new MessageEnvelope("CPE.newRemote", new ClientSource(this.mqttClientProvider.getClientId(), this.activeProfileHolder.getActiveProfileId()), String.valueOf(i), "1.0.9", bookingDetails)));
    }

    @Override // app.recordings2.LdvrRemoteApi
    public void deleteRecordings(int i, String boxId, List<LdvrEditDetails> editDetails, String deleteType) {
        Intrinsics.checkNotNullParameter(boxId, "boxId");
        Intrinsics.checkNotNullParameter(editDetails, "editDetails");
        Intrinsics.checkNotNullParameter(deleteType, "deleteType");
        // Batch delete uses LdvrBatchEditPayload, which has no version string and wraps the delete
        // type with the edit list. Its client source carries no profile id.
        publish(boxId, serialize(new LdvrBatchEditPayload("CPE.delete", new ClientSource(this.mqttClientProvider.getClientId(), null, 2), String.valueOf(i), new LdvrBatchEditData(deleteType, editDetails))));
    }

    @Override // app.recordings2.LdvrRemoteApi
    public void setResponseListener(LdvrRemoteApi.ResponseListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // When not connected, only the listener is stored, and the topic is then subscribed only
        // by onConnectionLost.
        if (this.mqttClientProvider.isConnected()) {
            subscribeRecordings();
        }
        this.responseListener = listener;
    }

    @Override // app.recordings2.LdvrRemoteApi
    public void setOperationListener(LdvrRemoteApi.OperationListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (this.mqttClientProvider.isConnected()) {
            subscribeCapacity();
        }
        this.operationListener = listener;
    }

    @Override // app.recordings2.LdvrRemoteApi
    public void clearResponseListener() {
        // The listener is dropped before unsubscribing, so a message still in flight reaches
        // MessageListener and is ignored.
        this.responseListener = null;
        if (this.mqttClientProvider.isConnected()) {
            MqttClientApi connection = this.mqttClientProvider.getConnection();
            if (connection != null) {
                connection.unsubscribe(recordingsTopic());
            }
        }
    }

    @Override // app.recordings2.LdvrRemoteApi
    public void clearOperationListener() {
        this.operationListener = null;
        if (this.mqttClientProvider.isConnected()) {
            unsubscribeCapacity();
        }
    }

    @Override // app.recordings2.LdvrRemoteApi
    public void editRecording(int i, String boxId, LdvrEditDetails editDetails) {
        Intrinsics.checkNotNullParameter(boxId, "boxId");
        Intrinsics.checkNotNullParameter(editDetails, "editDetails");
        // Sends the same CPE.delete envelope as deleteRecording; only the payload type differs.
        publish(boxId, serialize(new MessageEnvelope("CPE.delete", new ClientSource(this.mqttClientProvider.getClientId(), null, 2), String.valueOf(i), "1.0.9", editDetails)));
    }

    @Override // app.recordings2.LdvrRemoteApi
    public void deleteRecording(int i, String boxId, LdvrDeleteDetails deleteDetails) {
        Intrinsics.checkNotNullParameter(boxId, "boxId");
        Intrinsics.checkNotNullParameter(deleteDetails, "deleteDetails");
        publish(boxId, serialize(new MessageEnvelope("CPE.delete", new ClientSource(this.mqttClientProvider.getClientId(), null, 2), String.valueOf(i), "1.0.9", deleteDetails)));
    }

    @Override
    public void onConnectionLost() {
        // Whichever listener is set, both subscriptions are restored, capacity first.
        if (this.operationListener != null || this.responseListener != null) {
            subscribeCapacity();
            subscribeRecordings();
        }
    }

    @Override
    public void onReady() {
        // Drops both subscriptions when either listener is set; the recordings topic is removed
        // inline.
        if (this.operationListener != null || this.responseListener != null) {
            unsubscribeCapacity();
            MqttClientApi connection = this.mqttClientProvider.getConnection();
            if (connection != null) {
                connection.unsubscribe(recordingsTopic());
            }
        }
    }

    /**
     * Returns an empty string when Gson throws JsonIOException, and publish treats that as nothing
     * to send. Other exceptions propagate.
     */
    public final <T> String serialize(T payload) {
        try {
            String json = this.mqttClientProvider.getGson().toJson(payload);
            Intrinsics.checkNotNullExpressionValue(json, "{\n        mqttClientProvider.gson.toJson(payload)\n    }");
            return json;
        } catch (JsonIOException ignored) {
            return "";
        }
    }

    public final String capacityTopic() {
        // + is the MQTT single-level wildcard, so this matches capacity messages from any id at
        // that level; token T gives T/+/localRecordings/capacity.
        String[] subtopics = {this.mqttClientProvider.getSessionToken(), "+", "localRecordings", "capacity"};
        Intrinsics.checkNotNullParameter(subtopics, "subtopics");
        // joins the subtopics with '/'
        StringBuilder sb = new StringBuilder();
        for (String subtopic : subtopics) {
            // A separator is added only once the builder holds text, so an empty first subtopic
            // loses it. For example, an empty token gives +/localRecordings/capacity.
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(subtopic);
        }
        String topic = sb.toString();
        Intrinsics.checkNotNullExpressionValue(topic, "sb.toString()");
        return topic;
    }

    public final String recordingsTopic() {
        // This client's own inbox: token T and client id C give T/C/localRecordings.
        String[] subtopics = {this.mqttClientProvider.getSessionToken(), this.mqttClientProvider.getClientId(), "localRecordings"};
        Intrinsics.checkNotNullParameter(subtopics, "subtopics");
        // joins the subtopics with '/'
        StringBuilder sb = new StringBuilder();
        for (String subtopic : subtopics) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(subtopic);
        }
        String topic = sb.toString();
        Intrinsics.checkNotNullExpressionValue(topic, "sb.toString()");
        return topic;
    }

    public final void updateCurrentBox() {
        // Only the first device of the page is used. An empty page leaves both currentBoxId and
        // the subscriptions unchanged.
        List<RemoteDeviceModel> devicesPage = this.boxProvider.getDevicesPage(0, 0, 4);
        if (!devicesPage.isEmpty()) {
            String previousBoxId = this.currentBoxId;
            String newBoxId = SetFactory.first(devicesPage).getId();
            this.currentBoxId = newBoxId;
            // Resubscribes only when a box was already known, the id changed and the client is
            // connected. For example, A to B while connected resubscribes, but empty to A does
            // not.
            if (((previousBoxId.length() > 0) && !Intrinsics.areEqual(newBoxId, previousBoxId)) && this.mqttClientProvider.isConnected()) {
                unsubscribeCapacity();
                subscribeCapacity();
            }
        }
    }

    /**
     * Token T and box B give T/B/localRecordings.
     */
    public final void publish(String boxId, String payload) {
        String[] subtopics = {this.mqttClientProvider.getSessionToken(), boxId, "localRecordings"};
        Intrinsics.checkNotNullParameter(subtopics, "subtopics");
        // joins the subtopics with '/'
        StringBuilder sb = new StringBuilder();
        for (String subtopic : subtopics) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(subtopic);
        }
        String topic = sb.toString();
        Intrinsics.checkNotNullExpressionValue(topic, "sb.toString()");
        // An empty payload or a missing connection makes this a silent no-op.
        if (payload.length() > 0) {
            MqttClientApi connection = this.mqttClientProvider.getConnection();
            if (connection != null) {
                // QoS 1 gives at-least-once delivery. Not retained means a box subscribing later
                // never receives this command.
                connection.publish(topic, payload, 1, false);
            }
        }
    }

    public final void subscribeCapacity() {
        MqttClientApi connection = this.mqttClientProvider.getConnection();
        if (connection != null) {
            // Capacity uses subscribeDevice with ManagerHolder as the callback, while recordings
            // use subscribe with MessageListener; both use QoS 1.
            connection.subscribeDevice(capacityTopic(), 1, this.operationCallback);
        }
    }

    public final void subscribeRecordings() {
        MqttClientApi connection = this.mqttClientProvider.getConnection();
        if (connection != null) {
            connection.subscribe(recordingsTopic(), 1, this.messageListener);
        }
    }

    public final void unsubscribeCapacity() {
        MqttClientApi connection = this.mqttClientProvider.getConnection();
        if (connection != null) {
            connection.unsubscribe(capacityTopic());
        }
    }
}
