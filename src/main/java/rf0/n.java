package rf0;

/** kotlin.jvm.internal.PropertyReference1Impl under its obfuscated name. */
public class n extends kotlin.jvm.internal.PropertyReference1Impl implements kotlin.reflect.KProperty {
    public n(kotlin.reflect.KClass owner, String name, String signature) {
        super(owner, name, signature);
    }
}
