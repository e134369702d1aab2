/*
 * Declares key-value string reads and writes, secret and four-part account saves, and saving,
 * loading and clearing of a Credentials object.
 */
package auth.credentials;

import com.ralrevex.orionandroid.model.creadential.Credentials;

public interface CredentialsStorage {
    String readString(String str);

    void saveAccount2(String str, String str2, String str3, String str4);

    void saveString(String str, String str2);

    Credentials loadCredentials();

    void saveCredentials(Credentials credentials);

    void saveSecret(String str, String str2);

    void clearCredentials();
}
