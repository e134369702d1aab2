package koinqualifier;

import kotlin.reflect.KClass;

/** The app's name for Koin's TypeQualifier: names a scope or definition by a class. */
public class TypeQualifier extends gh0.b_2 implements Qualifier {
    public TypeQualifier(KClass<?> type) {
        super(type);
    }
}
