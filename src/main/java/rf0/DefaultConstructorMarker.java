package rf0;

/** The app's copy of kotlin.jvm.internal.DefaultConstructorMarker; always passed null. */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
