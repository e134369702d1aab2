/*
 * Wraps lookup of and calls to the platform FingerprintManager. getFingerprintManager returns null
 * below API 23, and above API 23 it also returns null when the package manager lacks the
 * fingerprint feature. The query methods treat a null manager as false, and authenticate does
 * nothing when there is no manager. CryptoHolder carries one crypto primitive. AuthCallback is the
 * base type that authenticate wraps in a FingerprintAuthCallback.
 */
package app.biometric;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import app.locale3.CancellationHelper;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

@Deprecated
public class FingerprintHelper
{
    public final Context context;

    public FingerprintHelper(Context context)
    {
        this.context = context;
    }

    public static FingerprintManager getFingerprintManager(Context context)
    {
        FingerprintManager fingerprintManager = null;
        // API 23 is asked for the service without a feature check. Later levels check the feature
        // first.
        if (Build.VERSION.SDK_INT == 23) {
            fingerprintManager = context.getSystemService(FingerprintManager.class);
        } else if (Build.VERSION.SDK_INT > 23 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            fingerprintManager = context.getSystemService(FingerprintManager.class);
        }
        return fingerprintManager;
    }

    public boolean isHardwareDetected()
    {
        FingerprintManager fingerprintManager = getFingerprintManager(context);
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    /**
     * flags and handler go unchanged to the platform call. A null cancellationHelper means the
     * request cannot be cancelled through it.
     */
    public void authenticate(CryptoHolder cryptoHolder, int flags, CancellationHelper cancellationHelper, AuthCallback callback, Handler handler)
    {
        FingerprintManager fingerprintManager = getFingerprintManager(context);
        if (fingerprintManager != null) {
            CancellationSignal cancelSignal = null;
            if (cancellationHelper != null) {
                // Locking the helper ensures that only one CancellationSignal is created and
                // stored, even when several callers reach this point.
                synchronized (cancellationHelper) {
                    if (cancellationHelper.cancellationSignal == null) {
                        cancellationHelper.cancellationSignal = new CancellationSignal();
                        // If cancellation was requested before any signal existed, the new signal
                        // is cancelled at once, so the platform call aborts straight away.
                        if (cancellationHelper.canceled) {
                            ((CancellationSignal) cancellationHelper.cancellationSignal).cancel();
                        }
                    }
                    cancelSignal = (CancellationSignal) cancellationHelper.cancellationSignal;
                }
            }
            FingerprintManager.CryptoObject cryptoObject = null;
            if (cryptoHolder != null) {
                // This uses the same precedence as FingerprintAuthCallback: cipher first, then
                // signature, then mac.
                if (cryptoHolder.cipher != null) {
                    cryptoObject = new FingerprintManager.CryptoObject(cryptoHolder.cipher);
                } else if (cryptoHolder.signature != null) {
                    cryptoObject = new FingerprintManager.CryptoObject(cryptoHolder.signature);
                } else if (cryptoHolder.mac != null) {
                    cryptoObject = new FingerprintManager.CryptoObject(cryptoHolder.mac);
                }
            }
            // The callback is wrapped, so platform results reach the prompt listener via
            // FingerprintAuthCallback.
            fingerprintManager.authenticate(cryptoObject, cancelSignal, flags, new FingerprintAuthCallback(callback), handler);
        }
    }

    public boolean hasEnrolledFingerprints()
    {
        FingerprintManager fingerprintManager = getFingerprintManager(context);
        return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
    }


    /**
     * Each constructor sets exactly one of the three fields and leaves the other two null.
     */
    public static class CryptoHolder
    {
        public final Cipher cipher;
        public final Signature signature;
        public final Mac mac;

        public CryptoHolder(Signature signature)
        {
            this.signature = signature;
            this.cipher = null;
            this.mac = null;
        }

        public CryptoHolder(Cipher cipher)
        {
            this.cipher = cipher;
            this.signature = null;
            this.mac = null;
        }

        public CryptoHolder(Mac mac)
        {
            this.cipher = null;
            this.signature = null;
            this.mac = mac;
        }
    }

    public abstract static class AuthCallback
    {
    }

}
