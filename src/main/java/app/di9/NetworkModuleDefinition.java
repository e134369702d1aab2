package app.di9;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import app.marker.Tag;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import di.Module;
import kotlin.Unit;

public final class NetworkModuleDefinition extends Lambda implements Function1 {
    public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

    @Override
    public Object invoke(Object obj) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        BeanDefinition beanDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(Tag.class));
        ConsentInitializerFactory factory = ConsentInitializerFactory.INSTANCE;
        Kind lifetime = Kind.Single;
        beanDefinition.setDefinition(factory);
        beanDefinition.setKind(lifetime);
        module.declareDefinition(beanDefinition, new Options(false, false));
        return Unit.INSTANCE;
    }

    public NetworkModuleDefinition() {
        super(1);
    }
}
