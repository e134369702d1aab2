/*
 * Callback for the recordings topic. Each message is parsed into an EventMessage with the
 * manager's Gson and passed to the manager's response listener, if one is set. The retained flag
 * is ignored.
 */
package app.recordings2;

import app.kotlin.internal.Intrinsics;
import app.prinozo.edit.EventMessage;
import com.google.gson.JsonParseException;
import mqtt.MessageHandler;
import ui.styleables.ClassHelper;

public final class MessageListener implements MessageHandler {
    public final LdvrRemoteManager manager;

    public MessageListener(LdvrRemoteManager ldvrRemoteManager) {
        this.manager = ldvrRemoteManager;
    }

    @Override // mqtt.MessageHandler
    public final void onMessage(String message, boolean retained) {
        LdvrRemoteManager ldvrRemoteManager = this.manager;
        Intrinsics.checkNotNullParameter(ldvrRemoteManager, "this$0");
        Intrinsics.checkNotNullParameter(message, "message");
        // Gson also returns null for an empty message, which is then dropped just like a parse
        // failure.
        EventMessage eventMessage = null;
        try {
            Object parsed = ldvrRemoteManager.mqttClientProvider.getGson().fromJson(message, EventMessage.class);
            eventMessage = ClassHelper.forClass(EventMessage.class).cast(parsed);
        } catch (JsonParseException ignored) {
            // messages that cannot be parsed are dropped
        }
        if (eventMessage != null) {
            // Read per message, so a listener cleared by clearResponseListener stops receiving at
            // once.
            LdvrRemoteApi.ResponseListener responseListener = ldvrRemoteManager.responseListener;
            if (responseListener != null) {
                responseListener.onResponse(eventMessage);
            }
        }
    }
}
