package com.ralrevex.orionandroid.model.credentials;

import com.ralrevex.orionandroid.model.creadential.PasswordProvider;

import credentials3.EncryptedPassword;

/**
 * A password as the sign-in forms hand it on: kept encrypted, given back in plain text by getValue.
 */
public class Password implements PasswordProvider {
    private final EncryptedPassword encryptedPassword;

    Password(String value) {
        encryptedPassword = new EncryptedPassword(value);
    }

    public String getValue() {
        return getDecryptedValue();
    }

    @Override
    public String getDecryptedValue() {
        return encryptedPassword.getDecryptedValue();
    }

    @Override
    public String getEncryptedValue() {
        return encryptedPassword.getEncryptedValue();
    }
}
