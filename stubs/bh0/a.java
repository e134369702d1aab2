// Stands in for Koin's BeanDefinition under its obfuscated name (bh0.a): what to build (Z), how long it lives (B) and its options; eh0.a hands it on to koin-core.
package bh0;

import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

public class a<T> {
    public final org.koin.core.qualifier.Qualifier qualifier;
    public final org.koin.core.qualifier.Qualifier scopeName;
    public final KClass<?> primaryType;
    public Function2 definition;
    public b_2 kind;
    public c_2 B = new c_2(false, false);
    /** The definition's properties, handed on to koin-core's BeanDefinition (e.g. isViewModel). */
    public final org.koin.core.definition.Properties properties = new org.koin.core.definition.Properties();

    public a(org.koin.core.qualifier.Qualifier qualifier, org.koin.core.qualifier.Qualifier scopeName, KClass<?> primaryType) {
        this.qualifier = qualifier;
        this.scopeName = scopeName;
        this.primaryType = primaryType;
    }

    /** Sets the function that builds the instance from (scope, parameters). */
    public void Z(Function2 definition) {
        this.definition = definition;
    }

    public void B(b_2 kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof a)) {
            return false;
        }
        a<?> that = (a<?>) other;
        return primaryType.equals(that.primaryType) && Objects.equals(qualifier, that.qualifier)
                && Objects.equals(scopeName, that.scopeName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(primaryType, qualifier, scopeName);
    }

    @Override
    public String toString() {
        return "[" + kind + ": '" + primaryType + "'" + (qualifier == null ? "" : ",qualifier:" + qualifier)
                + (scopeName == null ? "" : ",scope:" + scopeName) + "]";
    }
}
