package app.kotlin.internal;

/** A reference to a property of a class; the same as PropertyReference. */
public class PropertyReference1Impl extends PropertyReference {
    public PropertyReference1Impl(kotlin.reflect.KClass owner, String name, String signature) {
        super(owner, name, signature);
    }
}
