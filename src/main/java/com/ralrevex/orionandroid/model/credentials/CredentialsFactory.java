package com.ralrevex.orionandroid.model.credentials;

import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.model.creadential.PasswordProvider;

/**
 * Builds Credentials through Credentials.Factory under the names the sign-in forms call.
 */
public final class CredentialsFactory {

    private CredentialsFactory() {
    }

    public static Credentials getInstance(String username, PasswordProvider password) {
        return getInstance(username, password, null, null);
    }

    public static Credentials getInstance(String username, PasswordProvider password, String refreshToken, String refreshTokenExpiry) {
        return Credentials.Factory.instance(username, password, refreshToken, refreshTokenExpiry);
    }

    public static Credentials getAnonInstance() {
        return Credentials.Factory.anonInstance();
    }

    public static Password createPassword(String value) {
        return new Password(value);
    }

    /**
     * The account type names the Android account the password belongs to; the password itself is
     * kept the same way for every type.
     */
    public static Password createPassword(String value, String accountType) {
        return createPassword(value);
    }
}
