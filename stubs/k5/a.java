// Stands in for the build's outlined StringBuilder helpers under their obfuscated name (k5.a): b0 starts a builder with two strings.
package k5;

public final class a {
    private a() {
    }

    public static StringBuilder b0(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
