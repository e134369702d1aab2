// Stands in for Koin's TypeQualifier under its obfuscated name (gh0.b_2): names a scope or definition by a class.
package gh0;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class b_2 implements org.koin.core.qualifier.Qualifier {
    public final KClass<?> type;

    public b_2(KClass<?> type) {
        this.type = type;
    }

    @Override
    public String getValue() {
        return JvmClassMappingKt.getJavaClass(type).getName();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof org.koin.core.qualifier.Qualifier
                && getValue().equals(((org.koin.core.qualifier.Qualifier) other).getValue());
    }

    @Override
    public int hashCode() {
        return getValue().hashCode();
    }

    @Override
    public String toString() {
        return "q:'" + getValue() + "'";
    }
}
