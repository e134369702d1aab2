/*
 * Static front for Firebase Crashlytics that creates the instance lazily on first use through
 * CrashlyticsInstanceProvider, then forwards log messages and exceptions to it.
 */
package app.crashlytics2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import functional.Lazy;

import app.kotlin.internal.Intrinsics;

import app.util2.AppUtils;

public final class CrashReporter {

    public static final CrashReporter instance = null;
    public static final Lazy<FirebaseCrashlytics> crashlytics = AppUtils.lazyValue(CrashlyticsInstanceProvider.INSTANCE);

    public static void log(String str) {
        // Null or empty messages are dropped before the Crashlytics instance is even created.
        if (!(str == null || str.length() == 0)) {
            crashlytics.getValue().log(str);
        }
    }

    public static FirebaseCrashlytics getCrashlytics() {
        return crashlytics.getValue();
    }

    public static void recordException(Throwable throwable) {
        // A null throwable fails here with the parameter name instead of inside Crashlytics.
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        crashlytics.getValue().recordException(throwable);
    }
}
