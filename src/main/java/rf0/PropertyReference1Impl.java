package rf0;

/** The app's copy of kotlin.jvm.internal.PropertyReference1Impl. */
public class PropertyReference1Impl extends kotlin.jvm.internal.PropertyReference1Impl implements kotlin.reflect.KProperty {
    public PropertyReference1Impl(kotlin.reflect.KClass owner, String name, String signature) {
        super(owner, name, signature);
    }
}
