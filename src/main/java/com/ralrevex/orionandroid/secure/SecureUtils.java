/*
 * Encrypts and decrypts short strings with DES, deriving the key from the device's ANDROID_ID
 * setting and carrying the ciphertext as Base64 text. Both directions rebuild the same key from
 * getDeviceId(), so a value encrypted here decrypts only on a device that reports the same id. The
 * id is looked up once and then cached in a static field.
 */
package com.ralrevex.orionandroid.secure;

import android.provider.Settings;
import android.util.Base64;

import by.eltafen.android.xcore.ContextHolder;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class SecureUtils {

    public static final String ALGORITHM = "DES";
    public static final String UTF_8 = "UTF8";

    /**
     * Cached result of getDeviceId; it stays null until a lookup returns a non-null value.
     */
    private static String sDeviceId;

    public static String encryptString(String pPassword)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Create the key
        DESKeySpec keySpec = new DESKeySpec(getDeviceId().getBytes(UTF_8));
        // The DESKeySpec above uses only the first 8 bytes of the id's UTF-8 form and throws
        // InvalidKeyException if fewer than 8 are available.
        SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
        // Converting the Bytes into an encrypted string
        byte[] text = pPassword.getBytes(UTF_8);
        // Cipher is not thread safe
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        // Cipher.getInstance with only the algorithm name uses the provider's default mode and
        // padding; decryptPassword must resolve the same defaults for the round trip to work.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Base64.DEFAULT inserts line breaks into the output, and decoding with DEFAULT accepts
        // them.
        return Base64.encodeToString(cipher.doFinal(text), Base64.DEFAULT);
    }

    public static String decryptPassword(String pEncryptedPassword)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Create the key
        DESKeySpec keySpec = new DESKeySpec(getDeviceId().getBytes(UTF_8));
        SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
        // Decrypt the message, given the SecretKeySpec.
        byte[] text = Base64.decode(pEncryptedPassword, Base64.DEFAULT);
        // Cipher is not thread safe
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] bytes = cipher.doFinal(text);
        // The plaintext bytes are decoded with the platform default charset rather than the UTF8
        // name used when encrypting.
        return new String(bytes);
    }

    public static String getDeviceId() {
        if (sDeviceId == null) {
            final String id = Settings.Secure.ANDROID_ID;
            sDeviceId = Settings.Secure.getString(ContextHolder.get().getContentResolver(), id);
        }
        return sDeviceId;
    }
}
