package com.ralrevex.orionandroid.model.creadential;

/**
 * A password kept in encrypted form (EncryptedPassword); Credentials.Factory.instance takes the
 * plain text from it.
 */
public interface PasswordProvider {
    String getDecryptedValue();

    String getEncryptedValue();
}
