/*
 * Producer that looks up the ProfileManager in the given Koin scope each time invoke is called;
 * the qualifier and parameters passed to the constructor are not stored.
 */
package app.bookmark;

import app.di.scope.KoinScope;
import app.functional2.Producer;
import app.kotlin.internal.ClassReferences;
import app.kotlin.internal.KotlinLambda;
import app.profiles2.ProfileManager;
import app.types.TypeKey;

public final class ViewStateLazy extends KotlinLambda implements Producer {
   public final KoinScope scope;

   public ViewStateLazy(KoinScope scope, TypeKey qualifier, Producer parameters) {
      super(0);
      this.scope = scope;
   }

   @Override
   public final Object invoke() {
      return this.scope.get(ClassReferences.getOrCreateKotlinClass(ProfileManager.class), null, null);
   }
}
