// Stands in for Koin's ScopeRegistry under its obfuscated name (hh0.b_2): I maps scope ids to the scopes opened through zg0.a.
package hh0;

import java.util.HashMap;

public final class b_2 {
    public final HashMap<String, ih0.a> I = new HashMap<>();
}
