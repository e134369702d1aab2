/*
 * Builds the AssetDataSource singleton for the data module. Given the resolving scope and the call
 * parameters, it checks that both are non-null and then wraps the Android application taken from
 * that scope.
 */
package app.di;

import app.assets2.AssetDataSource;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.params.Parameters;
import app.di.scope.KoinScope;
import app.util2.AppUtils;

public final class CacheDefinition extends KotlinLambda implements Function2 {
   /**
    * Shared stateless instance that DataModule registers as the AssetDataSource definition.
    */
   public static final CacheDefinition INSTANCE = new CacheDefinition();

   public CacheDefinition() {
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
      return new AssetDataSource(AppUtils.getAndroidApplication(scope.scope));
   }
}
