// Stands in for kotlin.NotImplementedError under its obfuscated name (ff0.d_2).
package ff0;

public final class d_2 extends Error {
    public d_2(String message) {
        super(message);
    }
}
