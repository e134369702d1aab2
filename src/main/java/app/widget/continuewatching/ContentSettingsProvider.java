package app.widget.continuewatching;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import resources.ContentSettings;

/**
 * Lazy initializer. It resolves ContentSettings from the stored scope. The qualifier and
 * parameters arguments are ignored, and each lookup uses neither.
 */
public final class ContentSettingsProvider extends Lambda implements Function0<ContentSettings> {
    public final Scope scope;

    public ContentSettingsProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final ContentSettings invoke() {
        return (ContentSettings) scope.get(Reflection.getOrCreateKotlinClass(ContentSettings.class), null, null);
    }
}
