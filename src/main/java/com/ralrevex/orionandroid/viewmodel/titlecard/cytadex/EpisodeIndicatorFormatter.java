package com.ralrevex.orionandroid.viewmodel.titlecard.cytadex;

import app.episodes.EpisodeNumberFormatter;
import com.ralrevex.orionandroid.model.model.MediaType;

/**
 * The older screens' name of EpisodeNumberFormatter: season and episode labels built from the
 * season and episode indicators.
 */
public class EpisodeIndicatorFormatter extends EpisodeNumberFormatter {

    public EpisodeIndicatorFormatter(String seasonIndicator, String episodeIndicator) {
        super(seasonIndicator, episodeIndicator);
    }

    public String formatSeriesAndEpisodesIndicator(long season, long episode) {
        return formatEpisode(season, episode);
    }

    public String formatEpisodeIndicator(long season, long episode, String title) {
        return formatWithColon(season, episode, title);
    }

    /**
     * The companion metadata passes the details model's season, which may be missing.
     */
    public String formatEpisodeIndicator(Long season, long episode, String title) {
        return formatWithColon(season, episode, title);
    }

    /**
     * The player's and episode list's form. Guess: only an episode gets the label, and the season
     * is named only when the series has more than one.
     */
    public String formatEpisodeIndicator(Long season, long episode, MediaType mediaType, String title,
                                         int seriesAmount) {
        if (mediaType != MediaType.EPISODE) {
            return title;
        }
        return formatWithColon(seriesAmount > 1 ? season : null, episode, title);
    }

    /**
     * A recording badge's episode number: the episode label alone, empty when there is none.
     */
    public String formatEpisodeNumber(Integer episode) {
        return episode == null ? "" : formatEpisode(0, episode);
    }

    /**
     * A network recording's indicator joins the label and the title with " - ", as the recording
     * replay's label does.
     */
    public String formatNdvrEpisodeIndicator(Long season, long episode, String title) {
        return formatWithSeparator(season, episode, title, " - ");
    }
}
