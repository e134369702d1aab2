// Stands in for library helpers under the obfuscated name wa.a.
package wa;

public final class a {
    private a() {
    }

    /** Guava's checkNonnegative (CollectPreconditions): a negative value is refused. */
    public static int b(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
