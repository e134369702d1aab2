package runtime;

/** A reference to a property of a class; the app's PropertyReference under another name. */
public class PropertyReference extends app.kotlin.internal.PropertyReference {
    public PropertyReference(kotlin.reflect.KClass owner, String name, String signature) {
        super(owner, name, signature);
    }
}
