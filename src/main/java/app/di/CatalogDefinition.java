/*
 * Builds the SettingsHolder singleton for the data module by resolving a SettingsStore from the
 * requesting scope and wrapping it. The scope receiver and the parameters must both be non-null,
 * or the checks throw before anything is resolved.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.model.settings.SettingsHolder;
import app.params.Parameters;
import app.di.scope.KoinScope;
import app.settings.SettingsStore;

public final class CatalogDefinition extends KotlinLambda implements Function2 {
   public static final CatalogDefinition INSTANCE = new CatalogDefinition();

   public CatalogDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object receiver, Object parameters) {
      KoinScope scope = (KoinScope)receiver;
      Parameters params = (Parameters)parameters;
      String receiverName = "$this$single";
      Intrinsics.checkNotNullParameter(scope, receiverName);
      String paramsName = "it";
      Intrinsics.checkNotNullParameter(params, paramsName);
      // The SettingsStore is looked up with no qualifier and no parameters.
      return new SettingsHolder((SettingsStore)scope.get(Reflection.createClass(SettingsStore.class), null, null));
   }
}
