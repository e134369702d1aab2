package runtime;

/** Base of the app's lambda classes; hands on to the Kotlin runtime's Lambda. */
public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public Lambda(int arity) {
        super(arity);
    }
}
