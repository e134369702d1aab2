package rf0;

/** The app's copy of kotlin.jvm.internal.Lambda; arity is the number of invoke arguments. */
public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public Lambda(int arity) {
        super(arity);
    }
}
