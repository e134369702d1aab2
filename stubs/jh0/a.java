// Stands in for Koin's ScopeDSL under its obfuscated name (jh0.a): collects the definitions of one scope (I) in V.
package jh0;

import java.util.HashSet;

public final class a {
    public final org.koin.core.qualifier.Qualifier I;
    public final HashSet<bh0.a<?>> V = new HashSet<>();

    public a(org.koin.core.qualifier.Qualifier scopeName) {
        this.I = scopeName;
    }

    /** Applies the options to a definition; the caller then adds it to V. */
    public void V(bh0.a<?> definition, bh0.c_2 options) {
        definition.B.V = options.V;
        definition.B.I = options.I;
    }
}
