/*
 * Returns a new SyncSchedulerFactory each time it runs, without resolving anything from the scope;
 * CastModuleDefinitions binds it as the Factory for ItemObservableSource, so that lookup yields
 * this class.
 */
package app.injection;

import app.bookmarks2.SyncSchedulerFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CastStateHolderFactory extends Lambda<SyncSchedulerFactory> implements Function2<Scope, DefinitionParameters, SyncSchedulerFactory> {

   public static final CastStateHolderFactory INSTANCE = new CastStateHolderFactory();

   public CastStateHolderFactory() {
      super(2);
   }

   @Override
   public SyncSchedulerFactory invoke(Scope $this$factory, DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      return new SyncSchedulerFactory();
   }
}
