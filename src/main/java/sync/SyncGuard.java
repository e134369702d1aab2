package sync;

/**
 * The lock that content-table clean-ups hold while they delete, and the flag that is set while one
 * runs.
 */
public final class SyncGuard {

    public static final Object LOCK = new Object();

    public static volatile boolean syncing;

    private SyncGuard() {
    }
}
