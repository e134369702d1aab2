/*
 * Supplier for RetentionFormatter's lazy catalog. It keeps only the scope and drops the qualifier
 * and parameters it is given; on invoke it asks that scope for a StringCatalog with no qualifier
 * or parameters.
 */
package app.retention;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.metrics.StringCatalog;
import app.types.TypeKey;
import org.koin.core.qualifier.Qualifier;

public final class RetentionFormatterLambda extends KotlinLambda implements Function0 {
  public RetentionFormatterLambda(KoinScope scope, TypeKey qualifier, Function0 parameters) {
    super(0);
    this.scope = scope;
  }

  public final KoinScope scope;

  @Override
  public final Object invoke() {
    return scope.get(
        Reflection.createClass(StringCatalog.class),
        (Qualifier) null,
        (Function0) null);
  }
}
