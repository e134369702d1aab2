/*
 * Immutable JSON body for the create-profile request; Gson writes its four fields under the names
 * given by @SerializedName. The constructor checks each argument for null through Intrinsics.
 * equals, hashCode and toString all cover the same four fields, so two requests built from equal
 * values compare equal.
 */
package app.profile.vp;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRelOptions;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

import java.util.List;

public final class TeltaRelCreateRequest {

    @SerializedName("name")
    private final String name;

    @SerializedName("colour")
    private final String colour;

    @SerializedName("favoriteChannels")
    private final List<String> favoriteChannels;

    @SerializedName("options")
    private final TeltaRelOptions options;

    public TeltaRelCreateRequest(String name, String colour, List<String> favoriteChannels, TeltaRelOptions options) {
        // Every argument is checked before any field is assigned, so a null name, colour, list or
        // options fails construction.
        Intrinsics.checkNotNullParameter(name, "name");
        
        Intrinsics.checkNotNullParameter(colour, "colour");
        
        Intrinsics.checkNotNullParameter(favoriteChannels, "favoriteChannels");
        
        Intrinsics.checkNotNullParameter(options, "options");
        
        this.name = name;
        this.colour = colour;
        this.favoriteChannels = favoriteChannels;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TeltaRelCreateRequest)) {
            return false;
        }
        TeltaRelCreateRequest other = (TeltaRelCreateRequest) o;
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(colour, other.colour)) {
            return false;
        }
        if (!Intrinsics.areEqual(favoriteChannels, other.favoriteChannels)) {
            return false;
        }
        if (!Intrinsics.areEqual(options, other.options)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Calls name.hashCode and options.hashCode directly, relying on the constructor's non-null
        // checks; colour and the list are folded in through StringHelper in declaration order with
        // multiplier 31.
        int result = name.hashCode() * 31;
        result = StringHelper.hashScaled(colour, result, 31);
        result = StringHelper.hashListScaled(favoriteChannels, result, 31);
        return options.hashCode() + result;
    }

    @Override
    public String toString() {
        // Produces text such as TeltaRelCreateRequest(name=Kids, colour=red, favoriteChannels=[],
        // options=...).
        return StringHelper.newBuilder("TeltaRelCreateRequest(name=").append(name).append(", colour=").append(colour)
                .append(", favoriteChannels=").append(favoriteChannels).append(", options=").append(options).append(')').toString();
    }
}
