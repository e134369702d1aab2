// Stands in for Google Play services' ObjectWrapper under its obfuscated name (ca.b_2): wraps an object in a binder; L unwraps it in the same process.
package ca;

public class b_2<T> extends a.a_2 {
    private final T value;

    public b_2(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> T L(a wrapper) {
        if (wrapper instanceof b_2) {
            return ((b_2<T>) wrapper).value;
        }
        if (wrapper != null && wrapper.asBinder() instanceof b_2) {
            return ((b_2<T>) wrapper.asBinder()).value;
        }
        throw new IllegalArgumentException("Could not unwrap the object wrapper");
    }
}
