/*
 * Registers and unregisters Refreshable objects with a scheduling implementation.
 */
package app.updates;

public interface RefreshScheduler {
    void schedule(Refreshable refreshable);

    void unschedule(Refreshable refreshable);
}
