/*
 * Picks an episode label from the show title, an optional number and an optional episode title.
 */
package app.format;

import app.fragment.AppUtilsKt;
import app.kotlin.internal.Intrinsics;

public final class EpisodeTitleFormatter {
    public final String showTitle;

    public EpisodeTitleFormatter(final String showTitle) {
        Intrinsics.checkNotNullParameter(showTitle, "showTitle");
        this.showTitle = showTitle;
    }

    public final String formatEpisodeTitle(final Integer episodeNumber, final String episodeTitle) {
        String newTitle;
        // Numbers rejected by AppUtilsKt.isAllInRange count as absent, and so does an empty
        // episode title.
        Integer validEpisodeNumber = (episodeNumber != null && AppUtilsKt.isAllInRange(episodeNumber.intValue())) ? episodeNumber : null;
        if (!(episodeTitle == null || episodeTitle.length() == 0)) {
            newTitle = episodeTitle;
        } else {
            newTitle = null;
        }
        // An empty show title gives "". Number 3 with title Pilot gives "3. Pilot", and number 3
        // alone gives "3". A title alone is returned as is, and with neither the show title is
        // returned.
        if (this.showTitle.length() == 0) {
            newTitle = "";
        } else if (validEpisodeNumber != null && newTitle != null) {
            newTitle = validEpisodeNumber + ". " + newTitle;
        } else if (newTitle == null) {
            newTitle = validEpisodeNumber != null ? validEpisodeNumber.toString() : this.showTitle;
        }
        return newTitle;
    }
}
