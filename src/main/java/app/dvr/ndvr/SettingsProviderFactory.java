package app.dvr.ndvr;

import app.cq5.ConfigProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Lazy initialiser that resolves ConfigProvider from the captured Koin scope on invoke.
 * The qualifier and parameters given to the constructor are ignored; lookup always uses none.
 */
public final class SettingsProviderFactory extends Lambda implements Function0 {
    public final Scope scope;
    
    public SettingsProviderFactory(final Scope koinScope, final Qualifier qualifier, final Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }
    
    @Override
    public final Object invoke() {
        final KClass jClass = Reflection.getOrCreateKotlinClass(ConfigProvider.class);
        final Object value;
        final Scope koinScope = this.scope;
        final Function0 parameters = null;
        final Qualifier qualifier = null;
        value = koinScope.get(jClass, qualifier, parameters);
        return value;
    }
}
