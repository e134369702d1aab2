/*
 * Handles box status messages: parses the JSON payload into box details, keeps only those whose
 * device type is "STB", stores the converted model in the client's box map by device id and tells
 * every box listener about it.
 */
package playback.push;

import app.eos.model.EosBoxDetails;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import mqtt.MessageHandler;

import playback.push.EosBoxClientApi.BoxListener;

public final class BoxStateMessageHandler implements MessageHandler {
    public final EosBoxClient client;

    @Override
    public void onMessage(String jsonString, boolean isRetained) {
        EosBoxDetails boxDetails;
        // A payload that fails to parse leaves the details null, so the message is dropped.
        try {
            boxDetails = client.mqttClientProvider.getGson().fromJson(jsonString, EosBoxDetails.class);
        } catch (Throwable th) {
            String parseError = "Payload parsing error: " + jsonString;
            boxDetails = null;
        }

        if (boxDetails != null && "STB".equals(boxDetails.getDeviceType())) {
            EosBoxModel box = boxDetails.toEosBoxModel();
            // put replaces any earlier model for the same device id, so the map holds the latest
            // state per box and the replay hook sends that.
            client.boxes.put(box.getDeviceId(), box);
            for (BoxListener boxListener : client.listeners.boxListeners)
                boxListener.onBoxUpdated(box);
        }
    }

    public BoxStateMessageHandler(EosBoxClient client) {
        this.client = client;
    }
}
