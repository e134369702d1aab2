/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package app.share;

public interface ShareCallback {
    void run();
}
