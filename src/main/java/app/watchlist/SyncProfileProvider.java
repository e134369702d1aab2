/*
 * Resolves the ProfileManager from the captured Koin scope on each invoke. WatchlistSyncJob reads
 * it through a Lazy to get the active profile.
 */
package app.watchlist;

import app.profiles2.ProfileManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class SyncProfileProvider extends Lambda implements Function0 {
   public final Scope $this_inject;

   /**
    * The qualifier and parameters passed in are discarded; the lookup below always passes null for
    * both of them.
    */
   public SyncProfileProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.$this_inject = scope;
   }

   @Override
   public final Object invoke() {
      return this.$this_inject.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), (Qualifier)null, (Function0)null);
   }
}
