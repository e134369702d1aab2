/*
 * Builds a SyncStrategyProvider from four values resolved out of the calling Koin scope.
 * CastModuleDefinitions registers INSTANCE as the Factory behind CastEventSource, so each
 * CastEventSource lookup, including the one inside PlaybackStrategyFactory, runs this method and
 * its four lookups.
 */
package app.injection;

import app.bookmarks2.SyncStrategyProvider;
import app.profiles2.ProfileManager;
import app.session5.AccountCapabilities;
import concurrency.ExecutorProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CastControllerFactory extends Lambda<SyncStrategyProvider> implements Function2<Scope, DefinitionParameters, SyncStrategyProvider> {

   public static final CastControllerFactory INSTANCE = new CastControllerFactory();

   public CastControllerFactory() {
      super(2);
   }

   @Override
   public SyncStrategyProvider invoke(Scope $this$factory, DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      // Arguments are resolved in constructor order, and the two ExecutorProvider lookups, both
      // without qualifier, go through the same definition; if any requested type has no definition
      // in the scope, get fails before the object is built.
      return new SyncStrategyProvider(
         (AccountCapabilities) $this$factory.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null),
         (ExecutorProvider) $this$factory.get(Reflection.getOrCreateKotlinClass(ExecutorProvider.class), null, null),
         (ProfileManager) $this$factory.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null),
         (ExecutorProvider) $this$factory.get(Reflection.getOrCreateKotlinClass(ExecutorProvider.class), null, null)
      );
   }
}
