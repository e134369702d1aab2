package di2;

import app.di.model.BeanDefinition;
import app.di.model.Kind;
import app.di.model.Options;
import functional.Unit;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Lambda;
import app.kotlin.internal.Reflection;
import cast.remote.CastClient;
import di.Module;

/**
 * Declares CastClient as a Single, so the scope builds it once through LinkServiceFactory and
 * reuses that instance for later lookups.
 */
public final class LinkModuleDefinition extends Lambda implements Function1 {
    public static final LinkModuleDefinition INSTANCE = new LinkModuleDefinition();

    public LinkModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        LinkServiceFactory factory = LinkServiceFactory.INSTANCE;
        Kind kind = Kind.Single;
        BeanDefinition beanDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(CastClient.class));
        beanDefinition.setDefinition(factory);
        beanDefinition.setKind(kind);
        module.declareDefinition(beanDefinition, new Options(false, false));
        return Unit.INSTANCE;
    }
}
