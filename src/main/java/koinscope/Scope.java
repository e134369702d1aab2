package koinscope;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import org.koin.core.qualifier.Qualifier;

/** The app's name for Koin's Scope: resolves instances (get, or Z with the app's qualifier type). */
public interface Scope {
    <T> T get(KClass<?> clazz, org.koin.core.qualifier.Qualifier qualifier, Function0<?> parameters);

    <T> T Z(KClass<?> clazz, Qualifier qualifier, Function0<?> parameters);

    /** The scope with this id. */
    Scope getScope(String scopeId);
}
