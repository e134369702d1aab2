/*
 * Lazy factory that, when invoked, resolves a PermissionChecker from the Koin scope it was given;
 * the qualifier and parameters arguments are not stored.
 */
package app.saved;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.permission.PermissionChecker;
import app.types.TypeKey;

public final class RecordingsStoreFactory extends KotlinLambda implements Function0
{
	public final KoinScope scope;

	public RecordingsStoreFactory(KoinScope scope, TypeKey qualifier, Function0 parameters)
	{
		super(0);
		this.scope = scope;
	}

	@Override
	public final Object invoke()
	{
		return scope.get(Reflection.createClass(PermissionChecker.class), null, null);
	}
}
