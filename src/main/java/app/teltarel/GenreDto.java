/*
 * Gson-mapped, serializable genre record from the genres response, holding a name, an image and
 * two string lists.
 */
package app.teltarel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class GenreDto implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("termIds")
    private List<String> termIds;

    @SerializedName("features")
    private List<String> features;

    /**
     * Wraps the list in a read-only view; if the JSON lacked termIds the field stays null and this
     * throws NullPointerException, as getFeatures does for features.
     */
    public List<String> getTermIds() {
        return Collections.unmodifiableList(termIds);
    }

    public String getImage() {
        return image;
    }

    public List<String> getFeatures() {
        return Collections.unmodifiableList(features);
    }

    public String getName() {
        return name;
    }

}
