package app.di10;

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

import java.util.Collections;

import app.share2.ShareLauncher;

public final class AppModuleDefinition extends Lambda implements Function1 {

	public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

	public AppModuleDefinition() {
		super(1);
	}

	@Override
	public Object invoke(Object moduleParam) {
		eh0.a module = (eh0.a) moduleParam;
		Intrinsics.checkNotNullParameter(module, "$this$module");

		RepositoryFactory repositoryFactory = RepositoryFactory.INSTANCE;
		Kind kind = Kind.Single;

		// The bean is keyed by ShareLauncher, so consumers must ask for that type to get what
		// RepositoryFactory builds.
		// koin-core's definition goes straight into the root scope of the Module eh0.a wraps.
		ScopeDefinition root = module.module.getRootScope();
		// Single kind means Koin reuses one instance per container instead of calling the factory
		// on every request.
		BeanDefinition beanDefinition = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(ShareLauncher.class), null, repositoryFactory, kind,
				Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
		root.save(beanDefinition, false);

		return Unit.INSTANCE;
	}
}
