package app.target.core;

/**
 * The target SDK's in-memory ids on top of TargetState: the mbox third-party id and the cache
 * debug value of the last request.
 */
public final class TargetIdStore extends TargetState {
    public static String mbox3rdPartyId;
    public static String previousCacheDebug;

    /** Starts the mbox session under the given id (null: no session). */
    public static void clearState(String session) {
        synchronized (stateLock) {
            sessionId = session;
        }
    }

    public static void setPreviousCacheDebug(String value) {
        previousCacheDebug = value;
    }
}
