package app.model.replay;

import rating.ContentRating;

/**
 * Immutable value holder. Each field is set once in the constructor, and any reference field may
 * be null because none is checked.
 */
public class ListingRecord {
    public final String channelId;
    public final String title;
    public final String description;
    public final String imageUrl;
    public final ContentRating rating;
    public final String seriesId;
    public final String episodeTitle;
    public final String genre;
    public final int duration;

    public ListingRecord(String channelId, String title, String description, String imageUrl, ContentRating rating, String seriesId, String episodeTitle, String genre, int duration) {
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
