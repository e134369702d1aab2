/*
 * Keeps only the encrypted form of a password, serialized by Gson under the name value, and
 * decrypts it anew on each getDecryptedValue call. Both directions go through CursorUtils, and any
 * error thrown becomes a null result instead of being propagated.
 */
package credentials3;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.creadential.PasswordProvider;

import app.theme2.CursorUtils;
import app.util2.AppUtils;

import functional.Result;

import java.io.Serializable;

public final class EncryptedPassword implements PasswordProvider, Serializable {
    @SerializedName("value")
    private final String encryptedValue;

    public EncryptedPassword(String value) {
        Object result;
        try {
            // If encrypt throws, AppUtils.createFailure wraps the error; when the result is a
            // Result.a, null is stored, so getEncryptedValue later returns null too.
            result = CursorUtils.encrypt(value);
        } catch (Throwable e) {
            result = AppUtils.createFailure(e);
        }
        encryptedValue = (String) (result instanceof Result.a ? null : result);
    }

    @Override
    public String getDecryptedValue() {
        Object result;
        try {
            result = CursorUtils.decrypt(encryptedValue);
        } catch (Throwable e) {
            result = AppUtils.createFailure(e);
        }
        return (String) (result instanceof Result.a ? null : result);
    }

    @Override
    public String getEncryptedValue() {
        return encryptedValue;
    }
}
