/*
 * Listens on a custom cast namespace for JSON messages from the receiver and dispatches each one
 * by its event field. A "needkey" event has its Base64 challenge decoded and handed, with the
 * content id, to the key request handler. The two data events load or save values through
 * ChromeCastMessage's static helpers. A message that fails JSON parsing is logged and dropped.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.util.Base64;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.ralrevex.horizon.common.util.StringUtil;

import org.json.JSONException;

public class CommunicationChannel implements Cast.MessageReceivedCallback {

    private final ChromecastKeyRequestHandler keyRequestHandler;

    CommunicationChannel(final ChromecastKeyRequestHandler keyRequestHandler) {
        this.keyRequestHandler = keyRequestHandler;
    }

    /**
     * The receiver must use this same namespace, because messages sent on other namespaces are not
     * delivered to this callback.
     */
    public static final String URN_X_CAST_COM_LGIORION_CAST_CONTROL = "urn:x-cast:com.lgiorion.cast.control";

    public String getNamespace() {
        return URN_X_CAST_COM_LGIORION_CAST_CONTROL;
    }

    @Override
    public void onMessageReceived(final CastDevice castDevice, final String namespace, final String message) {
        ChromeCastLog.castCommunicationGet("CustomChannel.onMessageReceived", "namespace", namespace, "message", message);
        ChromeCastLog.dumpMethod();
        try {
            final ChromeCastMessage chromeCastMessage = new ChromeCastMessage(message);

            final String type = chromeCastMessage.getEvent();
            // Messages without an event are ignored.
            if (!StringUtil.isEmpty(type)) {
                ChromeCastLog.dumpMethod("event", type);
                // Unknown event names match no case and are ignored.
                switch (type) {
                    case "needkey":
                        final String encodedData = chromeCastMessage.getChallenge();
                        // The challenge is sent as Base64 text and must be decoded to raw bytes
                        // before the key request is built.
                        final byte[] decodedData = Base64.decode(encodedData, Base64.DEFAULT);
                        keyRequestHandler.handleKeyRequest(decodedData, chromeCastMessage.getContentId());
                        break;
                    case "convivaDataLoad":
                        final String requestId = chromeCastMessage.getKeyName();
                        // The key name of the message serves as the request id for the load.
                        ChromeCastMessage.loadConvivaData(requestId);
                        break;
                    case "convivaDataSave":
                        final String data = chromeCastMessage.getKeyValue();
                        ChromeCastMessage.saveConvivaData(chromeCastMessage.getKeyName(), data);
                        break;
                }
            }
        } catch (final JSONException jsonException) {
            // A message that is not valid JSON is only logged, so the receiver gets no reply.
            ChromeCastLog.e(jsonException);
        }
    }
}
