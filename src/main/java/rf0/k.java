package rf0;

/** kotlin.jvm.internal.Lambda under its obfuscated name; arity is the number of invoke arguments. */
public abstract class k<R> extends kotlin.jvm.internal.Lambda<R> {
    public k(int arity) {
        super(arity);
    }
}
