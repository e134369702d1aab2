/*
 * Abstract base that stores a title, an episode list, a season number and a synopsis for
 * subclasses; its getters return these fields unless a subclass overrides them.
 */
package app.braderex;

import java.util.List;

import app.kotlin.internal.f;

public abstract class CytaDexItem {

    public final String title;
    public final List<CytaDexEpisode> episodes;
    public final Integer season;
    public final String synopsis;

    // Bit 8 of the mask marks the synopsis as left at its default value.
    public CytaDexItem(String title, List<CytaDexEpisode> episodes, Integer season, String synopsis, int mask) {
        this.title = title;
        this.episodes = episodes;
        this.season = season;
        // When the 8 bit is set, the synopsis argument is ignored and the field is stored as null.
        this.synopsis = (mask & 8) != 0 ? null : synopsis;
    }

    public Integer getSeason() {
        return season;
    }

    public List<CytaDexEpisode> getEpisodes() {
        return episodes;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public CytaDexItem(String title, List<CytaDexEpisode> episodes, Integer season, String synopsis, f marker) {
        this.title = title;
        this.episodes = episodes;
        this.season = season;
        this.synopsis = synopsis;
    }
}
