/*
 * Builds the DateTimeFormatting instance for its Koin single definition. It is invoked with the
 * resolving Scope and the definition parameters, asks that scope by class, with no qualifier, for
 * a Context, AppSettings2, StringCatalog and DeviceConfigProvider, and passes them to the
 * constructor in that order.
 */
package di3;

import android.content.Context;

import app.device.DeviceConfigProvider;
import app.format.DateTimeFormatting;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.metrics.StringCatalog;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import app.settings3.AppSettings2;

public final class SessionDefinition extends Lambda implements Function2 {

    public static final SessionDefinition INSTANCE = new SessionDefinition();

    public SessionDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        DefinitionParameters it = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each of the four dependencies must already be resolvable from this scope, because
        // scope.get fails for any type that has no definition.
        return new DateTimeFormatting(
            (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
            (AppSettings2) scope.get(Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null),
            (StringCatalog) scope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null),
            (DeviceConfigProvider) scope.get(Reflection.getOrCreateKotlinClass(DeviceConfigProvider.class), null, null)
        );
    }
}
