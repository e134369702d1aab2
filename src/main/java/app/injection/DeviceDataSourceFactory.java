/*
 * Creates a CountryConfigHolder around the scope's ConfigProvider and serves as the Factory for
 * CountryConfigHolder in CastModuleDefinitions. ConfigProvider has no definition in that module,
 * so it must come from another module loaded into the same container, or get fails.
 */
package app.injection;

import app.cq5.ConfigProvider;
import bookmarks2.CountryConfigHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DeviceDataSourceFactory extends Lambda<CountryConfigHolder> implements Function2<Scope, DefinitionParameters, CountryConfigHolder> {

   public static final DeviceDataSourceFactory INSTANCE = new DeviceDataSourceFactory();

   public DeviceDataSourceFactory() {
      super(2);
   }

   @Override
   public CountryConfigHolder invoke(Scope $this$factory, DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      return new CountryConfigHolder((ConfigProvider) $this$factory.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
   }
}
