package rf0;

/** kotlin.jvm.internal.DefaultConstructorMarker under its obfuscated name; always passed null. */
public final class f {
    private f() {
    }
}
