/*
 * Decides whether an incoming MQTT payload came from another client by comparing its JSON "source"
 * field with the clientId given at construction.
 */
package mqtt;

import org.json.JSONObject;

import app.kotlin.internal.j;

public final class MessageFilter {
    public final String clientId;

    public MessageFilter(String clientId) {
        j.C(clientId, "clientId");
        this.clientId = clientId;
    }

    public final boolean isNotFromSelf(String message) {
        j.C(message, "message");
        Object result;
        try {
            // For clientId tv-1, {"source":"tv-1"} yields false and is dropped, while
            // {"source":"tv-2"} yields true.
            result = Boolean.valueOf(!j.V(new JSONObject(message).optString("source"), this.clientId));
        } catch (Throwable throwable) {
            result = nc0.a.d0(throwable);
        }
        // Messages that cannot be parsed are let through.
        if (result instanceof ff0.f.a) {
            result = Boolean.TRUE;
        }
        return ((Boolean) result).booleanValue();
    }
}
