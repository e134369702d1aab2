// Stands in for kotlin.collections.EmptyList under another name in the obfuscated package (gf0.EmptyList): INSTANCE is gf0.j.F.
package gf0;

import java.util.List;

public final class EmptyList {
    public static final List INSTANCE = j.F;

    private EmptyList() {
    }
}
