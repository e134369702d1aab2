/*
 * Supplies the Customer instance on demand: invoke asks the stored Koin scope for Customer with no
 * qualifier and no parameters. OptInParamResolver hands it to AppUtils.lazy, so the lookup runs
 * when that Lazy's value is read.
 */
package app.recommendations2;

import app.types.TypeKey;
import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.session.Customer;

public final class CustomerSessionFactory extends KotlinLambda implements Function0 {
  public final KoinScope koin;

  public CustomerSessionFactory(KoinScope koin, TypeKey qualifier, Function0 parameters) {
    super(0);
    this.koin = koin;
  }



  @Override
  public final Object invoke() {
    return this.koin.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null);
  }
}
