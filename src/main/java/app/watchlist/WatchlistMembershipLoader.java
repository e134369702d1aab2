/*
 * Answers whether an item is in the local watchlist and republishes that answer whenever the
 * watchlist entry URI changes. isInWatchlist searches the entry table for a row whose series, id,
 * listing, title or merged id equals the item id, then repeats the search with the profile id if
 * nothing was found. executeChecked may first start a server fetch for the active profile.
 * Observation is bracketed by player-mode calls on the PlayerController. The ProfileManager and
 * PlayerController are resolved lazily from the shared Koin context.
 */
package app.watchlist;

import android.database.Cursor;
import android.net.Uri;

import app.cursor2.CursorWrapper2;
import app.observer.UriObservable;
import app.player.mode.PlayerController;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.kotlin.internal.Intrinsics;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;

public final class WatchlistMembershipLoader extends UriObservable implements KoinComponent {
   public final String profileId;
   public final String itemId;
   public final Lazy profileSource$delegate;
   public final Lazy repository$delegate;

   public WatchlistMembershipLoader(String id, String itemId) {
      super();
      Intrinsics.C(id, "id");
      this.profileId = id;
      // itemId may be null; isInWatchlist then searches for the empty string.
      this.itemId = itemId;
      this.profileSource$delegate = AppUtils.lazyValue(new MembershipProfileProvider(AppUtils.getKoinContext().I.scope, (Qualifier)null, (Function0)null));
      this.repository$delegate = AppUtils.lazyValue(new MembershipRepositoryProvider(AppUtils.getKoinContext().I.scope, (Qualifier)null, (Function0)null));
   }

   @Override
   public List<Uri> getUris() {
      return AppUtils.listOfSingle(VPWatchlistEntry.URI);
   }

   @Override
   public void startObserving() {
      // Starting observation sets the FULL mode and stopping applies it, both on the shared
      // PlayerController.
      this.getRepository().setMode(PlayerController.PlayerMode.FULL);
   }

   @Override
   public void stopObserving() {
      this.getRepository().applyMode(PlayerController.PlayerMode.FULL);
   }

   @Override
   public void onUriChanged(boolean selfChange, Uri uri) {
      Intrinsics.C(uri, "uri");
      // Every change reruns both lookups on the calling thread and sends the boolean to
      // subscribers.
      this.sendResultToSubscribers(this.isInWatchlist());
   }

   public final boolean isInWatchlist() {
      String lookupId = this.itemId;
      if (lookupId == null) {
         lookupId = "";
      }
      Intrinsics.C(lookupId, "id");
      Query itemQuery = CursorUtils.newQuery();
      itemQuery.table = VPWatchlistEntry.TABLE;
      itemQuery.columns = new String[]{"id"};
      // The same value is bound to all five placeholders, e.g. an itemId of abc matches a row
      // whose seriesId, id, listingId, titleId or mergedId is abc.
      itemQuery.selection = "seriesId  = ?  OR  id  = ?  OR  listingId  = ?  OR  titleId  = ?  OR  mergedId  = ? ";
      CursorWrapper2 data = StringHelper.buildWithArgs(itemQuery, new Object[]{lookupId, lookupId, lookupId, lookupId, lookupId}, 1);
      String foundId;
      if (data == null) {
         foundId = null;
      } else {
         Function1<Cursor, String> reader = new CursorIdReader(data);
         Object result;
         try {
            // On failure the cursor is closed with the error and the error is rethrown; otherwise
            // it is closed after the read.
            result = reader.invoke(data);
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               AppUtils.closeFinally(data, e);
            }
         }
         AppUtils.closeFinally(data, null);
         foundId = (String) result;
      }

      // the second id is only tried when the first lookup gives no row at all
      if (foundId == null) {
         String id = this.profileId;
         Intrinsics.C(id, "id");
         Query profileQuery = CursorUtils.newQuery();
         profileQuery.table = VPWatchlistEntry.TABLE;
         profileQuery.columns = new String[]{"id"};
         profileQuery.selection = "seriesId  = ?  OR  id  = ?  OR  listingId  = ?  OR  titleId  = ?  OR  mergedId  = ? ";
         CursorWrapper2 profileCursor = StringHelper.buildWithArgs(profileQuery, new Object[]{id, id, id, id, id}, 1);
         if (profileCursor != null) {
            Function1<Cursor, String> reader = new CursorIdReader(profileCursor);
            Object result;
            try {
               result = reader.invoke(profileCursor);
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  AppUtils.closeFinally(profileCursor, e);
               }
            }
            AppUtils.closeFinally(profileCursor, null);
            foundId = (String) result;
         }
      }

      // An empty id counts as not found, so only a non-empty id from either lookup gives true.
      return foundId != null && foundId.length() != 0;
   }

   public final PlayerController getRepository() {
      return (PlayerController)this.repository$delegate.getValue();
   }

   @Override
   public Object executeChecked() throws Exception {
      Query entryQuery = CursorUtils.newQuery();
      entryQuery.table = VPWatchlistEntry.TABLE;
      entryQuery.columns = new String[]{"id"};
      // The fetch starts when this count is 0 or the repository reports playing. The membership
      // check below runs afterwards either way.
      boolean isEmpty = entryQuery.size() == 0;
      if (isEmpty || this.getRepository().isPlaying()) {
         TeltaRel2 profile = ((ProfileManager)this.profileSource$delegate.getValue()).getActiveProfile();
         // Without an active profile no fetch is started, but the local check still runs.
         if (profile != null) {
            (new WatchlistFetchTask(profile.profileId, profile.isSharedProfile)).runIfEnabled();
         }
      }

      return this.isInWatchlist();
   }

   @Override
   public KoinScopeManager getKoin() {
      return AppUtils.getKoinContext();
   }
}
