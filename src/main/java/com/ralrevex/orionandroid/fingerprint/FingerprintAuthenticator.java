/*
 * Runs fingerprint authentication backed by an Android keystore key. It first checks for a secure
 * lock screen, enrolled fingerprints and the fingerprint permission. It then creates an
 * AES/CBC/PKCS7 key that requires user authentication, initialises a cipher with it and passes
 * that cipher to FingerprintManager. All four system callbacks are forwarded to the listener given
 * at construction. Setup failures and unmet checks go to listener.onException and no scan starts.
 */
package com.ralrevex.orionandroid.fingerprint;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintAuthenticator {

    private static final String TAG = "FingerprintAuthenticator";
    private final KeyguardManager keyguardManager;
    private final FingerprintManager fingerprintManager;
    private FingerprintListener listener;
    /**
     * Each override relays its arguments unchanged to the listener, so the listener must be
     * non-null, as the constructor's annotation requires.
     */
    private FingerprintManager.AuthenticationCallback authenticationCallback = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            FingerprintAuthenticator.this.listener.onAuthenticationError(errorCode, errString);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            FingerprintAuthenticator.this.listener.onAuthenticationHelp(helpCode, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            FingerprintAuthenticator.this.listener.onAuthenticationSucceeded(result);
        }

        @Override
        public void onAuthenticationFailed() {
            FingerprintAuthenticator.this.listener.onAuthenticationFailed();
        }
    };
    /**
     * Created once per instance and never replaced, so stopAuthentication always cancels the
     * signal handed to authenticate.
     */
    private final CancellationSignal cancellationSignal = new CancellationSignal();
    /**
     * Assigned in startAuthentication and wrapped in the CryptoObject, which ties the scan result
     * to this key.
     */
    private Cipher cipher;

    public FingerprintAuthenticator(@NonNull FingerprintListener listener, Context context) {
        this.listener = listener;
        fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public void startAuthentication(Context context) {
        // The checks short-circuit in order: secure keyguard, then enrolled fingerprints, then the
        // USE_FINGERPRINT permission; if any fails, the else branch reports an
        // IllegalStateException.
        if (keyguardManager.isKeyguardSecure() &&
                fingerprintManager.hasEnrolledFingerprints() &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {

            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                cipher = Cipher.getInstance(String.format("%s/%s/%s", KeyProperties.KEY_ALGORITHM_AES, KeyProperties.BLOCK_MODE_CBC, KeyProperties.ENCRYPTION_PADDING_PKCS7));

                String keyName = "FingerprintKey";

                // The keystore must be loaded before getKey; AndroidKeyStore takes no load
                // parameter, hence null.
                keyStore.load(null);
                // Requiring user authentication makes the key usable only after a successful scan,
                // which is why the cipher is passed in through a CryptoObject.
                keyGenerator.init(new KeyGenParameterSpec.Builder(
                        keyName,
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());

                // A key is generated under the same alias on every call, before the cipher is
                // initialised with it.
                keyGenerator.generateKey();
                cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(keyName, null));
            } catch (Exception e) {
                e.printStackTrace();
                listener.onException(e);
                return;
            }

            // Flags 0 and a null handler, so FingerprintManager delivers callbacks on the main
            // looper.
            fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal, 0, authenticationCallback, null);
        } else {
            listener.onException(new IllegalStateException("Check if in settings pin, password or pattern is set for device, device has registered fingerprints and permission to use fingerprints added in AndroidManifest.xml"));
        }
    }

    public void stopAuthentication() {
        cancellationSignal.cancel();
    }
}
