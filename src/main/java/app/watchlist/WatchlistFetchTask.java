/*
 * Fetches one profile's watchlist from the server and hands its id to the player controller.
 * doWork builds the profile URL and wraps it in a request that carries the profile id and a
 * timeout. It runs that request through TaskLauncher with ProfileDataSource and
 * VpWatchlistProcessor, takes the returned response, and passes the profile id and the response's
 * watchlist id to setSource before calling close. Both collaborators come from the shared Koin
 * context through Lazy delegates.
 */
package app.watchlist;

import app.dvr.data.VpWatchlistProcessor;
import app.player.mode.PlayerController;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import app.watchlist.url.WatchlistUrls;

import async.ConditionalTask;

import auth.ProfileDataSource;

import com.ralrevex.orionandroid.xcore.gson.response.VPWatchlistResponse;

import by.eltafen.android.xcore.source.DataSourceRequest;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import app.kotlin.internal.Intrinsics;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;

public final class WatchlistFetchTask extends ConditionalTask implements KoinComponent {
   public final String profileId;
   public final boolean forceRefresh;
   public final Lazy watchlistService$delegate;
   public final Lazy entryRepository$delegate;

   public WatchlistFetchTask(String profileId, boolean forceRefresh) {
      super();
      Intrinsics.C(profileId, "profileId");
      this.profileId = profileId;
      this.forceRefresh = forceRefresh;
      // getKoin reads the app-wide context rather than any field, so it can be called here before
      // the fields are set.
      this.watchlistService$delegate = AppUtils.lazyValue(new FetchRepositoryProvider(this.getKoin().I.scope, (Qualifier)null, (Function0)null));
      this.entryRepository$delegate = AppUtils.lazyValue(new FetchEntryRepositoryProvider(this.getKoin().I.scope, (Qualifier)null, (Function0)null));
   }

   @Override
   public Object doWork() throws Exception {
      // forceRefresh goes into the URL builder; every caller shown here passes the profile's
      // isSharedProfile flag for it.
      String url = ((WatchlistUrls)watchlistService$delegate.getValue()).buildExtendedProfileUrl(profileId, forceRefresh);
      DataSourceRequest request = new DataSourceRequest(url, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
      String id = profileId;
      request.prepareExtra("PROFILE_ID");
      request.extras.putString("PROFILE_ID", id);
      request.setTimeout(3000L);
      TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
      builder.request = request;
      builder.serviceClass = ProfileDataSource.class;
      builder.resultClass = VpWatchlistProcessor.class;
      // The cast expects the processor to yield a VPWatchlistResponse; any other result type
      // throws ClassCastException.
      VPWatchlistResponse watchlistResponse = (VPWatchlistResponse)builder.execute();
      ((PlayerController)this.entryRepository$delegate.getValue()).setSource(profileId, watchlistResponse.getWatchlistId());
      ((PlayerController)this.entryRepository$delegate.getValue()).close();
      Intrinsics.B(watchlistResponse, "watchlistResponse");
      return watchlistResponse;
   }

   @Override
   public KoinScopeManager getKoin() {
      return AppUtils.getKoinContext();
   }
}
