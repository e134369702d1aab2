/*
 * Callback that receives an integer progress value through onProgress.
 */
package app.ui.teltarel;

public interface ProgressCallback {
    void onProgress(int progress);
}
