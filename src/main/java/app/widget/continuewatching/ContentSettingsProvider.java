package app.widget.continuewatching;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.metrics.ConfigProvider;

/**
 * Lazy initializer. It resolves the icon set (ConfigProvider) from the stored scope. The qualifier and
 * parameters arguments are ignored, and each lookup uses neither.
 */
public final class ContentSettingsProvider extends Lambda<ConfigProvider> implements Function0<ConfigProvider> {
    public final Scope scope;

    public ContentSettingsProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final ConfigProvider invoke() {
        return (ConfigProvider) scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
