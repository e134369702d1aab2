package com.ralrevex.orionandroid.model.pin;

import android.content.Context;

/**
 * Checks a PIN of the given type; the outcome goes to the receiver.
 */
public interface IPinRepository {
    void verifyPin(Context context, int pinType, String pin, IPinVerificationResultReceiver resultReceiver);
}
