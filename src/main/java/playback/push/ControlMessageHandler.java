/*
 * Handles control responses from boxes: parses the JSON into a RemoteResponse and drops it when
 * parsing fails or its client id is null or empty. A push-to-TV, user-input-needed or UI-status
 * response is wrapped in a TrackStatusNotifier with its own tag, and that notifier is invoked once
 * for each registered command listener.
 */
package playback.push;

import mqtt.MessageHandler;

import playback.push.EosBoxClientApi.CommandListener;

import tv.remote.message.RemoteResponse;

public final class ControlMessageHandler implements MessageHandler {
    public final EosBoxClient client;

    @Override
    public void onMessage(String jsonString, boolean isRetained) {
        RemoteResponse deserializedMessage;
        try {
            deserializedMessage = client.mqttClientProvider.getGson().fromJson(jsonString, RemoteResponse.class);
        } catch (Throwable th) {
            String parseError = "Payload parsing error: " + jsonString;
            deserializedMessage = null;
        }

        // Responses without a client id are ignored
        String str = deserializedMessage != null ? deserializedMessage.getClientId() : null;
        boolean hasClientId = str != null && str.length() > 0;
        RemoteResponse response = hasClientId ? deserializedMessage : null;
        TrackStatusNotifier trackingStateNotification = null;
        // Any other response subtype leaves the notifier null, so no listener is called.
        if (response != null) {
            if (response instanceof RemoteResponse.PushToTvResponse) {
                trackingStateNotification = new TrackStatusNotifier(0, response);
            } else if (response instanceof RemoteResponse.UserInputNeeded) {
                trackingStateNotification = new TrackStatusNotifier(1, response);
            } else if (response instanceof RemoteResponse.UiStatus) {
                trackingStateNotification = new TrackStatusNotifier(2, response);
            }
            // One notifier is built per message and reused for every listener in the set.
            if (trackingStateNotification != null) {
                for (CommandListener commandListener : client.listeners.commandListeners) {
                    trackingStateNotification.invoke(commandListener);
                }
            }
        }
    }

    public ControlMessageHandler(EosBoxClient client) {
        this.client = client;
    }
}
