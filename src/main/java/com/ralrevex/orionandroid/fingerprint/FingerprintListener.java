package com.ralrevex.orionandroid.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Told how a fingerprint authentication goes, and of a failure to start one.
 */
public interface FingerprintListener {
    void onAuthenticationError(int errorCode, CharSequence errString);

    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result);

    void onAuthenticationFailed();

    void onException(Throwable e);
}
