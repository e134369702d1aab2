// Stand-in for the operator's MQTT message broker (the country settings' MessageBrokerURL): a Moquette broker on
// loopback, started with the back-end stand-in. A client signs in with its household (the session's customer segment)
// as user name and a JWT that GET .../tokens/jwt issued for a session of that household as password. It keeps, for
// the tests to read, the clients connected until they disconnect (with their last will's topic), each topic filter subscribed and each
// message published; publish() sends a message as another device (the box, another app) would.
package backend;

import com.google.gson.JsonObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageBroker {
    private final Server server = new Server();
    /** JWT -> the household it was issued for. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Client id -> the topic of the last will it connected with. */
    public final Map<String, String> clients = new ConcurrentHashMap<>();
    /** "<client id> <topic filter>" of each subscription. */
    public final List<String> subscriptions = new CopyOnWriteArrayList<>();
    /** "<topic> <payload>" of each message a client published. */
    public final List<String> published = new CopyOnWriteArrayList<>();

    public MessageBroker() throws IOException {
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", "0");
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("allow_anonymous", "false");
        server.startServer(new MemoryConfig(properties), List.of(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "backend";
            }

            @Override
            public void onConnect(InterceptConnectMessage message) {
                clients.put(message.getClientID(), String.valueOf(message.getWillTopic()));
            }

            @Override
            public void onDisconnect(InterceptDisconnectMessage message) {
                clients.remove(message.getClientID());
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                subscriptions.add(message.getClientID() + " " + message.getTopicFilter());
            }

            @Override
            public void onPublish(InterceptPublishMessage message) {
                published.add(message.getTopicName() + " " + message.getPayload().toString(StandardCharsets.UTF_8));
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        }), null, (clientId, household, password) -> password != null
                && household.equals(tokens.get(new String(password, StandardCharsets.UTF_8))), null);
    }

    /** tcp://127.0.0.1:<port>, what the settings' ${broker} stands for. */
    public String uri() {
        return "tcp://127.0.0.1:" + server.getPort();
    }

    /** GET .../tokens/jwt: a new token for the household of the session the request carries (401 without one). */
    public void serveToken(com.sun.net.httpserver.HttpExchange exchange, JsonObject session) throws IOException {
        if (session == null || !session.has("account")) {
            BackendServer.send(exchange, 401, "");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, session.getAsJsonObject("account").get("customerSegment").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        BackendServer.send(exchange, 200, body.toString());
    }

    /** Sends a message on the topic to its subscribers, as another device would. */
    public void publish(String topic, String payload) {
        MqttPublishMessage message = new MqttPublishMessage(new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.AT_MOST_ONCE, false, 0),
                new MqttPublishVariableHeader(topic, 0), Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8));
        server.internalPublish(message, "backend");
    }

    public void stop() {
        server.stopServer();
    }
}
