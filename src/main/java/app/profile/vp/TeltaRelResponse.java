/*
 * Gson target for the create-profile reply; profileId stays null when the JSON omits it.
 */
package app.profile.vp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeltaRelResponse implements Serializable {

    @SerializedName("profileId")
    private String profileId;

    public String getProfileId() {
        return profileId;
    }
}
