/*
 * The constructor only passes AppUtils.lazyValue a Function0 that calls
 * FirebaseAnalytics.getInstance(context) and returns the instance, checked non-null. The result is
 * stored as analytics.
 */
package app.core2;

import android.content.Context;

import app.functional2.Function0;
import app.kotlin.internal.Intrinsics;
import app.playback9.AnalyticsSource;
import app.util2.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsProvider implements AnalyticsSource {

    public final ff0.c_2 analytics;

    public FirebaseAnalyticsProvider(final Context context) {
        Intrinsics.checkParameter(context, "context");
        this.analytics = AppUtils.lazyValue(new Function0() {
            @Override
            public Object invoke() {
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
                Intrinsics.checkExpression(instance, "getInstance(context)");
                return instance;
            }
        });
    }
}
