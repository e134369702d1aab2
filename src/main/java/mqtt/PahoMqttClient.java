/*
 * Implements MqttClientApi on top of Paho's MqttAndroidClient. connect and disconnect queue tasks
 * on a single-thread executor, and each task blocks until its operation finishes, so they run one
 * at a time in call order. An atomic state lets connect skip when already connecting or connected,
 * and disconnect skip when already disconnecting or disconnected. publish, subscribe and
 * unsubscribe act only while connected and otherwise return silently, so subscriptions must follow
 * a successful connect. Incoming payloads pass a MessageFilter that drops this client's own
 * messages and are then posted to the main looper.
 */
package mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callbacks2.ResultListener;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import app.query.util.StringUtils;

import app.recordings2.ManagerHolder;

import tv.remote.message.LastWill;

import app.kotlin.internal.j;
import kotlin.collections.ArraysKt;

public class PahoMqttClient implements MqttClientApi {
    public final String clientId;
    // 10 = connecting, 11 = connected, 12 = disconnecting, 13 = disconnected
    public final AtomicInteger connectionState;
    /**
     * A concurrent set, so a listener added twice is notified once, and listeners can be added
     * while another thread iterates.
     */
    public final Collection<ConnectionListener> listeners;
    public IMqttAsyncClient client;
    public final Context context;
    /**
     * A single thread, so queued connect and disconnect tasks run strictly one after another and
     * their state checks cannot interleave.
     */
    public final ExecutorService executor;
    /**
     * Posts listener and message callbacks to the main thread.
     */
    public final Handler mainHandler;
    public final String serverUri;

    public PahoMqttClient(Context context, String serverUri, String clientId) {
        this.executor = Executors.newSingleThreadExecutor();
        // Starts disconnected (13), so the first connect passes its guard.
        this.connectionState = new AtomicInteger(13);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
        this.context = context;
        this.serverUri = serverUri;
        this.clientId = clientId;
        this.client = new org.eclipse.paho.android.service.MqttAndroidClient(context, serverUri, clientId);
    }

    @Override 
    public void addConnectionListener(ConnectionListener connectionListener) {
        this.listeners.add(connectionListener);
    }

