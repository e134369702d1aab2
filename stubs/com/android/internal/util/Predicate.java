// Stand-in for the Android framework's hidden com.android.internal.util.Predicate interface, which the
// public API jar does not expose.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
