/*
 * Links watchlist updates to an MQTT topic built from the session token. The constructor creates
 * one WatchlistMqttListener that holds this subscription and the collaborators it needs.
 * onConnectionLost subscribes that listener to the topic and onReady unsubscribes the topic, and
 * each does so only when the session has a connection.
 */
package app.watchlist.mqtt;

import mqtt.MessageHandler;
import mqtt.MqttClientApi;
import mqtt.subscription.MqttRefreshable;
import mqtt.subscription.MqttSubscriber;

import kotlin.jvm.internal.Intrinsics;
import app.session5.AccountCapabilities;
import session.MqttSession;
import app.profiles2.ProfileManager;
import app.player.mode.PlayerController;
import app.remote3.TvPushCallback;

public final class WatchlistMqttSubscription extends MqttSubscriber implements MqttRefreshable {
    public final AccountCapabilities appConfig;

    public final MessageHandler messageListener;

    public WatchlistMqttSubscription(AccountCapabilities appConfig, MqttSession mqttClientProvider, ProfileManager activeTeltaRelHolder, PlayerController watchListMapHolder, TvPushCallback modelEditor) {
        super(mqttClientProvider);
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        Intrinsics.checkNotNullParameter(mqttClientProvider, "mqttClientProvider");
        Intrinsics.checkNotNullParameter(activeTeltaRelHolder, "activeTeltaRelHolder");
        Intrinsics.checkNotNullParameter(watchListMapHolder, "watchListMapHolder");
        Intrinsics.checkNotNullParameter(modelEditor, "modelEditor");
        // appConfig is set before the listener is built, and the listener reads it through this
        // object when messages arrive.
        this.appConfig = appConfig;
        this.messageListener = new WatchlistMqttListener(this, mqttClientProvider, activeTeltaRelHolder, watchListMapHolder, modelEditor);
    }

    @Override
    public void onConnectionLost() {
        MqttClientApi connection = mqttClientProvider.getConnection();
        if (connection != null) {
            connection.subscribe(buildTopic(), 0, messageListener);
        }
    }

    @Override
    public void onReady() {
        MqttClientApi connection = mqttClientProvider.getConnection();
        if (connection != null) {
            connection.unsubscribe(buildTopic());
        }
    }

    // Joins the session token and the service name into a "/"-separated topic
    public final String buildTopic() {
        // The topic is rebuilt on every call, so a changed session token is picked up at the next
        // subscribe or unsubscribe.
        String[] subtopics = {mqttClientProvider.getSessionToken(), "watchlistService"};
        Intrinsics.checkNotNullParameter(subtopics, "subtopics");
        StringBuilder builder = new StringBuilder();
        for (String subtopic : subtopics) {
            // The separator is added only once something has been written, so token abc gives
            // abc/watchlistService. A null token is appended as the text null.
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append(subtopic);
        }
        String topic = builder.toString();
        Intrinsics.checkNotNullExpressionValue(topic, "sb.toString()");
        return topic;
    }
}
