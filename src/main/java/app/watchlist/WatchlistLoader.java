/*
 * Loads the active profile's watchlist entries from the local table and publishes them to
 * subscribers. executeChecked starts a server fetch for the active profile and then reads the
 * local rows. onUriChanged re-reads asynchronously and sends either the list or the error.
 * loadEntries runs the shared watchlist query and maps each row with WatchlistEntryMapper, which
 * is built from three lazily resolved Koin dependencies. A profile listener reruns the work in the
 * background whenever a profile is removed or changed.
 */
package app.watchlist;

import android.database.Cursor;
import android.net.Uri;

import app.coachmark.DeepLinkKt;
import app.cq5.ConfigProvider;
import app.metrics.StringCatalog;
import app.player.mode.PlayerController;
import app.profiles.EmptyProfileListener;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.koin.core.qualifier.Qualifier;

import time.ClockService;

import watchlist.WatchListItem;

public final class WatchlistLoader extends WatchlistSyncTask {
   public final Lazy resources$delegate;
   public final Lazy countryConfig$delegate;
   public final Lazy serverTimeProvider$delegate;
   public final EmptyProfileListener listener;

   public WatchlistLoader() {
      this.resources$delegate = AppUtils.lazyValue(new ResourceDependenciesProvider(this.getKoin().I.scope, (Qualifier)null, (Function0)null));
      this.countryConfig$delegate = AppUtils.lazyValue(new CountryConfigProvider(this.getKoin().I.scope, (Qualifier)null, (Function0)null));
      this.serverTimeProvider$delegate = AppUtils.lazyValue(new ServerTimeProvider(this.getKoin().I.scope, (Qualifier)null, (Function0)null));
      // getProfileRequest hands this listener out; both callbacks ignore which profile changed and
      // simply run the task again.
      this.listener = new EmptyProfileListener() {
         @Override
         public void onProfileRemoved(TeltaRel2 profile) {
            WatchlistLoader.this.runInBackground();
         }

         @Override
         public void onProfileChanged(TeltaRel2 profile) {
            WatchlistLoader.this.runInBackground();
         }
      };
   }

   @Override
   public void onUriChanged(boolean selfChange, Uri uri) {
      final class LoadEntriesAction extends Lambda implements Function0 {
         LoadEntriesAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            WatchlistLoader loader = WatchlistLoader.this;
            Object result;
            // Any Throwable from loading or sending is caught and wrapped with
            // AppUtils.failureResult. The error taken from that result, if any, goes to
            // sendErrorToSubscribers, so nothing escapes the async block.
            try {
               loader.sendResultToSubscribers(loader.loadEntries());
               result = Unit.INSTANCE;
            } catch (Throwable e) {
               result = AppUtils.failureResult(e);
            }

            WatchlistLoader source = WatchlistLoader.this;
            Throwable error = ff0.f.V(result);
            if (error != null) {
               source.sendErrorToSubscribers(error);
            }

            return Unit.INSTANCE;
         }
      }

      DeepLinkKt.executeAsync(new LoadEntriesAction());
   }

   @Override
   public ProfileManager.ProfileListener getProfileRequest() {
      return this.listener;
   }

   @Override
   public PlayerController.PlayerMode getSyncRequest() {
      return PlayerController.PlayerMode.FULL;
   }

   @Override
   public Object executeChecked() throws Exception {
      TeltaRel2 profile = this.getProfileManager().getActiveProfile();
      List<WatchListItem> entries;
      // With no active profile nothing is fetched or read, and the null below becomes the shared
      // EmptyList.
      if (profile == null) {
         entries = null;
      } else {
         (new WatchlistFetchTask(profile.profileId, profile.isSharedProfile)).runIfEnabled();
         // The server fetch is started before the local rows are read in the same call.
         entries = this.loadEntries();
      }

      return entries == null ? EmptyList.INSTANCE : entries;
   }

   public final List<WatchListItem> loadEntries() {
      Cursor cursor = CursorUtils.getDatabase().rawQuery(WatchlistQueries.WATCHLIST_QUERY, null);
      List entries = null;
      // A null cursor gives an empty list rather than null.
      if (cursor != null) {
         WatchlistEntryMapper mapper = new WatchlistEntryMapper((StringCatalog)this.resources$delegate.getValue(), (ConfigProvider)this.countryConfig$delegate.getValue(), (ClockService)this.serverTimeProvider$delegate.getValue());
         Function1 rowMapper = new CursorListMapper(mapper);
         Object result;
         try {
            // On failure the cursor is closed with the error attached and the error is rethrown.
            // On success the cursor is closed only after the whole list is built.
            result = rowMapper.invoke(cursor);
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               AppUtils.closeFinally(cursor, e);
            }
         }
         AppUtils.closeFinally(cursor, null);
         entries = (List) result;
      }

      return entries == null ? EmptyList.INSTANCE : entries;
   }
}
