/*
 * A one-argument Kotlin lambda that casts its argument to Number and returns true when its int
 * value is not zero, shared through INSTANCE.
 */
package app.recording2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NonZeroPredicate extends Lambda implements Function1 {
    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

    @Override
    public Object invoke(Object o) {
        return ((Number) o).intValue() != 0;
    }

    public NonZeroPredicate() {
        super(1);
    }
}
