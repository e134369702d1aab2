package com.ralrevex.orionandroid.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for the PIN and password checks: {"credential": value}.
 */
public final class VerificationCredential {

    @SerializedName("credential")
    private final String credential;

    public VerificationCredential(String credential) {
        this.credential = credential;
    }

    public String getCredential() {
        return credential;
    }
}
