package com.ralrevex.orionandroid.model.credentials;

import com.google.gson.annotations.SerializedName;

/**
 * The session request body that renews a signed-in session with its refresh token (JSON names as
 * model.creadential.Credentials stores them: a guess, the server's names stand in no file).
 */
public final class AuthCredential {
    @SerializedName("username")
    private final String username;
    @SerializedName("refreshToken")
    private final String refreshToken;
    @SerializedName("password")
    private final String password;

    public AuthCredential(String username, String refreshToken, String password) {
        this.username = username;
        this.refreshToken = refreshToken;
        this.password = password;
    }
}
