package di3;

import app.format.DateTimeFormatting;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Properties;
import org.koin.core.scope.ScopeDefinition;
import app.util2.AppUtils;

import java.util.Collections;

/**
 * Koin module providing {@link DateTimeFormatting} as a single.
 */
public final class AppModule {

    /**
     * Built once, when the class initialises. ModuleConfig declares its contents.
     */
    public static final eh0.a module = AppUtils.createKoinModule(false, false, ModuleConfig.INSTANCE, 3);

    public static final class ModuleConfig extends Lambda implements Function1 {

        public static final ModuleConfig INSTANCE = new ModuleConfig();

        public ModuleConfig() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            // Runs with the module being built as its receiver and declares exactly one
            // definition.
            eh0.a module = (eh0.a) obj;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            SessionDefinition sessionDefinition = SessionDefinition.INSTANCE;
            Kind kind = Kind.Single;
            // The definition has no qualifier, so it is found by the DateTimeFormatting class
            // alone.
            // Single kind means the SessionDefinition lambda produces one shared instance rather
            // than a new one per get. koin-core's definition goes straight into the root scope of
            // the Module eh0.a wraps.
            ScopeDefinition root = module.module.getRootScope();
            BeanDefinition definition = new BeanDefinition<>(root, Reflection.getOrCreateKotlinClass(DateTimeFormatting.class), null, sessionDefinition, kind,
                    Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
            root.save(definition, false);
            return Unit.INSTANCE;
        }
    }
}
