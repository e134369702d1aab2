/*
 * Connects personalization listeners to an MQTT topic built from the session token. Listeners live
 * in a tag-keyed map. The MQTT subscription is made in onConnecting and dropped in
 * onConnectionLost, while the map is left alone, so listeners stay registered across reconnects.
 * Incoming messages go to the PersonalizationMessageListener, which reads this map.
 */
package app.personalization2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import mqtt.MessageHandler;
import mqtt.MqttClientApi;
import mqtt.subscription.MqttSubscriber;
import session.MqttSession;

import java.util.concurrent.ConcurrentHashMap;

public final class PersonalizationSubscriberImpl extends MqttSubscriber implements PersonalizationSubscriber {

    /**
     * put with an existing tag replaces that tag's listener. The map is concurrent so the message
     * thread can iterate it while callers subscribe or unsubscribe.
     */
    public final ConcurrentHashMap<String, Function1<? super PersonalizationPayload, Unit>> listeners = new ConcurrentHashMap<>();
    public final MessageHandler messageHandler;

    public PersonalizationSubscriberImpl(MqttSession clientProvider) {
        super(clientProvider);
        messageHandler = new PersonalizationMessageListener(this, clientProvider);
    }

    /**
     * Produces <sessionToken>/personalizationService. An empty token adds no separator, giving
     * just personalizationService, and a null token is appended as the text null.
     */
    public static final String buildTopic(PersonalizationSubscriberImpl subscriber) {
        String[] subtopics = {
            subscriber.mqttClientProvider.getSessionToken(), "personalizationService"
        };
        // Joins the subtopics with "/"
        StringBuilder builder = new StringBuilder();
        for (String subtopic : subtopics) {
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append(subtopic);
        }
        return builder.toString();
    }

    @Override
    public void subscribe(String tag, Function1<? super PersonalizationPayload, Unit> listener) {
        listeners.put(tag, listener);
    }

    @Override
    public void onConnecting() {
        // The topic is rebuilt from the current session token on every connect rather than stored.
        withClient(new Function1() {
            @Override
            public Object invoke(Object p1) {
                MqttClientApi client = (MqttClientApi) p1;
                client.subscribe(PersonalizationSubscriberImpl.buildTopic(PersonalizationSubscriberImpl.this), 0, messageHandler);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onConnectionLost() {
        withClient(new Function1() {
            @Override
            public Object invoke(Object p1) {
                MqttClientApi client = (MqttClientApi) p1;
                client.unsubscribe(PersonalizationSubscriberImpl.buildTopic(PersonalizationSubscriberImpl.this));
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void unsubscribe(String tag) {
        listeners.remove(tag);
    }
}
