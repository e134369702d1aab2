// Stands in for kotlin.Unit under its obfuscated name (ff0.j): V is the one value.
package ff0;

public final class j {
    public static final j V = new j();

    private j() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
