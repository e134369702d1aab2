/*
 * Base class for offline sync jobs. runLocked runs doSync under one static lock shared by every
 * subclass. It runs it only when AccountCapabilities is enabled and the session is purchased, and
 * it ignores any exception.
 */
package app.offline4;

import static org.koin.java.KoinJavaComponent.inject;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.task.Scheduler;
import kotlin.Lazy;

public abstract class LockedSyncTask {
    /**
     * Reentrant, so a doSync can run other tasks' runLocked on the same thread without deadlock.
     */
    public static final Lock SYNC_LOCK = new ReentrantLock();
    public final Lazy<AccountCapabilities> settingsProvider = inject(AccountCapabilities.class);

    public abstract void doSync();

    public void runLocked() {
        Lock verifier = SYNC_LOCK;
        verifier.lock();
        try {
            SessionState sess = SessionState.getInstance();
            if (settingsProvider.getValue().isEnabled() && sess.isPurchased())
                doSync();
        } catch (Exception ignore) {
        } finally {
            verifier.unlock();
        }
    }

    public void runAsync() {
        // Runs the same locked sync on a cached thread pool so the caller does not block.
        Scheduler.Executors2.cachedPool.execute(this::runLocked);
    }
}
