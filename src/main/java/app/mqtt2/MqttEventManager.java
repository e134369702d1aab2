/*
 * Keeps two groups of listeners for MQTT events and subscribes to a per-session topic only while
 * that group has members. Event listeners are served through the token/recordingStatus topic by
 * MqttMessageDispatcher. Last-action listeners are served through
 * token/recordingStatus/lastUserAction by LastActionMessageHandler. Both handlers share the
 * manager's concurrent listener sets, so later additions and removals reach them without
 * resubscribing. Subscribe and unsubscribe steps are passed to withClient as function objects, and
 * each one rebuilds its topic from the current session token when it runs.
 */
package app.mqtt2;

import app.util.CommonExtensionsKt;

import java.util.Set;

import app.kotlin.internal.Intrinsics;

import mqtt.subscription.MqttSubscriber;

import session.MqttSession;

public final class MqttEventManager extends MqttSubscriber implements MqttEventSubscriber {
    public final LastActionMessageHandler lastActionHandler;
    public final MqttMessageDispatcher eventHandler;
    /**
     * Concurrent set shared with eventHandler, so a message may be dispatched while listeners are
     * being added or removed.
     */
    public final Set<EventListener> eventListeners = CommonExtensionsKt.newConcurrentSet();
    public final Set<LastActionListener> lastActionListeners = CommonExtensionsKt.newConcurrentSet();

    // Joins the subtopics with "/".
    public static final String buildLastActionTopic(MqttEventManager mqttEventManager) {
        String[] strArr = new String[]{mqttEventManager.mqttClientProvider.getSessionToken(), "recordingStatus", "lastUserAction"};
        Intrinsics.checkNotNullParameter(strArr, "subtopics");
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        while (i < 3) {
            String it = strArr[i];
            i++;
            // The separator goes only before the second and later parts, so session token T yields
            // T/recordingStatus/lastUserAction.
            if (stringBuilder.length() > 0) {
                stringBuilder.append("/");
            }
            stringBuilder.append(it);
        }
        String sb = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "sb.toString()");
        return sb;
    }

    // Joins the subtopics with "/".
    public static final String buildRecordingStatusTopic(MqttEventManager mqttEventManager) {
        // Same join over two parts: token T yields T/recordingStatus, the topic
        // SubscribeEventTopic pairs with eventHandler.
        String[] strArr = new String[]{mqttEventManager.mqttClientProvider.getSessionToken(), "recordingStatus"};
        Intrinsics.checkNotNullParameter(strArr, "subtopics");
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        while (i < 2) {
            String it = strArr[i];
            i++;
            if (stringBuilder.length() > 0) {
                stringBuilder.append("/");
            }
            stringBuilder.append(it);
        }
        String sb = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "sb.toString()");
        return sb;
    }

    public MqttEventManager(MqttSession mqttClientProvider) {
        super(mqttClientProvider);
        Intrinsics.checkNotNullParameter(mqttClientProvider, "mqttClientProvider");
        // Field initializers run before this constructor body, so both listener sets already exist
        // when the handlers are given them.
        eventHandler = new MqttMessageDispatcher(mqttClientProvider.getGson(), eventListeners);
        lastActionHandler = new LastActionMessageHandler(mqttClientProvider.getGson(), lastActionListeners);
    }

    @Override
    public void addEventListener(EventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Subscribes only on the change from no listeners to one, and only while connected; the
        // emptiness check must come before the add to detect the first listener.
        if (eventListeners.isEmpty() && mqttClientProvider.isConnected()) {
            withClient(new SubscribeEventTopic(this));
        }
        eventListeners.add(listener);
    }

    @Override
    public void removeEventListener(EventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        eventListeners.remove(listener);
        // Once the last listener is gone, UnsubscribeLastActionTopic unsubscribes the
        // recordingStatus topic that eventHandler listens on.
        if (eventListeners.isEmpty() && mqttClientProvider.isConnected()) {
            withClient(new UnsubscribeLastActionTopic(this));
        }
    }

    @Override
    public void addLastActionListener(LastActionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Same first-listener rule as for event listeners, using the lastUserAction topic and
        // lastActionHandler.
        if (lastActionListeners.isEmpty() && mqttClientProvider.isConnected()) {
            withClient(new SubscribeLastActionTopic(this));
        }
        lastActionListeners.add(listener);
    }

    @Override
    public void removeLastActionListener(LastActionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        lastActionListeners.remove(listener);
        if (lastActionListeners.isEmpty() && mqttClientProvider.isConnected()) {
            // UnsubscribeEventTopic unsubscribes the lastUserAction topic, so last-action delivery
            // stops once this set empties.
            withClient(new UnsubscribeEventTopic(this));
        }
    }

    @Override
    public void onConnectionLost() {
        // Resubscribes each topic whose group still has listeners; unlike the add methods, no
        // connection check is made here.
        if (!eventListeners.isEmpty()) {
            withClient(new SubscribeEventTopic(this));
        }
        if (!lastActionListeners.isEmpty()) {
            withClient(new SubscribeLastActionTopic(this));
        }
    }

    @Override
    public void onReady() {
        if (!eventListeners.isEmpty()) {
            withClient(new UnsubscribeLastActionTopic(this));
        }
        if (!lastActionListeners.isEmpty()) {
            withClient(new UnsubscribeEventTopic(this));
        }
    }
}
