/*
 * Single-method reload callback; SpannedTextFragment keeps one as retryAction.
 */
package app.error2;

public interface Retryable {
    void refresh();
}