    @Override 
    public void connect(String userName, String password, final LastWill lastWill) {
        // The callback is replaced on every connect call. connectComplete notifies onConnected
        // directly rather than through mainHandler and leaves the state alone; the state becomes
        // 11 in the connect action's onSuccess.
        this.client.setCallback(new MqttCallbackExtended() {
            @Override 
            public void connectComplete(boolean reconnect, String serverURI) {
                for (ConnectionListener connectionListener : PahoMqttClient.this.listeners) {
                    connectionListener.onConnected();
                }
            }

            @Override 
            public void connectionLost(Throwable cause) {
                // Resetting to 13 makes isConnected false, which turns publish, subscribe and
                // unsubscribe into no-ops and lets a later connect pass its guard.
                PahoMqttClient.this.connectionState.set(13);
                for (ConnectionListener connectionListener : PahoMqttClient.this.listeners) {
                    connectionListener.onConnectionLost();
                }
                if (cause != null) {
                    new Exception("On connection lost exception", cause);
                }
            }

            @Override 
            public void deliveryComplete(IMqttDeliveryToken token) {
            }

            @Override 
            public void messageArrived(String topic, MqttMessage message) throws Exception {
            }
        });
        final MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions between connections, so callers
        // must subscribe again after every connect.
        mqttConnectOptions.setCleanSession(true);
        // Credentials are attached only when both userName and password pass the non-empty check;
        // otherwise the connect goes out without any.
        if (!StringUtils.isEmptyValue(userName) && !StringUtils.isEmptyValue(password)) {
            mqttConnectOptions.setUserName(userName);
            mqttConnectOptions.setPassword(password.toCharArray());
        }
        // lastWill must be non-null. The broker publishes this message for the client if the
        // client drops off without a clean disconnect, and its payload uses the platform default
        // charset.
        mqttConnectOptions.setWill(lastWill.topic, lastWill.message.getBytes(), lastWill.qos, lastWill.retained);
        this.executor.execute(new Runnable() { 
            @Override 
            public void run() {
                // A connect while connecting (10) or connected (11) returns here, so a repeated
                // call does not start another attempt.
                if (PahoMqttClient.this.connectionState.get() == 10 || PahoMqttClient.this.connectionState.get() == 11) {
                    return;
                }
                PahoMqttClient.this.connectionState.set(10);
                // A failed connect can reach both onFailure and the MqttException catch below.
                // This flag is checked on the main thread and lets only the first of them notify
                // onConnectFailed.
                final AtomicBoolean failureReported = new AtomicBoolean(false);
                try {
                    // waitForCompletion keeps the executor thread busy until the attempt ends, so
                    // a disconnect queued behind it sees the final state.
                    PahoMqttClient.this.client.connect(mqttConnectOptions, null, new IMqttActionListener() { 
                        @Override 
                        public void onFailure(IMqttToken token, Throwable exception) {
                            // The state is reset at once, off the main thread, while listeners
                            // hear of the failure later through mainHandler.
                            PahoMqttClient.this.connectionState.set(13);
                            PahoMqttClient.this.mainHandler.post(new Runnable() { 
                                @Override 
                                public void run() {
                                    if (!failureReported.compareAndSet(false, true)) {
                                        return;
                                    }
                                    for (ConnectionListener connectionListener : PahoMqttClient.this.listeners) {
                                        connectionListener.onConnectFailed();
                                    }
                                }
                            });
                            String failureMessage = "Failed to connect to " + PahoMqttClient.this.serverUri + "; " + exception;
                        }

                        @Override 
                        public void onSuccess(IMqttToken token) {
                            // Only the state changes here; listeners learn of the connection
                            // through connectComplete.
                            PahoMqttClient.this.connectionState.set(11);
                            String connectedUri = PahoMqttClient.this.serverUri;
                        }
                    }).waitForCompletion();
                } catch (final MqttException e) {
                    // Thrown by connect or by waitForCompletion when the attempt fails. It is
                    // handled like onFailure, and the shared flag prevents a second notification.
                    PahoMqttClient.this.connectionState.set(13);
                    PahoMqttClient.this.mainHandler.post(new Runnable() { 
                        @Override 
                        public void run() {
                            if (!failureReported.compareAndSet(false, true)) {
                                return;
                            }
                            for (ConnectionListener connectionListener : PahoMqttClient.this.listeners) {
                                connectionListener.onConnectFailed();
                            }
                            e.getReasonCode();
                            e.getMessage();
                            e.getCause();
                        }
                    });
                    String failedUri = PahoMqttClient.this.serverUri;
                    e.getReasonCode();
                    e.getMessage();
                }
            }
        });
    }

    @Override 
    public void disconnect() {
        // onDisconnecting fires synchronously on the caller's thread, and only when the state is
        // currently 11.
        if (isConnected()) {
            for (ConnectionListener connectionListener : this.listeners) {
                connectionListener.onDisconnecting();
            }
        }
        this.executor.execute(new Runnable() { 
            @Override 
            public void run() {
                // When already disconnecting (12) or disconnected (13) there is nothing to do, and
                // no onDisconnected is sent.
                if (PahoMqttClient.this.connectionState.get() == 12 || PahoMqttClient.this.connectionState.get() == 13) {
                    return;
                }
                PahoMqttClient.this.connectionState.set(12);
                try {
                    // A failing disconnect is ignored: the state still ends at 13 and listeners
                    // still get onDisconnected.
                    PahoMqttClient.this.client.disconnect().waitForCompletion();
                } catch (MqttException e) {
                    String failedUri = PahoMqttClient.this.serverUri;
                }
                PahoMqttClient.this.connectionState.set(13);
                PahoMqttClient.this.mainHandler.post(new Runnable() { 
                    @Override 
                    public void run() {
                        for (ConnectionListener connectionListener : PahoMqttClient.this.listeners) {
                            connectionListener.onDisconnected();
                        }
                    }
                });
            }
        });
    }

    @Override 
    public boolean isConnected() {
        // Connecting (10) does not count, so messages published during a connect attempt are
        // dropped.
        return this.connectionState.get() == 11;
    }

    @Override 
    public void publish(String topic, String payload, int qos, boolean retained) {
        // Passes no listener, so the outcome of the send is not reported.
        publishWithCallback(topic, payload, qos, retained, null);
    }

