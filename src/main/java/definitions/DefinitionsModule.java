package definitions;

import app.alerts.Notification2;
import app.box.BoxListRepository;
import app.cq.remote.CqDataSource;
import app.di4.SessionDefinition;
import app.di8.PlayerControlDefinition;
import app.offline.OfflineViewingSettings;
import app.playback10.PlayerControl;
import app.util2.AppUtils;
import cq5.CQ5Processor;
import garlelin.message.GarleLinProcessor;

import capabilities.DeviceFeatures;
import concurrency.ExecutorProvider;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import org.koin.core.scope.ScopeDefinition;
import outage.OutageMonitorImpl;

/**
 * The Koin module of the definitions in this package (nothing else lists them): each binds the
 * type its users ask Koin for, in the root scope, as app.di8.AppModules does.
 */
public final class DefinitionsModule {

    public static final class ModuleDefinitions extends Lambda implements Function1 {
        public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

        public ModuleDefinitions() {
            super(1);
        }

        @Override
        public final Object invoke(Object $this$module) {
            ScopeDefinition root = ((eh0.a) $this$module).module.getRootScope();
            factory(root, BoxListRepository.class, MediaBoxRepositoryDefinition.INSTANCE);
            single(root, PlayerControl.class, PlayerControlDefinition.INSTANCE);
            factory(root, CqDataSource.class, CqRemoteDataSourceDefinition.INSTANCE);
            single(root, OfflineViewingSettings.class, SessionDefinition.INSTANCE);
            single(root, Notification2.class, (Function2<ih0.a, fh0.a, Object>) (scope, parameters) -> new OutageMonitorImpl(nc0.a.o(scope),
                    scope.Z(Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null),
                    scope.Z(Reflection.getOrCreateKotlinClass(ExecutorProvider.class), null, null)));
            factory(root, CQ5Processor.class, (scope, parameters) -> new CQ5Processor());
            factory(root, GarleLinProcessor.class, (scope, parameters) -> new GarleLinProcessor());
            return Unit.INSTANCE;
        }

        private static void factory(ScopeDefinition root, Class<?> type, Function2 definition) {
            root.save(new BeanDefinition(root, Reflection.getOrCreateKotlinClass(type), null, definition, Kind.Factory,
                    Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()), false);
        }

        /** A single built by one of the app's definitions, which take the app's scope and parameters types. */
        private static void single(ScopeDefinition root, Class<?> type, final Function2 definition) {
            Function2<Scope, DefinitionParameters, Object> build = (scope, parameters) ->
                    definition.invoke(new ih0.a(scope), new fh0.a(parameters));
            root.save(new BeanDefinition(root, Reflection.getOrCreateKotlinClass(type), null, build, Kind.Single,
                    Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()), false);
        }
    }

    public static final eh0.a module = AppUtils.createKoinModule(false, false, ModuleDefinitions.INSTANCE, 3);
}
