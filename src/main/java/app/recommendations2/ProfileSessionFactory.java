/*
 * Resolves the PersonalizationCustomerCalls instance from the stored Koin scope with no qualifier
 * or parameters. OptInParamFetcher wraps it in AppUtils.lazy and casts the value back to that type
 * before calling getCustomer.
 */
package app.recommendations2;

import app.types.TypeKey;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import personalization.PersonalizationCustomerCalls;

public final class ProfileSessionFactory extends KotlinLambda implements Function0 {
  public final KoinScope koin;

  public ProfileSessionFactory(KoinScope koin, TypeKey qualifier, Function0 parameters) {
    super(0);
    this.koin = koin;
  }



  @Override
  public final Object invoke() {
    return this.koin.get(Reflection.getOrCreateKotlinClass(PersonalizationCustomerCalls.class), null, null);
  }
}
