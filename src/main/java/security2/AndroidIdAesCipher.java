/*
 * Implements StringCipher with a mode string fixed at construction. In "SHA-1" mode the
 * constructor derives an AES key from the device's ANDROID_ID, and encrypt and decrypt run
 * AES/CBC/PKCS5Padding with a fixed IV and then Base64. In "Base64" mode the text is only
 * Base64-encoded or decoded. For any other mode, result is left null in both methods. The key and
 * IV fields are set only on the constructor's SHA-1 path, so SHA-1 encryption relies on that path
 * having finished without error.
 */
package security2;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import functional.Result;
import app.functional2.Function1;
import app.kotlin.internal.j;
import security.StringCipher;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.Unit;
import kotlin.text.Charsets;

public final class AndroidIdAesCipher implements StringCipher {
    /**
     * This 16-byte IV is shared by every instance and every call. Its length also sets the key
     * length through IV_SIZE.
     */
    public static final byte[] IV = {92, 50, 127, 1, 61, 101, 29, 2, 68, 123, 47, 107, 25, 122, 26, 127};
    public static final int IV_SIZE = IV.length;
    public final String algorithm;
    public SecretKeySpec secretKey;
    public IvParameterSpec ivSpec;

    public AndroidIdAesCipher(Context context, String algorithm) {
        j.C(context, "context");
        j.C(algorithm, "algorithm");
        this.algorithm = algorithm;
        // Only the "SHA-1" mode needs key material. For any other mode, secretKey and ivSpec stay
        // null.
        if (j.V("SHA-1", algorithm)) {
            Object result;
            try {
                // The AES key is the SHA-1 digest of ANDROID_ID, truncated to IV_SIZE bytes.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                // The key depends on this device's ANDROID_ID, so SHA-1-mode output decrypts only
                // where the same ID is returned.
                String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
                j.B(string, "getString(context.contentResolver, Settings.Secure.ANDROID_ID)");
                Charset charset = StandardCharsets.UTF_8;
                j.B(charset, "UTF_8");
                byte[] bytes = string.getBytes(charset);
                j.B(bytes, "(this as java.lang.String).getBytes(charset)");
                byte[] digest = messageDigest.digest(bytes);
                j.B(digest, "getInstance(EncryptionAlgorithm.SHA_1)\n                        .digest(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).toByteArray(UTF_8))");
                // SHA-1 yields 20 bytes, and keeping IV_SIZE = 16 of them gives a 128-bit AES key.
                // This works only while IV_SIZE is a valid AES key length.
                byte[] keyBytes = Arrays.copyOf(digest, IV_SIZE);
                j.B(keyBytes, "java.util.Arrays.copyOf(this, newSize)");
                this.secretKey = new SecretKeySpec(keyBytes, "AES");
                this.ivSpec = new IvParameterSpec(IV);
                result = Unit.INSTANCE;
            } catch (Throwable th2) {
                result = nc0.a.d0(th2);
            }
            Throwable error = Result.V(result);
            if (error != null && error.getMessage() == null) {
                error.getClass().getName();
            }
        }
    }

    @Override
    public Object decrypt(Object encryptedData, Function1 onSecurityException) {
        String data = (String) encryptedData;
        Object result;
        try {
            String mode = this.algorithm;
            if (j.V(mode, "SHA-1")) {
                Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Opmode 2 is Cipher.DECRYPT_MODE. The input is decoded with Base64 DEFAULT flags,
                // matching the encoding used by encrypt in this mode.
                instance.init(2, this.secretKey, this.ivSpec);
                byte[] doFinal = instance.doFinal(Base64.decode(data, 0));
                j.B(doFinal, "cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT))");
                result = new String(doFinal, Charsets.UTF_8);
            } else {
                if (j.V(mode, "Base64")) {
                    // Flag 2 is Base64.NO_WRAP, which matches encrypt's Base64 mode. This branch
                    // returns directly rather than going through result.
                    byte[] decode = Base64.decode(data, 2);
                    j.B(decode, "decode(encryptedData, Base64.NO_WRAP)");
                    Charset charset = StandardCharsets.UTF_8;
                    j.B(charset, "UTF_8");
                    return new String(decode, charset);
                }
                result = null;
            }
        } catch (Throwable th) {
            result = nc0.a.d0(th);
        }
        Throwable error = Result.V(result);
        if (error != null) {
            // Unlike encrypt, this code calls onSecurityException without checking it for null, so
            // callers of decrypt must supply one.
            Exception exc = (Exception) error;
            onSecurityException.invoke(exc);
        }
        return (String) (!(result instanceof Result.a) ? result : null);
    }

    @Override
    public Object encrypt(Object plainText, Function1 onSecurityException) {
        String text = (String) plainText;
        Object result;
        try {
            String mode = this.algorithm;
            if (j.V(mode, "SHA-1")) {
                Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Opmode 1 is Cipher.ENCRYPT_MODE, using the key and IV that the constructor set.
                instance.init(1, this.secretKey, this.ivSpec);
                byte[] bytes;
                if (text == null) {
                    bytes = null;
                } else {
                    Charset charset = StandardCharsets.UTF_8;
                    j.B(charset, "UTF_8");
                    bytes = text.getBytes(charset);
                    j.B(bytes, "(this as java.lang.String).getBytes(charset)");
                }
                // Flag 0 is Base64.DEFAULT, which can insert line breaks into long output. decrypt
                // decodes with the same flag.
                result = Base64.encodeToString(instance.doFinal(bytes), 0);
            } else if (j.V(mode, "Base64")) {
                byte[] bytes;
                if (text == null) {
                    bytes = null;
                } else {
                    Charset charset = StandardCharsets.UTF_8;
                    j.B(charset, "UTF_8");
                    bytes = text.getBytes(charset);
                    j.B(bytes, "(this as java.lang.String).getBytes(charset)");
                }
                // Flag 2 is NO_WRAP, so the output is a single line. decrypt's Base64 branch
                // decodes with the same flag.
                result = Base64.encodeToString(bytes, 2);
            } else {
                result = null;
            }
        } catch (Throwable th) {
            result = nc0.a.d0(th);
        }
        Throwable error = Result.V(result);
        if (error != null && onSecurityException != null) {
            Exception exc = (Exception) error;
            onSecurityException.invoke(exc);
        }
        return (String) (!(result instanceof Result.a) ? result : null);
    }
}
