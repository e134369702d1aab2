// The app's name for Kotlin's PlatformImplementationsKt: V is the platform's implementations.
package mf0;

public final class b_2 extends a {
    public static final b_2 V = new b_2();
}
