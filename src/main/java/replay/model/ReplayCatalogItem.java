/*
 * Gson-decoded replay catalog entry that reads its episode, category and image data through
 * getters that check for null and return null whenever that part of the JSON is missing. Replay
 * availability comes from the matched episode, and a public icon value starts as ReplayIcon.NONE.
 */
package replay.model;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.imagetransformer.AssetType;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import java.io.Serializable;
import java.util.List;

public class ReplayCatalogItem implements BestMatchable, Serializable{
    @SerializedName("categories")
    private List<Category2> categories;

    @SerializedName("episodeMatch")
    private ReplayEpisode episodeMatch;

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("images")
    private List<Image> images;

    @SerializedName("isBestMatch")
    private boolean isBestMatch;

    @SerializedName("stationId")
    private String stationId;

    /**
     * Unlike the other fields, this one is public and has no SerializedName, so code outside the
     * class can assign it.
     */
    public ReplayIcon icon = ReplayIcon.NONE;

    public String getSecondaryTitle() {
        return episodeMatch != null ? episodeMatch.secondaryTitle : null;
    }

    public String getEpisodeTitle() {
        return episodeMatch != null ? episodeMatch.title : null;
    }

    public String getBoxArtUrl() {
        // Tries box art from the largest size down: XLARGE, then LARGE, MEDIUM and SMALL.
        return images != null ? Image.findUrl(images, AssetType.BOX_ART_XLARGE, AssetType.BOX_ART_LARGE, AssetType.BOX_ART_MEDIUM, AssetType.BOX_ART_SMALL) : null;
    }

    public String getId() {
        return id;
    }

    public ReplayEpisode getEpisode() {
        return episodeMatch;
    }

    public boolean isDrateRenAvailable() {
        // False when there is no matched episode; otherwise it returns the episode's own flag.
        return episodeMatch != null && episodeMatch.isDrateRenAvailable();
    }

    public String getCategoryTitle() {
        // Only the first category is used; a null or empty list gives null.
        return categories != null && !categories.isEmpty() ? categories.get(0).getTitle() : null;
    }

    @Override
    public boolean isBestMatch() {
        return isBestMatch;
    }

    public String getEpisodeId() {
        return episodeMatch == null ? null : episodeMatch.id;
    }

    public String getImageUrlPortrait() {
        return images != null ? Image.findUrl(images, AssetType.HIGH_RES_PORTRAIT) : null;
    }

    public String getStationId() {
        return stationId;
    }

    public String getTitle() {
        return title;
    }
}
