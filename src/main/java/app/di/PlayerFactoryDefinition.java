/*
 * Builds a CountryListConverter for the data module, passing it the Provider2 resolved from the
 * requesting scope. DataModule registers it with the Factory lifetime, so this runs on every
 * request. The scope and the parameters argument are null-checked first, so a null for either
 * throws before Provider2 is looked up.
 */
package app.di;

import app.countries.CountryListConverter;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.params.Parameters;
import provider2.Provider2;
import app.di.scope.KoinScope;

public final class PlayerFactoryDefinition extends KotlinLambda implements Function2 {
   public static final PlayerFactoryDefinition INSTANCE = new PlayerFactoryDefinition();

   public PlayerFactoryDefinition() {
      super(2);
   }

   @Override
   public final Object invoke(Object receiver, Object parameters) {
      KoinScope scope = (KoinScope)receiver;
      Parameters params = (Parameters)parameters;
      String receiverName = "$this$factory";
      Intrinsics.checkNotNullParameter(scope, receiverName);
      String paramsName = "it";
      Intrinsics.checkNotNullParameter(params, paramsName);
      return new CountryListConverter((Provider2)scope.get(Reflection.createClass(Provider2.class), null, null));
   }
}
