/*
 * Adapts the app's string ICryptographer, created once from the context given to the constructor,
 * to the in-app module's InAppFlowCryptographer interface.
 */
package com.ralrevex.orionandroid.inAppFlow.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowCryptographer;
import com.ralrevex.orionandroid.security.ICryptographer;

public class InAppFlowCryptographerImpl implements InAppFlowCryptographer {
    private ICryptographer<String, String> mCryptographer;

    public InAppFlowCryptographerImpl(@NonNull final Context context) {
        this.mCryptographer = ICryptographer.Utils.newInstance(context);
    }

    @Nullable
    @Override
    public String encrypt(@NonNull String password) {
        // Encrypt and decrypt both pass null as the second argument and return whatever the
        // cryptographer returns, which may be null.
        return mCryptographer.encrypt(password, null);
    }

    @Nullable
    @Override
    public String decrypt(@NonNull String password) {
        return mCryptographer.decrypt(password, null);
    }


}
