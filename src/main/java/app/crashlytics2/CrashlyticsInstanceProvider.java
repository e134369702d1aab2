/*
 * Zero-argument function that returns the FirebaseCrashlytics singleton and serves as
 * CrashReporter's lazy initializer; it holds no state, so one shared INSTANCE is enough.
 */
package app.crashlytics2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.functional2.Function0;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Lambda;

public final class CrashlyticsInstanceProvider extends Lambda<FirebaseCrashlytics> implements Function0<FirebaseCrashlytics> {
    public static final CrashlyticsInstanceProvider INSTANCE = new CrashlyticsInstanceProvider();

    public CrashlyticsInstanceProvider() {
        // Arity 0 matches the no-argument invoke.
        super(0);
    }

    @Override
    public FirebaseCrashlytics invoke() {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        // Fails fast with a named message if getInstance returns null.
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        return instance;
    }
}
