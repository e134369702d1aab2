/*
 * Holds one token string that Gson fills from the "token" key; otherwise getToken returns null.
 */
package app.eos.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AuthToken implements Serializable {

    @SerializedName("token")
    private final String token = null;

    public final String getToken() {
        return this.token;
    }
}
