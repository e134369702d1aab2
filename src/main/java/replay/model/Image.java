/*
 * Gson-mapped image reference; findUrl picks a URL from a list by matching asset-type strings.
 */
package replay.model;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.imagetransformer.AssetType;

import java.io.Serializable;

public class Image implements Serializable {
    @SerializedName("url")
    private String url;
    @SerializedName("assetType")
    private String assetType;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    // Asset types are tried in the given order; the first image matching one of them wins.
    public static String findUrl(Iterable<Image> images, AssetType... assetTypes) {
        // The outer loop is over asset types, so types (LARGE, MEDIUM) with images [MEDIUM, LARGE]
        // return the LARGE URL. Null elements are skipped, and if nothing matches the result is
        // null.
        for (AssetType assetType : assetTypes) {
            for (Image image : images) {
                if (image != null && assetType.getType().equals(image.assetType)) {
                    return image.url;
                }
            }
        }
        return null;
    }
}
