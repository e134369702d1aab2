/*
 * A function applied to a module value that registers ConsentInitializerFactory.INSTANCE as a
 * single-instance bean definition in the module's root scope and then returns Unit. NetworkModule
 * passes INSTANCE to AppUtils.createKoinModule.
 */
package app.di9;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import app.marker.Tag;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Properties;
import org.koin.core.scope.ScopeDefinition;

import java.util.Collections;
import kotlin.Unit;

public final class NetworkModuleDefinition extends Lambda implements Function1 {
    public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

    @Override
    public Object invoke(Object obj) {
        eh0.a module = (eh0.a) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        ConsentInitializerFactory factory = ConsentInitializerFactory.INSTANCE;
        // Kind.Single makes Koin create one instance on the first request and hand back that same
        // instance later, instead of calling the factory each time.
        Kind lifetime = Kind.Single;
        // koin-core's definition goes straight into the root scope of the Module eh0.a wraps.
        ScopeDefinition root = module.module.getRootScope();
        BeanDefinition beanDefinition = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(Tag.class), null, factory, lifetime,
                Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
        root.save(beanDefinition, false);
        // Unit is returned because a Function1 must produce a value.
        return Unit.INSTANCE;
    }

    public NetworkModuleDefinition() {
        super(1);
    }
}
