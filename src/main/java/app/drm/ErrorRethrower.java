/*
 * A Kotlin one-argument function object that takes a Throwable and rethrows it as an unchecked
 * throw. INSTANCE is one shared stateless instance, and invoke never returns normally.
 */
package app.drm;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorRethrower extends Lambda implements Function1 {
    public static final ErrorRethrower INSTANCE = new ErrorRethrower();

    public ErrorRethrower() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Throwable it = (Throwable) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // The generic T in sneakyThrow erases to Throwable, so the cast cannot fail and checked
        // exceptions escape without a throws clause.
        throw sneakyThrow(it);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
