/*
 * Gson-decoded content entry whose logo and titlecard URLs are picked by asset type through
 * Image.findUrl. Linear content gets only the large station logo, while other types fall back
 * through the smaller logos.
 */
package replay.model;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.imagetransformer.AssetType;
import com.ralrevex.orionandroid.model.model.ContentType;

import java.io.Serializable;
import java.util.List;

public class ContentItem implements BestMatchable, Serializable {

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

    public String getStationLogoUrl() {
        // Returns null before any lookup when there are no images.
        if (images == null || images.isEmpty()) {
            return null;
        }
        // Calling equals on the constant keeps a null type from throwing; a null or non-linear
        // type takes the fallback chain, so images that hold only a small logo yield it here but
        // give null for linear content.
        if (ContentType.LINEAR.value().equals(type)) {
            return Image.findUrl(images, AssetType.STATION_LOGO_LARGE);
        }
        return Image.findUrl(images, AssetType.STATION_LOGO_LARGE, AssetType.STATION_LOGO_MEDIUM, AssetType.STATION_LOGO_SMALL);
    }

    public String getType() {
        return type;
    }

    public String getProviderTitlecardUrl() {
        return images != null ? Image.findUrl(images, AssetType.PROVIDER_TITLECARD_BACKGROUND) : null;
    }

    @Override
    public boolean isBestMatch() {
        return isBestMatch;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
