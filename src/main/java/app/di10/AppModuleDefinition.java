package app.di10;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import di.Module;

import app.share2.ShareLauncher;

public final class AppModuleDefinition extends Lambda implements Function1 {

	public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

	public AppModuleDefinition() {
		super(1);
	}

	@Override
	public Object invoke(Object moduleParam) {
		Module module = (Module) moduleParam;
		Intrinsics.checkNotNullParameter(module, "$this$module");

		RepositoryFactory repositoryFactory = RepositoryFactory.INSTANCE;
		Kind kind = Kind.Single;

		// The bean is keyed by ShareLauncher, so consumers must ask for that type to get what
		// RepositoryFactory builds.
		BeanDefinition beanDefinition = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(ShareLauncher.class));
		beanDefinition.setDefinition(repositoryFactory);
		// Single kind means Koin reuses one instance per container instead of calling the factory
		// on every request.
		beanDefinition.setKind(kind);
		module.declareDefinition(beanDefinition, new Options(false, false));

		return Unit.INSTANCE;
	}
}
