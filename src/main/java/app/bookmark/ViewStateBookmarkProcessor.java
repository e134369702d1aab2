/*
 * Stores a parsed array of viewing progress entries as view-state bookmark rows grouped by a
 * request tag. On cache it deletes every row carrying the request's PARAM_TAG, then inserts one
 * row per array item in a single transaction. Each row is stamped with the active profile id from
 * a ProfileManager, which is resolved lazily from the Koin root scope through ViewStateLazy.
 * Observers of the table's URI are notified at the end.
 */
package app.bookmark;

import android.content.Context;

import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;

import app.database.SqlDatabase;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.di.scope.KoinScope;
import app.profiles2.ProfileManager;
import app.progress.ViewingProgress;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import bookmark2.BookmarkUtils;
import koin.scope.KoinScopeManager;
import koin.scope.ScopeComponent;
import functional.Lazy;

public final class ViewStateBookmarkProcessor extends ArrayProcessor implements ScopeComponent {

   /**
    * Lazy holder for the ProfileManager, built in the constructor from ViewStateLazy and first
    * read inside the insert loop.
    */
   public final Lazy viewStateHolder$delegate;

   public ViewStateBookmarkProcessor() {
      super();
      KoinScope koinScope = AppUtils.getKoinContext().rootScope;
      ViewStateLazy viewStateHolder$2 = new ViewStateLazy(koinScope, null, null);
      this.viewStateHolder$delegate = AppUtils.lazy(viewStateHolder$2);
   }

   @Override
   public void cache(Context context, DataSourceRequest request, ViewingProgress[] from) {
      // A null request or a missing PARAM_TAG falls back to the empty string, which is then used
      // as the tag for both the delete and the inserts.
      String tagParam = "";
      if(request != null) {
         String value = request.getParam("PARAM_TAG");
         if(value != null) {
            tagParam = value;
         }
      }

      String tag = tagParam;
      Query query = CursorUtils.newQuery();
      String table = VPViewStateBookmark.Companion.getTABLE();
      query.table = table;
      String selection = VPViewStateBookmark.TAG + " = ?";
      query.selection = selection;
      // The delete runs outside the transaction and before the null check, so a null array still
      // clears that tag's rows.
      CursorUtils.getWriteDatabase().delete(query.table, query.selection, new String[]{tag});
      if(from != null) {
         SqlDatabase db = CursorUtils.getWriteDatabase();

         try {
            db.beginTransaction();
            ViewingProgress[] items = from;
            int i = 0;

            // The active profile id is read again for every item, so each row gets the profile
            // that is active when it is inserted.
            for(int count = items.length; i < count; ++i) {
               ViewingProgress progress = items[i];
               db.insert(VPViewStateBookmark.Companion.getTABLE(), BookmarkUtils.toContentValues(progress, ((ProfileManager)this.viewStateHolder$delegate.getValue()).getActiveProfileId(), tag));
            }

            // Without this call endTransaction rolls the inserts back; an exception from an insert
            // skips it, so none of the batch is kept while the earlier delete stays.
            db.setTransactionSuccessful();
         } finally {
            db.endTransaction();
         }
      }

      // The change notification is sent even when from is null, after the delete alone.
      CursorUtils.getAppContext().getContentResolver().notifyChange(VPViewStateBookmark.Companion.getURI(), null);
   }

   @Override
   public KoinScopeManager getKoin() {
      return AppUtils.getKoinContext();
   }
}
