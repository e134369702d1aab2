/*
 * Callback pair for progress and retry events, each with an object and an int.
 */
package app.async2;

public interface ProgressCallback {
    void onProgress(Object obj, int i);

    void onRetry(Object obj, int i);
}
