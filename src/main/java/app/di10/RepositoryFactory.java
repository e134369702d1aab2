/*
 * Koin factory lambda for the ShareLauncher single that AppModuleDefinition registers. When Koin
 * first asks for a ShareLauncher, invoke takes the resolving Scope as receiver and builds a
 * ShareManager from the BitmapProcessor and DeviceInfo in that scope. Definition parameters are
 * checked for null but otherwise ignored.
 */
package app.di10;

import device.info.DeviceInfo;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import image.BitmapProcessor;

import app.sharing2.ShareManager;

public final class RepositoryFactory extends Lambda implements Function2 {

	public static final RepositoryFactory INSTANCE = new RepositoryFactory();

	@Override
	public Object invoke(Object receiver, Object parameter) {
		Scope koinScope = (Scope) receiver;
		Intrinsics.checkNotNullParameter(koinScope, "$this$single");
		Intrinsics.checkNotNullParameter((DefinitionParameters) parameter, "it");

		// Both dependencies are looked up by class with no qualifier and no parameters, so each
		// must have its own definition in a loaded Koin module. Koin throws when one is missing,
		// and the ShareManager is then never built.
		return new ShareManager((BitmapProcessor) koinScope.get(Reflection.getOrCreateKotlinClass(BitmapProcessor.class), null, null), (DeviceInfo) koinScope.get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null));
	}

	public RepositoryFactory() {
		super(2);
	}
}
