/*
 * Single-method contract for an object that can be cancelled.
 */
package app.backpress;

public interface Cancellable {
    void cancel();
}
