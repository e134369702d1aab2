package app.kotlin.internal;

/** A reference to a property of a class (owner, name, JVM getter signature); hands on to Kotlin's. */
public class PropertyReference extends kotlin.jvm.internal.PropertyReference1Impl implements app.kotlin.reflect.KProperty, MemberReference, app.property.ConstCheckable {
    public PropertyReference(kotlin.reflect.KClass owner, String name, String signature) {
        super(owner, name, signature);
    }
}
