/*
 * Encrypts and decrypts short strings with DES, and passes the ciphertext around as Base64 text.
 * The key normally comes from the device's ANDROID_ID setting. Both methods share a stored
 * preference flag, PREF_OLD_AUTH_TYPE. While that flag is unset or true, decryptPassword uses the
 * fixed text "android_id" as the key instead. It then re-encrypts the result under the device key,
 * stores it in the first account of the given type and clears the flag. Any call to encryptString
 * also clears the flag, so later decryptions use the device key.
 */
package com.ralrevex.orionandroid.secure;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;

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

public class EncryptionHelper {
	
	/**
	 * Used for both the key factory and the cipher, so the cipher mode and padding are the DES
	 * defaults of the security provider.
	 */
	public static final String ALGORITHM = "DES";
    /**
     * "UTF8" is a charset alias that Java's String.getBytes accepts, so the key bytes and the
     * plaintext bytes are encoded the same way on every call.
     */
    public static final String UTF_8 = "UTF8";

    /**
     * Encrypting string with device ID
     *
     * @throws java.io.UnsupportedEncodingException
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.spec.InvalidKeySpecException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     */
    public static String encryptString(String stringToEncrypt) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String encodeString = null;
        String secretKey = Settings.Secure.getString(ContextHolder.get().getContentResolver(), Settings.Secure.ANDROID_ID);

        // DESKeySpec uses only the first 8 bytes of the key bytes, and a key shorter than 8 bytes
        // throws InvalidKeyException.
        DESKeySpec keySpec = new DESKeySpec(secretKey.getBytes(UTF_8));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey key = keyFactory.generateSecret(keySpec);

        byte[] cleartext = stringToEncrypt.getBytes(UTF_8);
        // Cipher is not thread safe
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Base64.DEFAULT inserts line breaks into long output, and decryptPassword decodes with
        // the same flag, so both directions stay compatible.
        encodeString = Base64.encodeToString(cipher.doFinal(cleartext), Base64.DEFAULT);
        // Clearing the flag makes later decryptPassword calls build the same device-based key, so
        // they can read what was just produced.
        PreferenceHelper.set("PREF_OLD_AUTH_TYPE", false);
        return encodeString;
    }

    /**
     * Decrypt string with device ID
     *
     * @throws java.io.UnsupportedEncodingException
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.spec.InvalidKeySpecException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.NoSuchPaddingException
     */
    public static String decryptPassword(String stringToDecrypt, String accountManagerType) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Context context = ContextHolder.get();
        // A missing preference reads as true, so a first run treats stored passwords as encrypted
        // under the fixed key.
        boolean oldAuthType = PreferenceHelper.getBoolean("PREF_OLD_AUTH_TYPE", true);
        // Only 8 bytes of either key matter; for the fixed key "android_id", just "android_"
        // reaches DESKeySpec.
        String defaultKey = oldAuthType ? "android_id" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DESKeySpec keySpec = new DESKeySpec(defaultKey.getBytes(UTF_8));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey key = keyFactory.generateSecret(keySpec);

        byte[] encrypedPwdBytes = Base64.decode(stringToDecrypt, Base64.DEFAULT);
        // cipher is not thread safe
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // If decoding or decryption throws, the method exits before the flag changes, so the next
        // call tries the same key again.
        byte[] plainTextPwdBytes = cipher.doFinal(encrypedPwdBytes);
        String decriptedString = new String(plainTextPwdBytes);
        if (oldAuthType) {
            AccountManager am = AccountManager.get(context);
            Account[] accounts = am.getAccountsByType(accountManagerType);
            // Only the first account of this type gets the re-encrypted password; the other
            // accounts are not touched.
            boolean isOldAccount = (accounts.length > 0);
            if (isOldAccount) {
                // encryptString clears the flag itself. The explicit clear after this block covers
                // the case where no account exists, which still ends the fixed-key phase.
                String encriptedUsingNewKey = EncryptionHelper.encryptString(decriptedString);
                am.setPassword(accounts[0], encriptedUsingNewKey);
            }
            PreferenceHelper.set("PREF_OLD_AUTH_TYPE", false);
        }
        return decriptedString;
    }

}
