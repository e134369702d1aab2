package app.kotlin.internal;

/**
 * A mutable property reference for a delegated property (owner class, name, JVM signature). Hands
 * on to the Kotlin runtime's MutablePropertyReference1Impl.
 */
public class MutablePropertyReference1Impl extends kotlin.jvm.internal.MutablePropertyReference1Impl {
    public MutablePropertyReference1Impl(kotlin.reflect.KDeclarationContainer owner, String name, String signature) {
        super(owner, name, signature);
    }
}
