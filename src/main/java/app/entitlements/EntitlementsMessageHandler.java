/*
 * Parses each incoming MQTT message as JSON into an EntitlementsPayload and calls the listener
 * only when the payload's action is exactly "PS.getEntitlements". SubscribeWithMqttAction creates
 * a new handler for each subscription, with a SubscribeEntitlementsAction as the listener, so a
 * matching message leads to a fresh entitlements fetch.
 */
package app.entitlements;

import app.util.text.StringHelper;
import app.util2.AppUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.lang.reflect.Type;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import mqtt.MessageHandler;
import ui.styleables.ClassHelper;

public final class EntitlementsMessageHandler implements MessageHandler {
    
    public final Gson gson;
    /**
     * Takes no arguments and gets no data from the payload; it runs once per matching message, so
     * two matching messages trigger it twice.
     */
    public final Function0<Unit> listener;
    
    public EntitlementsMessageHandler(Gson gson, Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.gson = gson;
        this.listener = listener;
    }

    @Override
    public void onMessage(String message, boolean flag) {
        Intrinsics.checkNotNullParameter(message, "message");

        Object result;
        Object obj;
        EntitlementsPayload entitlementsPayload;

        try {
            obj = gson.fromJson(message, (Type) EntitlementsPayload.class);
            result = (EntitlementsPayload) ClassHelper.kotlinClass(EntitlementsPayload.class).cast(obj);
        } catch (Throwable th) {
            result = AppUtils.failureResult(th);
        }
        ResultKt.throwOnFailure(result);
        if (result instanceof Result.Failure) {
            result = null;
        }
        entitlementsPayload = (EntitlementsPayload) result;
        // The comparison is exact and case-sensitive, and a null payload or a missing "action"
        // field (getAction() returns null) fails it, so any other message on the topic is ignored.
        if (entitlementsPayload != null && Intrinsics.areEqual(entitlementsPayload.getAction(), "PS.getEntitlements")) {
            listener.invoke();
        }
    }

    /**
     * Gson-bound view of the message that keeps only the "action" field, since Gson skips JSON
     * fields with no matching member. Equality and hash code depend on action alone, and a null
     * action hashes to 0.
     */
    public static final class EntitlementsPayload {
        
        @SerializedName("action")
        private String action;

        public final String getAction() {
            return action;
        }

        @Override 
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof EntitlementsPayload)) {
                return false;
            }
            EntitlementsPayload entitlementsPayload = (EntitlementsPayload) other;
            return Intrinsics.areEqual(action, entitlementsPayload.action);
        }

        @Override 
        public int hashCode() {
            String str = action;
            return str == null ? 0 : str.hashCode();
        }

        @Override 
        public String toString() {
            return StringHelper.appendStringChar(StringHelper.newBuilder("EntitlementsPayload(action="), action, ')');
        }
    }
}
