/*
 * Callbacks a host implements to receive migration dialog outcomes.
 */
package app.migration;

public interface DialogActionListener {
    void onCancelled();

    void onDismissed();

    void onPostponed();

    void onProceed();
}
