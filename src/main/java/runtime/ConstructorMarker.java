package runtime;

/** Marker type of the synthetic constructors that fill in default arguments; always passed null. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
