/*
 * Builds the CountryRepository singleton from three inputs taken from the requesting scope: the
 * Android application, the ConfigProvider and the SettingsStore. The scope and the parameters are
 * null-checked before any lookup, and the parameters are not passed on.
 */
package app.di;

import app.cq5.ConfigProvider;
import app.countries.CountryRepository;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.params.Parameters;
import app.di.scope.KoinScope;
import app.settings.SettingsStore;
import app.util2.AppUtils;

public final class StreamingDefinition extends KotlinLambda implements Function2 {
   public static final StreamingDefinition INSTANCE = new StreamingDefinition();

   public StreamingDefinition() {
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
      // Java evaluates arguments left to right, so the application is fetched before
      // ConfigProvider and then SettingsStore are resolved.
      return new CountryRepository(AppUtils.getAndroidApplication(scope.scope), (ConfigProvider)scope.get(Reflection.createClass(ConfigProvider.class), null, null), (SettingsStore)scope.get(Reflection.createClass(SettingsStore.class), null, null));
   }
}
