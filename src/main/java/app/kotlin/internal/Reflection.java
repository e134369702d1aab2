package app.kotlin.internal;

import java.util.Objects;

import app.kotlin.reflect.KClass;
import app.kotlin.reflect.ReflectedMember;

/**
 * Any failure leaves instance null, and the plain factory is used instead.
 */
public class Reflection {
    public static final ReflectionFactory factory;
    /** The same factory, under the name some callers use. */
    public static final ReflectionFactory FACTORY;
    public static final KClass[] empty;

    static {
        ReflectionFactory instance = null;
        try {
            // Use the full implementation when kotlin-reflect is available, otherwise the plain factory
            instance = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }

        factory = instance == null ? new ReflectionFactory() : instance;
        FACTORY = factory;
        empty = new KClass[0];
    }

    /**
     * Always returns a new ClassReference. The factory is checked for null but never used here.
     */
    public static KClass createClass(Class jClass) {
        Objects.requireNonNull(Reflection.factory);
        return new ClassReference(jClass);
    }

    /**
     * Returns the given reference unchanged.
     */
    public static ReflectedMember wrapType(MemberReference reference) {
        Objects.requireNonNull(Reflection.factory);
        return reference;
    }

    /** The Kotlin class of a Java class, as createClass gives it. */
    public static KClass getOrCreateKotlinClass(Class jClass) {
        return createClass(jClass);
    }

    public static KClass createKotlinClass(Class jClass) {
        return createClass(jClass);
    }

    public static KClass V(Class jClass) {
        return createClass(jClass);
    }
}
