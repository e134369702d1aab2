/*
 * Base for MQTT-backed components: it attaches one connection listener to the session's current
 * client and routes client events to overridable no-op hooks, registering in the constructor and
 * on each refresh.
 */
package mqtt.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import mqtt.MqttClientApi;

import session.MqttSession;

public class MqttSubscriber implements MqttRefreshable {
    public final MqttSession mqttClientProvider;
    /**
     * Initialized before the constructor body, so it is non-null when registered there. Lost calls
     * onConnecting, connected calls onConnectionLost, disconnecting calls onReady, disconnected
     * calls onReconnecting, and a failed connect does nothing.
     */
    public final MqttClientApi.ConnectionListener listener = new MqttClientApi.ConnectionListener() {
        @Override
        public void onConnectionLost() {
            MqttSubscriber.this.onConnecting();
        }

        @Override
        public void onConnected() {
            MqttSubscriber.this.onConnectionLost();
        }

        @Override
        public void onConnectFailed() {
        }

        @Override
        public void onDisconnecting() {
            MqttSubscriber.this.onReady();
        }

        @Override
        public void onDisconnected() {
            MqttSubscriber.this.onReconnecting();
        }
    };

    public MqttSubscriber(MqttSession mqttClientProvider) {
        Intrinsics.checkNotNullParameter(mqttClientProvider, "mqttClientProvider");
        this.mqttClientProvider = mqttClientProvider;
        withClient(new ListenerAction(this));
    }

    @Override
    public void refresh() {
        withClient(new ListenerAction(this));
    }

    public final void withClient(Function1<? super MqttClientApi, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // With no current connection the block is skipped silently, so the listener is attached
        // only by a later refresh.
        MqttClientApi client = mqttClientProvider.getConnection();
        if (client != null) {
            block.invoke(client);
        }
    }

    public void onReady() {
    }

    public void onConnecting() {
    }

    public void onConnectionLost() {
    }

    public void onReconnecting() {
    }
}
