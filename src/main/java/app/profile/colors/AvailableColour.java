package app.profile.colors;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the availableColours response: the colour's name (stored on the profile) and the
 * code the avatar is tinted with. The key names are a guess; no caller names them.
 */
public final class AvailableColour {

    @SerializedName("name")
    public String name;

    @SerializedName("code")
    public String code;
}
