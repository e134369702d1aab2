package app.profile.vp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Update body in which null fields mean "leave unchanged". Gson's default settings omit them, and
 * UpdateTeltaRelTask skips them locally.
 */
public final class TeltaRelUpdateBody {
    @SerializedName("name")
    private final String name;

    @SerializedName("colour")
    private final String colour;

    @SerializedName("favoriteChannels")
    private final List<String> favoriteChannels;

    /**
     * Mask 7 sets both bit 1 and bit 2, so name, colour and favorite channels all end up null.
     */
    public TeltaRelUpdateBody() {
        this(null, null, null, 7);
    }

    // name and colour are always left empty here
    public TeltaRelUpdateBody(String name, String colour, List<String> favoriteChannels) {
        this.name = null;
        this.colour = null;
        this.favoriteChannels = favoriteChannels;
    }

    // favorite channels are always left empty here; set bits of the mask drop name (1) and colour (2)
    public TeltaRelUpdateBody(String name, String colour, List favoriteChannels, int defaultsMask) {
        this.name = (defaultsMask & 1) != 0 ? null : name;
        this.colour = (defaultsMask & 2) != 0 ? null : colour;
        this.favoriteChannels = null;
    }

    public final List<String> getFavoriteChannels() {
        return favoriteChannels;
    }

    public final String getColour() {
        return colour;
    }

    public final String getName() {
        return name;
    }
}
