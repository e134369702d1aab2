package app.cast.session;

import java.util.concurrent.Callable;

/**
 * Runs a loader on the calling thread and hands back what it returns (GoogleSdkPrefs loads its
 * preferences through it); what the loader throws reaches the caller.
 */
public final class CallableRunner {
    private CallableRunner() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T runCallable(Callable callable) throws Exception {
        return (T) callable.call();
    }
}
