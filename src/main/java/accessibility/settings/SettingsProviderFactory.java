/*
 * Resolves the ConfigProvider from the Koin scope given at construction when invoked; the
 * presenter reads the option flags and abbreviations through it after a lazy first lookup.
 */
package accessibility.settings;

import app.cq5.ConfigProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class SettingsProviderFactory extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }

    public SettingsProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