    @Override 
    public void publishWithCallback(String topic, String payload, int qos, boolean retained, ResultListener<Integer> resultListener) {
        // When not connected nothing is sent and resultListener is never called, so a caller
        // waiting on it gets no answer.
        if (isConnected()) {
            MqttMessage mqttMessage = new MqttMessage();
            // Payload bytes use the platform default charset, and the retained flag ends up as the
            // retained argument.
            mqttMessage.setPayload(payload.getBytes());
            mqttMessage.setRetained(true);
            mqttMessage.setQos(qos);
            mqttMessage.setRetained(retained);
            try {
                // The async client's publish returns once the message is queued, so onResult(null)
                // means the message was handed to the client, not confirmed by the broker. A
                // failure reports the MQTT reason code.
                this.client.publish(topic, mqttMessage);
                if (resultListener != null) {
                    resultListener.onResult(null);
                }
            } catch (MqttException e) {
                if (resultListener != null) {
                    resultListener.onResult(Integer.valueOf(e.getReasonCode()));
                }
            }
        }
    }

    @Override 
    public void subscribe(String topic, int qos, final MessageHandler messageHandler) {
        // Outside state 11, and on MqttException, the call returns without subscribing and without
        // telling the caller.
        if (isConnected()) {
            try {
                this.client.subscribe(topic, qos, new IMqttMessageListener() { 
                    // Each subscription gets its own filter, keyed to this client's id so its own
                    // publications are ignored.
                    public final MessageFilter filter = new MessageFilter(PahoMqttClient.this.clientId);

                    @Override 
                    public void messageArrived(String messageTopic, MqttMessage mqttMessage) {
                        // The payload is decoded with the default charset and handed to
                        // messageHandler on the main thread, with the retained flag captured
                        // first.
                        final String payload = new String(mqttMessage.getPayload());
                        final boolean isRetained = mqttMessage.isRetained();
                        if (this.filter.isNotFromSelf(payload)) {
                            PahoMqttClient.this.mainHandler.post(new Runnable() { 
                                @Override 
                                public void run() {
                                    messageHandler.onMessage(payload, isRetained);
                                }
                            });
                        }
                    }
                });
            } catch (MqttException e) {
            }
        }
    }

    @Override 
    public void subscribeDevice(final String topic, int qos, final ManagerHolder managerHolder) {
        if (isConnected()) {
            try {
                // Same gating and filtering as subscribe, but each payload goes to a
                // MessageDispatchTask for the holder.
                this.client.subscribe(topic, qos, new IMqttMessageListener() { 
                    public final MessageFilter filter = new MessageFilter(PahoMqttClient.this.clientId);

                    @Override 
                    public void messageArrived(String messageTopic, MqttMessage mqttMessage) {
                        final String payload = new String(mqttMessage.getPayload());
                        if (this.filter.isNotFromSelf(payload)) {
                            // The physical device id is the second segment of the topic.
                            String deviceId = "";
                            try {
                                // Example: devices/abc/usage splits to [devices, abc, usage],
                                // whose last index is 2, giving abc. /abc/x gives [, abc, x] and
                                // also abc, and a one-segment topic leaves deviceId empty.
                                String[] segments = messageTopic.split("/");
                                j.C(segments, "$this$getOrNull");
                                if (1 <= ArraysKt.getLastIndex(segments)) {
                                    deviceId = segments[1];
                                }
                                if (deviceId == null) {
                                    deviceId = "";
                                }
                            } catch (Exception e) {
                                deviceId = "";
                            }
                            final boolean isRetained = mqttMessage.isRetained();
                            // The task runs on the main thread, where it parses the payload and
                            // notifies the manager's listener.
                            PahoMqttClient.this.mainHandler.post(new MessageDispatchTask(managerHolder, payload, isRetained, deviceId));
                        }
                    }
                });
            } catch (MqttException e) {
            }
        }
    }

    @Override 
    public void unsubscribe(String topic) {
        // Works only while connected; otherwise, and on MqttException, nothing happens and the
        // caller is not told.
        if (isConnected()) {
            try {
                this.client.unsubscribe(topic);
            } catch (MqttException e) {
            }
        }
    }
}
