package com.ralrevex.orionandroid.viewmodel.recording.ldvr;

/**
 * What a recording notification names: the title and, when known, its season and episode.
 */
public final class DvrNotificationDetails {

    private final String title;
    private final Long seasonNumber;
    private final Long episodeNumber;

    public DvrNotificationDetails(String title, Long seasonNumber, Long episodeNumber) {
        this.title = title;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
    }

    public String getTitle() {
        return title;
    }

    public Long getSeasonNumber() {
        return seasonNumber;
    }

    public Long getEpisodeNumber() {
        return episodeNumber;
    }
}
