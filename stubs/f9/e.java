// Stand-in for the Cast SDK's Cast class under its obfuscated name (f9.e), handing on to the Cast
// stand-in (com.google.android.gms.cast.Cast): a is ApplicationConnectionResult with its getters
// under their short names, c_2 is Cast.Listener, d_2 is MessageReceivedCallback (V = onMessageReceived).
package f9;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

public final class e {
    private e() {
    }

    public interface a extends Cast.ApplicationConnectionResult {
        String e();

        boolean f();

        String h();

        f9.d_2 t();

        default ApplicationMetadata getApplicationMetadata() {
            return t();
        }

        default String getApplicationStatus() {
            return e();
        }

        default String getSessionId() {
            return h();
        }

        default boolean getWasLaunched() {
            return f();
        }
    }

    public static class c_2 extends Cast.Listener {
    }

    public interface d_2 extends Cast.MessageReceivedCallback {
        default void V(CastDevice castDevice, String namespace, String message) {
            onMessageReceived(castDevice, namespace, message);
        }
    }
}
