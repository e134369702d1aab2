// Stands in for Koin's definition Options under its obfuscated name (bh0.c_2): V = created at start, I = may override.
package bh0;

public final class c_2 {
    public boolean V;
    public boolean I;

    public c_2(boolean createdAtStart, boolean override) {
        this.V = createdAtStart;
        this.I = override;
    }

    /** Kotlin's default-argument form: bit 1 defaults createdAtStart, bit 2 override, to false. */
    public c_2(boolean createdAtStart, boolean override, int mask) {
        this((mask & 1) == 0 && createdAtStart, (mask & 2) == 0 && override);
    }
}
