/*
 * Main-looper message callback that accepts only what code 0 with a Token in obj, inspecting the
 * token while holding the shared lock.
 */
package app.gesture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

public class MainThreadHandler {

    public static class Token {
    }

    public static MainThreadHandler instance;

    public final Object lock = new Object();
    public final Handler handler = new Handler(
        Looper.getMainLooper(),
        new Handler.Callback() {
            @Override
            public final boolean handleMessage(final Message message) {
                // Returning false lets the Handler fall back to its own handleMessage for other
                // codes.
                if(message.what != 0) {
                    return false;
                }
                MainThreadHandler mainThreadHandler = MainThreadHandler.this;
                // Any obj that is not a Token fails this cast with ClassCastException.
                Token token = (Token) message.obj;
                synchronized(mainThreadHandler.lock) {
                    // A message without a token is rejected
                    if (token == null) {
                        Objects.requireNonNull(token);
                        throw null;
                    }
                    return true;
                }
            }
        });
}
