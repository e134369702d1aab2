package cast;

/**
 * The Cast API's message channel names as the cast operations use them: a MessageCallback receives
 * the messages of the namespace it is registered for (the Cast SDK's MessageReceivedCallback).
 */
public final class CastChannel {
    private CastChannel() {
    }

    public interface MessageCallback extends com.google.android.gms.cast.Cast.MessageReceivedCallback {
    }
}
