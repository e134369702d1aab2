/*
 * Lets the panel ask its host to refresh after a delay or to open a listing.
 */
package app.infopanel;

import app.media.model.ProgramItem;

public interface InfoPanelCallbacks {
    void scheduleRefresh(long delay);

    void showListing(ProgramItem programItem);
}
