package com.ralrevex.orionandroid.model.pin;

/**
 * Receives the outcome of a PIN check.
 */
public interface IPinVerificationResultReceiver {
    void onPinVerificationSuccess();

    void onPinVerificationError(PinVerificationError pinVerificationResult);
}
