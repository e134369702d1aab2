package app.runtime;

/** Kotlin's DefaultConstructorMarker under another name; always passed null. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
