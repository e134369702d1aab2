/*
 * Tracking callbacks for opening a fragment, setting genre and sorting, opening a title card, and
 * clearing.
 */
package tracking.discovery;

import app.tracking6.FragmentOpeningTrackingParams;
import app.tracking6.TitleCardOpeningTrackingParams;

public interface DiscoveryEvents {
    void setParams(FragmentOpeningTrackingParams params);

    void setGenreTitle(String genre);

    void setSorting(String sort);

    void sendEvent(TitleCardOpeningTrackingParams params);

    void clear();
}
