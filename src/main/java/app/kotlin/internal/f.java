package app.kotlin.internal;

/** Marker type of the synthetic constructors that fill in default arguments; always passed null. */
public final class f {
    private f() {
    }
}
