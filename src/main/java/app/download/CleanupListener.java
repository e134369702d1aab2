/*
 * Declares one no-argument callback, cleanupComplete, for implementers to be told of a cleanup.
 */
package app.download;

public interface CleanupListener {
    void cleanupComplete();
}
