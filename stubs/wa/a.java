// Stands in for library helpers under the obfuscated name wa.a; e0 is gson's Primitives.wrap.
package wa;

public final class a {
    private a() {
    }

    /** The wrapper class of a primitive class (int -> Integer); other classes unchanged. */
    public static <T> Class<T> e0(Class<T> type) {
        return com.google.gson.internal.Primitives.wrap(type);
    }
}
