/*
 * Looks up WatchlistUrls in the captured Koin scope on every invoke. WatchlistFetchTask uses it
 * through a Lazy to build the profile watchlist URL.
 */
package app.watchlist;

import app.watchlist.url.WatchlistUrls;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class FetchRepositoryProvider extends Lambda implements Function0 {
   public final Scope $this_inject;

   /**
    * The qualifier and parameters given here are not kept; the lookup below passes null for both
    * regardless.
    */
   public FetchRepositoryProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.$this_inject = scope;
   }

   @Override
   public final Object invoke() {
      return this.$this_inject.get(Reflection.getOrCreateKotlinClass(WatchlistUrls.class), (Qualifier)null, (Function0)null);
   }
}
