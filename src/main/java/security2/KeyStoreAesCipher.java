/*
 * Encrypts and decrypts strings with an AES-GCM key kept in the Android KeyStore. The key is
 * created under a fixed alias on first construction and reused afterwards. encrypt lets the cipher
 * pick the IV and returns CipherPayload's text form, which is the Base64 ciphertext and the Base64
 * IV joined by "]". decrypt splits that text back apart and decrypts with a 128-bit tag length.
 * Both methods share one Cipher that each call re-initialises, so calls on one object must not
 * overlap.
 */
package security2;

import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import app.functional2.Function1;
import app.kotlin.internal.j;
import security.StringCipher;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class KeyStoreAesCipher implements StringCipher {
    public final KeyStore keyStore;
    public final Key key;
    /**
     * This Cipher is created during field initialisation, before the constructor body runs, and
     * both encrypt and decrypt reuse it.
     */
    public final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

    public KeyStoreAesCipher() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        KeyStore keyStoreInstance = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore instance must be loaded with load(null) before it can be queried.
        keyStoreInstance.load(null);
        this.keyStore = keyStoreInstance;
        Key initSecretKey;
        // Reusing an existing key under this alias lets data encrypted by an earlier instance, or
        // an earlier run, still decrypt.
        if (this.keyStore.containsAlias("com.ralrevex.orionandroid.security.STRONG_BOX_KEY_ALIAS")) {
            initSecretKey = this.keyStore.getKey("com.ralrevex.orionandroid.security.STRONG_BOX_KEY_ALIAS", null);
            j.B(initSecretKey, "{\n            keyStore.getKey(ALIAS, null)\n        }");
        } else {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Purpose 3 is PURPOSE_ENCRYPT (1) combined with PURPOSE_DECRYPT (2). The spec asks
            // for a 128-bit StrongBox-backed key for GCM with no padding, which matches the
            // cipher's transformation.
            generator.init(new KeyGenParameterSpec.Builder("com.ralrevex.orionandroid.security.STRONG_BOX_KEY_ALIAS", 3)
                    .setKeySize(128).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setIsStrongBoxBacked(true)
                    .build());
            initSecretKey = generator.generateKey();
            j.B(initSecretKey, "generator.generateKey()");
            this.keyStore.setKeyEntry("com.ralrevex.orionandroid.security.STRONG_BOX_KEY_ALIAS", initSecretKey, null, null);
        }
        this.key = initSecretKey;
    }

    @Override
    public Object decrypt(Object encryptedData, Function1 onSecurityException) {
        String data = (String) encryptedData;
        try {
            j.Z(data);
            j.C(data, "encryptedData");
            // Payload format: base64(data) + "]" + base64(iv)
            List parts = StringsKt.split(data, new String[]{"]"}, false, 0);
            byte[] cipherData = Base64.decode((String) parts.get(0), 0);
            j.B(cipherData, "decode(/* data */encryptedDataArray[0], Base64.DEFAULT)");
            byte[] iv = Base64.decode((String) parts.get(1), 0);
            j.B(iv, "decode(/* IV */encryptedDataArray[1], Base64.DEFAULT)");
            j.C(cipherData, "data");
            j.C(iv, "iv");
            // The IV comes from the payload itself. A wrong IV or altered ciphertext makes doFinal
            // throw, and the callback receives that exception.
            this.cipher.init(2, this.key, new GCMParameterSpec(128, iv));
            byte[] decryptedData = this.cipher.doFinal(cipherData);
            j.B(decryptedData, "cipher.doFinal(dataWrapper.data)");
            return new String(decryptedData, Charsets.UTF_8);
        } catch (Exception exception) {
            // This call has no null check, unlike the one in encrypt, so callers of decrypt must
            // pass a callback.
            onSecurityException.invoke(exception);
            return null;
        }
    }

    @Override
    public Object encrypt(Object plainText, Function1 onSecurityException) {
        String text = (String) plainText;
        String base64LineSeparator = null;
        try {
            // Initialising with no parameters lets the cipher generate the IV for this call. getIV
            // reads it back after doFinal so it can travel with the ciphertext.
            this.cipher.init(1, this.key);
            Cipher cipher = this.cipher;
            j.Z(text);
            byte[] plainBytes = text.getBytes(Charsets.UTF_8);
            j.B(plainBytes, "(this as java.lang.String).getBytes(charset)");
            byte[] encryptedData = cipher.doFinal(plainBytes);
            j.B(encryptedData, "encryptedData");
            byte[] bytes = this.cipher.getIV();
            j.B(bytes, "cipher.iv");
            base64LineSeparator = new CipherPayload(encryptedData, bytes).toString();
        } catch (Exception exception) {
            // Encryption failures yield null.
            if (onSecurityException != null) {
                onSecurityException.invoke(exception);
            }
        }
        // Still null if any step threw.
        return base64LineSeparator;
    }

    public static final class CipherPayload {
        public final byte[] data;
        public final byte[] iv;

        public CipherPayload(byte[] data, byte[] iv) {
            j.C(data, "data");
            j.C(iv, "iv");
            this.data = data;
            this.iv = iv;
        }

        @Override
        public String toString() {
            // Base64 output never contains "]", so decrypt's split on that character cleanly
            // separates ciphertext from IV even when DEFAULT flags add line breaks.
            return Base64.encodeToString(this.data, 0) + "]" + Base64.encodeToString(this.iv, 0);
        }
    }
}
