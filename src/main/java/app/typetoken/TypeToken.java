package app.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import app.typeutil.TypeHelpers;

/**
 * <p>Represents a generic type {@code T}. Java doesn't yet provide a way to
 * represent generic types, so this class does. Forces clients to create a
 * subclass of this class which enables retrieval the type information even at
 * runtime.
 * <p> For example, to create a type literal for {@code List<String>}, you can
 * create an empty anonymous inner class:
 * <pre>
 * {@code
 *
 * TypeToken<List<String>> list = new TypeToken<List<String>>() {};
 * }
 * </pre>
 * @param <T> the type that you wish to represent.
 */
public class TypeToken<T> {
    /**
     * The underlying type.
     */
    public final Type type;

    /** The underlying type's erasure. */
    public final Class<? super T> rawType;

    /**
     * The hash code for this type token.
     */
    public final int hash;

    /**
     * Only usable through a subclass that fixes T, e.g. new TypeToken<List<String>>() {}.
     */
    public TypeToken() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof Class) {
            // A raw subclass has a plain Class superclass, so no type argument can be recovered.
            throw new RuntimeException("Missing type parameter.");
        }
        // Argument 0 is the T given in the subclass declaration.
        type = TypeHelpers.normalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
        rawType = (Class<? super T>) TypeHelpers.rawClassOf(type);
        // Cached once, since type is final; hashCode returns this value.
        hash = type.hashCode();
    }

    public TypeToken(Type type) {
        type =  Objects.requireNonNull(type);
        this.type = TypeHelpers.normalize(type);
        this.rawType = (Class<? super T>) TypeHelpers.rawClassOf(this.type);
        this.hash = this.type.hashCode();
    }

    /**
     * Compares types, not classes, so an anonymous subclass equals a token built from the same
     * Type.
     */
    @Override public final boolean equals(Object o) {
        return o instanceof TypeToken<?>
                && TypeHelpers.sameType(type, ((TypeToken<?>) o).type);
    }

    @Override public final int hashCode() {
        return this.hash;
    }

    @Override public final String toString() {
        return TypeHelpers.describe(type);
    }

}
