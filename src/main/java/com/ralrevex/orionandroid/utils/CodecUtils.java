package com.ralrevex.orionandroid.utils;

import android.util.Base64;

import org.apache.commons.codec.digest.DigestUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The licence signature (SHA-256 hex) and the heartbeat token sealed with the player's signing key.
 */
public final class CodecUtils {

    private CodecUtils() {
    }

    public static String sha256Hex(String text) {
        return DigestUtils.sha256Hex(text);
    }

    /**
     * AES with the Base64 signing key, Base64 out: a guess, no file shows the cipher the licence
     * server expects.
     */
    public static String encrypt(String text, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
