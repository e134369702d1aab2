package app.kotlin.collections;

import kotlin.jvm.functions.Function1;

/** The app's copy of Kotlin's CollectionsKt. */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    /** joinToString with Kotlin's default-argument mask. */
    public static <T> String joinToString$default(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform, int mask) {
        return app.collections.SetFactory.joinToString(iterable, separator, prefix, postfix, limit, truncated, transform, mask);
    }
}
