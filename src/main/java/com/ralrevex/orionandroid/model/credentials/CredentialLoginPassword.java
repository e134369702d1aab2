package com.ralrevex.orionandroid.model.credentials;

import com.google.gson.annotations.SerializedName;

/**
 * The session request body of a sign-in with user name and password (JSON names as
 * model.creadential.Credentials stores them: a guess, the server's names stand in no file).
 */
public final class CredentialLoginPassword {
    @SerializedName("username")
    private final String username;
    @SerializedName("password")
    private final String password;

    public CredentialLoginPassword(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
