package functional;

/** Unit under its obfuscated name: V is the one value. */
public final class j {
    public static final j V = new j();

    private j() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
