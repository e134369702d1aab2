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
     * Mask 7 sets bits 1, 2 and 4, so name, colour and favorite channels all end up null.
     */
    public TeltaRelUpdateBody() {
        this(null, null, null, 7);
    }

    public TeltaRelUpdateBody(String name, String colour, List<String> favoriteChannels) {
        this.name = name;
        this.colour = colour;
        this.favoriteChannels = favoriteChannels;
    }

    // set bits of the mask drop name (1), colour (2) and favorite channels (4)
    public TeltaRelUpdateBody(String name, String colour, List favoriteChannels, int defaultsMask) {
        this.name = (defaultsMask & 1) != 0 ? null : name;
        this.colour = (defaultsMask & 2) != 0 ? null : colour;
        this.favoriteChannels = (defaultsMask & 4) != 0 ? null : favoriteChannels;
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
