/*
 * Listener with a bare tick callback and one that receives an integer progress value.
 */
package app.offline3;

public interface ProgressListener {
    void onTick();
    void onProgress(int progress);
}
