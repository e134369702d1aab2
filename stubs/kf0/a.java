// Stands in for kotlin.coroutines.intrinsics.CoroutineSingletons under its obfuscated name (kf0.a): the
// COROUTINE_SUSPENDED marker, handed on from Kotlin's IntrinsicsKt.
package kf0;

public final class a {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private a() {
    }
}
