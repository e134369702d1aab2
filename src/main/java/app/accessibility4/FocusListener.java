/*
 * Told by FocusGuard which of its two guard views sent the watched event.
 */
package app.accessibility4;

public interface FocusListener {
    void onBottomFocused();

    void onTopFocused();
}
