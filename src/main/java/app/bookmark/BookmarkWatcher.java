/*
 * Loads bookmark list data for the BookMark table through the Gson loader base, and before parsing
 * a request flagged for it, clears the stored rows of the list being reloaded. The request URI is
 * compared with the URLs built for the default page of the full list and of the watched list. A
 * match picks which rows are deleted, so the old rows are gone before the new response is parsed.
 */
package app.bookmark;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

import app.bookmarks.BookmarkListDto;
import app.database.SqlDatabase;
import by.eltafen.android.xcore.source.DataSourceRequest;
import di.inject.DependencyResolver;
import app.parse.gson.GsonLoader;
import app.query.Query;
import app.theme2.CursorUtils;
import bookmark2.BookmarkUtils;
import bookmarks2.BookmarkUrlBuilder;
import app.cursor2.IntRange;
import dvr.provider.ContentProviderApi;
import lazy.LazyValue;

public class BookmarkWatcher extends GsonLoader<BookmarkListDto> {

   /**
    * The URL builder is resolved lazily from the dependency resolver and first obtained in
    * onBeforeParse.
    */
   public final LazyValue<BookmarkUrlBuilder> watchStateProvider =
         DependencyResolver.inject(BookmarkUrlBuilder.class, null, null, 6);

   public BookmarkWatcher(ContentProviderApi contentProviderApi) {
      super(BookMark.class, BookmarkListDto.class, contentProviderApi);
   }

   @Override
   public void onBeforeParse(DataSourceRequest request, SqlDatabase db) {
      // The "___c" extra is read as a string; a missing value or anything but "true" in any letter
      // case gives false, and no rows are deleted.
      boolean markForCount = Boolean.parseBoolean(request.extras.getString("___c"));
      if (markForCount) {
         String uriString;
         uriString = request.getUri();
         IntRange range = BookmarkUtils.defaultPage();
         Query query = CursorUtils.newQuery();
         BookmarkUrlBuilder watchStateProvider = this.watchStateProvider.getValue();
         String fullBookmarksUrl = watchStateProvider.buildFullBookmarksUrl(range);
         String watchedUrl = watchStateProvider.buildWatchedBookmarksUrl(range);
         // Exact string comparison: a URI for another page range or with extra parameters matches
         // neither URL and deletes nothing.
         boolean all = uriString.equals(fullBookmarksUrl);
         boolean watched = uriString.equals(watchedUrl);
         // Remove the stored rows of the list that is being requested.
         if (all) {
            query.table = BookMark.TABLE;
            query.selection = "completed = ?";
            db.delete(query.table, query.selection, new String[]{"1"});
         } else if (watched) {
            query.table = BookMark.TABLE;
            query.selection = "watched = ?";
            db.delete(query.table, query.selection, new String[]{"1"});
         }
      }
   }

}
