/*
 * Gson-decoded program entry that exposes nested JSON through getters that check for null. Episode
 * data comes from episodeMatch, an episode count from currentChildMediaTypeCounts, the category
 * from the first category's title, and box-art or portrait URLs from Image.findUrl. The bookmark
 * and duration can be replaced after decoding.
 */
package replay.model;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.imagetransformer.AssetType;

import app.bookmarks.model.Bookmark;

import java.io.Serializable;
import java.util.List;

public class ProgramItem implements BestMatchable, Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("seriesNumber")
    private String seriesNumber;

    @SerializedName("episodeMatch")
    private ReplayEpisode episodeMatch;

    @SerializedName("type")
    private String type;

    @SerializedName("images")
    private List<Image> images;

    @SerializedName("categories")
    private List<Category2> categories;

    /**
     * Mapped from currentChildMediaTypeCounts; only its Episode entry is read.
     */
    @SerializedName("currentChildMediaTypeCounts")
    private EpisodeCounts childMediaTypeCounts;

    /**
     * Boxed so that a missing duration stays null instead of becoming 0.
     */
    @SerializedName("duration")
    private Long duration;

    @SerializedName("isBestMatch")
    private boolean isBestMatch;

    @SerializedName("bookmark")
    private Bookmark bookmark;

    /**
     * Returns the Episode entry of the counts object, or null when either the object or the entry
     * is missing.
     */
    public Integer getEpisodeNumber() {
        return childMediaTypeCounts != null ? childMediaTypeCounts.episode : null;
    }

    public String getEpisodeId() {
        return episodeMatch == null ? null : episodeMatch.id;
    }

    public String getCategoryTitle() {
        // Only the first category is used; a null or empty list yields null.
        return categories != null && !categories.isEmpty() ? categories.get(0).getTitle() : null;
    }

    public String getSecondaryTitle() {
        return episodeMatch != null ? episodeMatch.secondaryTitle : null;
    }

    public Bookmark getBookmark() {
        return bookmark;
    }

    public String getId() {
        return id;
    }

    public String getSeriesEpisodeNumber() {
        return episodeMatch != null ? episodeMatch.seriesEpisodeNumber : null;
    }

    @Override
    public boolean isBestMatch() {
        return isBestMatch;
    }

    public Long getDuration() {
        return duration;
    }

    public String getBoxArtUrl() {
        // Tries box art from largest to smallest and returns the first size that is present.
        return images != null ? Image.findUrl(images, AssetType.BOX_ART_XLARGE, AssetType.BOX_ART_LARGE, AssetType.BOX_ART_MEDIUM, AssetType.BOX_ART_SMALL) : null;
    }

    public String getType() {
        return type;
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    /**
     * A series or show group, the two type values the app treats as a show (BookmarkUtils).
     */
    public boolean isSeries() {
        return "series".equals(type) || "show".equals(type);
    }

    public boolean hasEpisodeNumber() {
        // True only when both the counts object and its Episode entry exist, which is exactly when
        // getEpisodeNumber returns a non-null value.
        return childMediaTypeCounts != null && childMediaTypeCounts.episode != null;
    }

    public boolean isEpisodeNumberSet() {
        return childMediaTypeCounts != null && childMediaTypeCounts.episode != null;
    }

    public String getImageUrlPortrait() {
        return images != null ? Image.findUrl(images, AssetType.HIGH_RES_PORTRAIT) : null;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasEpisodeMatch() {
        return episodeMatch != null;
    }

    /**
     * Replaces whatever bookmark came from the JSON; callers can attach one after decoding.
     */
    public void setBookmark(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }


    public static class EpisodeCounts implements Serializable {

        /**
         * The JSON key is capitalised Episode; a missing key leaves the field null.
         */
        @SerializedName("Episode")
        public Integer episode;
    }
}
