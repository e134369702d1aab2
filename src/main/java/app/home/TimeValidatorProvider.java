package app.home;

import android.content.ComponentCallbacks;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

/**
 * Resolves ClockService from the container tied to the given callbacks. The qualifier and function
 * arguments are ignored.
 */
final class TimeValidatorProvider extends rf0.Lambda implements Function0 {
    private final ComponentCallbacks callbacks;

    TimeValidatorProvider(ComponentCallbacks callbacks, Qualifier qualifier,
                          Function0 function) {
        super(0);

        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke() {
        return nc0.a.F0(this.callbacks).I
                .Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }
}
