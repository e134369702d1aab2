/*
 * Declares one no-argument callback, onBackOfficeChanged, for implementers to receive change
 * notices.
 */
package app.events;

public interface BackOfficeListener {
    void onBackOfficeChanged();
}
