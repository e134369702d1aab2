/*
 * A value holder that pairs a scope qualifier key with a mutable set of listeners; equality and
 * hashing depend on the qualifier alone.
 */
package app.di.scope;

import app.di.model.ScopeListener;
import app.types.TypeKey;
import app.util2.AppUtils;

import java.util.HashSet;
import java.util.Objects;

public final class ScopeDefinition {

    public final TypeKey qualifier;
    public final HashSet<ScopeListener> definitions;

    public ScopeDefinition(TypeKey qualifier) {
        this.qualifier = qualifier;
        this.definitions = new HashSet<>();

    }

    @Override
    public boolean equals(Object obj) {
        // Equality ignores the definitions set, so two instances with equal qualifiers compare
        // equal even when their listener sets differ.
        if (this != obj) {
            if (obj instanceof ScopeDefinition) {
                ScopeDefinition other = (ScopeDefinition) obj;
                if (Objects.equals(this.qualifier, other.qualifier)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        TypeKey typeKey = this.qualifier;
        // A null qualifier hashes to 0, which matches equals treating two null qualifiers as
        // equal.
        return typeKey != null ? typeKey.hashCode() : 0;
    }


    @Override
    public String toString() {
        return AppUtils.appendAndFinish(
                AppUtils.newBuilder("ScopeDefinition(qualifier="),this.qualifier,')'
        );
    }



}
