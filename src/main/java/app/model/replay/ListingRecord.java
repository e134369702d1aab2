/*
 * Immutable holder for one listing's descriptive data: channel, title, description, image,
 * parental rating, series, episode title, genre and an integer duration. Each field is public and
 * final and is assigned once in the constructor, with no null checks.
 */
package app.model.replay;

import app.playback3.ParentalRating;

public class ListingRecord {
    public final String channelId;
    public final String title;
    public final String description;
    public final String imageUrl;
    public final ParentalRating rating;
    public final String seriesId;
    public final String episodeTitle;
    public final String genre;
    public final int duration;

    public ListingRecord(String channelId, String title, String description, String imageUrl, ParentalRating rating, String seriesId, String episodeTitle, String genre, int duration) {
        this.channelId = channelId;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.rating = rating;
        this.seriesId = seriesId;
        this.episodeTitle = episodeTitle;
        this.genre = genre;
        this.duration = duration;
    }
}
