/*
 * Relays platform fingerprint callbacks to the listener reached through the stored callback's
 * provider. Errors and failures pass straight through. Help text is posted to the host's
 * helpMessage event, which is created on first use. On success, the platform crypto object is
 * turned into a BiometricPrompt crypto object by way of CryptoHolder, and the result is reported
 * as a fingerprint result.
 */
package app.biometric;

import android.hardware.fingerprint.FingerprintManager;

import androidx.biometric.BiometricPrompt;

import prompt.PromptAuthCallback;
import prompt.PromptHost;
import app.viewmodel.LiveEvent;

public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback
{

    /**
     * Every override casts this to PromptAuthCallback, so any other AuthCallback subclass fails
     * with ClassCastException on the first callback.
     */
    public final FingerprintHelper.AuthCallback callbackRef;

    public FingerprintAuthCallback(FingerprintHelper.AuthCallback callback)
    {
        callbackRef = callback;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString)
    {
        ((PromptAuthCallback) callbackRef).provider.listener.onError(errMsgId, errString);
    }

    @Override
    public void onAuthenticationFailed()
    {
        ((PromptAuthCallback) callbackRef).provider.listener.onFailure();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString)
    {
        // The provider's listener must be a PromptHost.HostListener here, unlike the other
        // overrides, which use the listener as is.
        PromptHost.HostListener hostListener = (PromptHost.HostListener) ((PromptAuthCallback) callbackRef).provider.listener;
        // When the host reference yields null, the help text is dropped and no event is posted.
        if (hostListener.hostRef.get() != null) {
            PromptHost host = hostListener.hostRef.get();
            if (host.helpMessage == null) {
                host.helpMessage = new LiveEvent<>();
            }
            PromptHost.updateValue(host.helpMessage, helpString);
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
    {
        FingerprintManager.CryptoObject cryptoObject = result.getCryptoObject();
        FingerprintHelper.CryptoHolder cryptoHolder = null;
        // The first non-null of cipher, signature and mac is used. A crypto object holding none of
        // them leaves cryptoHolder null.
        if (cryptoObject != null) {
            if (cryptoObject.getCipher() != null) {
                cryptoHolder = new FingerprintHelper.CryptoHolder(cryptoObject.getCipher());
            } else if (cryptoObject.getSignature() != null) {
                cryptoHolder = new FingerprintHelper.CryptoHolder(cryptoObject.getSignature());
            } else if (cryptoObject.getMac() != null) {
                cryptoHolder = new FingerprintHelper.CryptoHolder(cryptoObject.getMac());
            }
        }
        // This stays null when authentication ran without a crypto object, so success is then
        // reported with a null crypto.
        BiometricPrompt.CryptoObject crypto = null;
        if (cryptoHolder != null) {
            if (cryptoHolder.cipher != null) {
                crypto = new BiometricPrompt.CryptoObject(cryptoHolder.cipher);
            } else if (cryptoHolder.signature != null) {
                crypto = new BiometricPrompt.CryptoObject(cryptoHolder.signature);
            } else if (cryptoHolder.mac != null) {
                crypto = new BiometricPrompt.CryptoObject(cryptoHolder.mac);
            }
        }
        // 2 is the authentication type reported for fingerprint results
        ((PromptAuthCallback) callbackRef).provider.listener.onSuccess(new BiometricPrompt.AuthenticationResult(crypto, 2));
    }
}
