/*
 * Lazy factory that, when invoked, resolves a ReplayAvailabilityPolicy from the Koin scope it was
 * given; the qualifier and parameters arguments are not stored.
 */
package app.saved;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.replay3.ReplayAvailabilityPolicy;
import app.types.TypeKey;

public final class UserDataProviderFactory extends KotlinLambda implements Function0
{
	public final KoinScope scope;

	public UserDataProviderFactory(KoinScope scope, TypeKey qualifier, Function0 parameters)
	{
		super(0);
		this.scope = scope;
	}

	@Override
	public final Object invoke()
	{
		return scope.get(Reflection.createClass(ReplayAvailabilityPolicy.class), null, null);
	}
}
