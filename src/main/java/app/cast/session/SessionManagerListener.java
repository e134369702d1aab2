/*
 * Listener with one method per session lifecycle event, from starting and started through resuming
 * and suspension to ending, each given the session of type T. Failure and end events carry an int
 * error and suspension carries a reason. Start and resume events carry a session id, except
 * onSessionResumed, which carries a wasSuspended flag.
 */
package app.cast.session;

import androidx.annotation.RecentlyNonNull;

public interface SessionManagerListener<T extends com.google.android.gms.cast.framework.Session> {
    void onSessionEnded(@RecentlyNonNull T session, int error);

    void onSessionResumed(@RecentlyNonNull T session, boolean wasSuspended);

    void onSessionResumeFailed(@RecentlyNonNull T session, int error);

    void onSessionResuming(@RecentlyNonNull T session, @RecentlyNonNull String sessionId);

    void onSessionStarted(@RecentlyNonNull T session, @RecentlyNonNull String sessionId);

    void onSessionStartFailed(@RecentlyNonNull T session, int error);

    void onSessionStarting(@RecentlyNonNull T session);

    void onSessionEnding(@RecentlyNonNull T session);

    void onSessionSuspended(@RecentlyNonNull T session, int reason);
}
