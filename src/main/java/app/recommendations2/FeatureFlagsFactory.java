/*
 * Resolves the AccountCapabilities instance from the stored Koin scope each time invoke runs, with
 * no qualifier or parameters. OptInParamResolver wraps it in AppUtils.lazy and reads it only to
 * test isTrailer.
 */
package app.recommendations2;

import app.types.TypeKey;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.session5.AccountCapabilities;

public final class FeatureFlagsFactory extends KotlinLambda implements Function0 {
  public final KoinScope koin;

  public FeatureFlagsFactory(KoinScope koin, TypeKey qualifier, Function0 parameters) {
    super(0);
    this.koin = koin;
  }



  @Override
  public final Object invoke() {
    return this.koin.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
  }
}
