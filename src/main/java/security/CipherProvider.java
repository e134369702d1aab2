/*
 * Picks a string cipher by SDK level. On SDK 28 and later it tries a keystore-backed cipher first.
 * On older levels, or when that construction throws, it builds an Android-ID-based cipher with the
 * "SHA-1" argument.
 */
package security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import app.kotlin.internal.Intrinsics;
import app.util2.AppUtils;
import functional.ResultUtils;
import security2.AndroidIdAesCipher;
import security2.KeyStoreAesCipher;

public final class CipherProvider {
    @SuppressLint({"NewApi"})
    public static final StringCipher<String, String> createCipher(Context context) {
        Object failureResult;
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                failureResult = new KeyStoreAesCipher();
            } else {
                failureResult = new AndroidIdAesCipher(context, "SHA-1");
            }
        } catch (Throwable throwable) {
            // A construction failure is wrapped as a failure result, not rethrown. The check below
            // then detects it and selects the fallback.
            failureResult = AppUtils.failureResult(throwable);
        }
        if (ResultUtils.exceptionOrNull(failureResult) != null) {
            failureResult = new AndroidIdAesCipher(context, "SHA-1");
        }
        // Both branches produce classes that are assumed to implement StringCipher. The cast is
        // unchecked.
        return (StringCipher) failureResult;
    }
}
