/*
 * Resolves AppSettings2 from the Koin scope given at construction on each invoke; the qualifier
 * and parameters arguments are ignored, and this class keeps no result of its own.
 */
package app.conviva;

import app.functional2.Function0;
import app.types.TypeKey;
import app.kotlin.internal.KotlinLambda;
import runtime.TypeReflection;
import app.di.scope.KoinScope;
import app.settings3.AppSettings2;

public final class MetadataFactory extends KotlinLambda implements Function0 {
  public final KoinScope scope;

  public MetadataFactory(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
    super(0);
    this.scope = koinScope;
  }

  @Override
  public final Object invoke() {
    return this.scope.get(TypeReflection.createClass(AppSettings2.class), null, null);
  }
}
