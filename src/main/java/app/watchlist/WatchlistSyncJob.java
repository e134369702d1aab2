/*
 * Removes watchlist entries on the server for the active profile. executeChecked looks up the
 * profile's watchlist_id in the profile map table. It then sends either one DELETE for the whole
 * watchlist followed by a fresh fetch, or one DELETE per given entry, keyed by merged id when
 * present and by plain id otherwise. Each delete goes through TaskLauncher with ProfileDataSource
 * and RecommendationResultProcessor, and each per-entry delete carries a listener built from the
 * id it removes. Every return from executeChecked is null.
 */
package app.watchlist;

import app.cursor2.CursorWrapper2;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.query.Query;
import app.query.TaskLauncher;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import app.watchlist.url.WatchlistUrls;

import auth.ProfileDataSource;

import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistProfileMap;

import by.eltafen.android.xcore.source.DataSourceRequest;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import app.kotlin.internal.Intrinsics;
import kotlin.text.StringsKt;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;

import processing.RecommendationResultProcessor;

import request.cache.DeleteRequest;

import watchlist.WatchListItemIds;

public final class WatchlistSyncJob extends ThrowingTask implements KoinComponent {
   /**
    * These are the entries to delete when removeAll is false; they are ignored when removeAll is
    * true.
    */
   public final List<WatchListItemIds> ids;
   public final boolean removeAll;
   public final Lazy repository$delegate;
   public final Lazy profileSource$delegate;

   public WatchlistSyncJob(List<WatchListItemIds> ids, boolean removeAll) {
      super();
      Intrinsics.C(ids, "ids");
      this.ids = ids;
      this.removeAll = removeAll;
      this.profileSource$delegate = AppUtils.lazyValue(new SyncProfileProvider(AppUtils.getKoinContext().I.scope, (Qualifier)null, (Function0)null));
      this.repository$delegate = AppUtils.lazyValue(new SyncRepositoryProvider(AppUtils.getKoinContext().I.scope, (Qualifier)null, (Function0)null));
   }

   public final WatchlistUrls getRepository() {
      return (WatchlistUrls)this.repository$delegate.getValue();
   }

   @Override
   public Object executeChecked() throws Exception {
      TeltaRel2 profile = ((ProfileManager)this.profileSource$delegate.getValue()).getActiveProfile();
      // A missing active profile, a missing map row or a null watchlist_id each end the method
      // with no request sent.
      if (profile != null) {
         Query profileDvrQuery = CursorUtils.newQuery();
         profileDvrQuery.table = VPWatchlistProfileMap.TABLE;
         profileDvrQuery.columns = new String[]{"watchlist_id"};
         profileDvrQuery.selection = "profile_id = ?";
         // The query is bound to the active profile's id, and only the first matching row is read.
         profileDvrQuery.selectionArgs(profile.profileId);
         CursorWrapper2 cursor = profileDvrQuery.first();
         if (cursor != null) {
            WatchlistIdReader reader = new WatchlistIdReader(cursor);
            Object result;
            try {
               result = reader.invoke(cursor);
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  AppUtils.closeFinally(cursor, e);
               }
            }
            AppUtils.closeFinally(cursor, null);
            String watchlistId = (String) result;
            if (watchlistId != null) {
               String url;
               TaskLauncher.RequestBuilder restRequest;
               DataSourceRequest deleteRequest;
               if (this.removeAll) {
                  // The profile's isSharedProfile flag is passed into every URL builder in this
                  // method.
                  url = this.getRepository().buildWatchlistUrl(watchlistId, profile.isSharedProfile);
                  restRequest = TaskLauncher.create(CursorUtils.getContext());
                  restRequest.serviceClass = ProfileDataSource.class;
                  restRequest.resultClass = RecommendationResultProcessor.class;
                  deleteRequest = new DeleteRequest(url);
                  // Every DeleteRequest here carries the obo_mqtt_client_id extra, set to the same
                  // text as its key.
                  deleteRequest.prepareExtra("obo_mqtt_client_id");
                  deleteRequest.extras.putString("obo_mqtt_client_id", "obo_mqtt_client_id");
                  restRequest.request = deleteRequest;
                  restRequest.execute();
                  (new WatchlistFetchTask(profile.profileId, profile.isSharedProfile)).runIfEnabled();
               } else {
                  Iterator<WatchListItemIds> iterator = this.ids.iterator();

                  while(true) {
                     while(iterator.hasNext()) {
                        WatchListItemIds item = iterator.next();
                        // entries with a merged id are removed by it, the others by their own id
                        boolean hasMergedId = item.mergedId != null && !StringsKt.isBlank(item.mergedId);
                        // A blank merged id such as "  " counts as absent, so the entry falls back
                        // to its own id. An entry with neither id is skipped.
                        if (!hasMergedId) {
                           String entryId = item.id;
                           if (entryId != null) {
                              url = this.getRepository().buildEntryUrl(watchlistId, entryId, profile.isSharedProfile);
                              restRequest = TaskLauncher.create(CursorUtils.getContext());
                              restRequest.serviceClass = ProfileDataSource.class;
                              restRequest.resultClass = RecommendationResultProcessor.class;
                              deleteRequest = new DeleteRequest(url);
                              deleteRequest.prepareExtra("obo_mqtt_client_id");
                              deleteRequest.extras.putString("obo_mqtt_client_id", "obo_mqtt_client_id");
                              restRequest.request = deleteRequest;
                              // The listener is built from the entry id this request deletes.
                              restRequest.resultListener = new WatchlistIdDeleter(entryId);
                              restRequest.execute();
                           }
                        } else if (item.mergedId != null) {
                           url = this.getRepository().buildMergedEntriesUrl(watchlistId, item.mergedId, profile.isSharedProfile);
                           restRequest = TaskLauncher.create(CursorUtils.getContext());
                           restRequest.serviceClass = ProfileDataSource.class;
                           restRequest.resultClass = RecommendationResultProcessor.class;
                           deleteRequest = new DeleteRequest(url);
                           deleteRequest.prepareExtra("obo_mqtt_client_id");
                           deleteRequest.extras.putString("obo_mqtt_client_id", "obo_mqtt_client_id");
                           restRequest.request = deleteRequest;
                           // The listener is built from the merged id this request deletes.
                           restRequest.resultListener = new WatchlistMergedIdDeleter(item.mergedId);
                           restRequest.execute();
                        }
                     }

                     // The inner loop drains the iterator and the method then returns, so the
                     // outer loop never repeats.
                     return null;
                  }
               }
            }
         }
      }

      return null;
   }

   @Override
   public KoinScopeManager getKoin() {
      return AppUtils.getKoinContext();
   }
}
