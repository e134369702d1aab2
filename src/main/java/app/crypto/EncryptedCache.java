/*
 * Extends the do-nothing storage base and exposes the StringCipher given at construction as a
 * public final field.
 */
package app.crypto;

import java.io.File;
import security.StringCipher;

public final class EncryptedCache extends DefaultKeyCallback {
    public final StringCipher<String, String> cryptographer;

    public EncryptedCache(File cacheDir, StringCipher<String, String> cryptographer) {
        this.cryptographer = cryptographer;
    }
}
