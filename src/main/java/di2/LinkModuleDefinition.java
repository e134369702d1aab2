/*
 * Koin module body that registers one definition: a CastClient built by LinkServiceFactory.
 * Because the kind is Single, Koin creates the instance on first request and returns that same
 * instance afterwards.
 */
package di2;

import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import functional.Unit;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Lambda;
import app.kotlin.internal.Reflection;
import cast.remote.CastClient;

public final class LinkModuleDefinition extends Lambda implements Function1 {
    public static final LinkModuleDefinition INSTANCE = new LinkModuleDefinition();

    public LinkModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        eh0.a module = (eh0.a) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        LinkServiceFactory factory = LinkServiceFactory.INSTANCE;
        Kind kind = Kind.Single;
        // The key is CastClient, so code asking for CastClient receives the CastSessionPlayer that
        // LinkServiceFactory builds.
        module.declareDefinition(Reflection.getOrCreateKotlinClass(CastClient.class), factory, kind, new Options(false, false));
        return Unit.INSTANCE;
    }
}
