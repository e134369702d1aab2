/*
 * Value object for a Koin scope: equality and hash code depend only on the qualifier, and it holds
 * a set of definitions that starts empty. overrideOptions copies two option fields from one
 * options object into a definition's own options.
 */
package scope;

import java.util.HashSet;
import org.koin.core.qualifier.Qualifier;

/**
 * Scope instance identified by its qualifier
 *
 */
public final class Scope2 {
    /**
     * scope qualifier
     */
    public final Qualifier qualifier;

    /**
     * Scope definition list
     */
    public final HashSet<bh0.a<?>> definitions;

    public final <T> void overrideOptions(bh0.a<T> definition, bh0.c_2 startOptions) {
        rf0.Intrinsics.S(definition, "definition");
        rf0.Intrinsics.S(startOptions, "options");
        bh0.c_2 options = definition.B;
        options.V = startOptions.V;
        options.I = startOptions.I;
    }

    public String toString() {
        return "Scope['" + this.qualifier + "']";
    }

    public boolean equals(Object other) {
        if (this != other) {
            // Two scopes with equal qualifiers are equal even if their definitions differ, which
            // matches hashCode.
            if (!(other instanceof Scope2) || !rf0.Intrinsics.areEqual(this.qualifier, ((Scope2) other).qualifier)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        Qualifier qualifier2 = this.qualifier;
        if (qualifier2 != null) {
            return qualifier2.hashCode();
        }
        return 0;
    }

    public Scope2(Qualifier qualifier2) {
        rf0.Intrinsics.S(qualifier2, "qualifier");
        this.qualifier = qualifier2;
        this.definitions = new HashSet<>();
    }
}
