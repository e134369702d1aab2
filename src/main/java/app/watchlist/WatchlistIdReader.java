/*
 * Reads the watchlist_id column once the captured cursor has moved to its first row, and returns
 * null when there is no row. WatchlistSyncJob passes the same cursor both to the constructor and
 * to invoke.
 */
package app.watchlist;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import kotlin.jvm.functions.Function1;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WatchlistIdReader extends Lambda implements Function1 {
   public final Cursor $cursor;

   public WatchlistIdReader(Cursor cursor) {
      super(1);
      this.$cursor = cursor;
   }

   @Override
   public Object invoke(Object value) {
      Cursor cursor = (Cursor) value;
      Intrinsics.C(cursor, "cursor");
      String watchlistId;
      // the captured cursor is moved, the passed one is read
      if (this.$cursor.moveToFirst()) {
         // A null column value also yields null, which the sync job treats the same as a missing
         // row.
         watchlistId = CommonExtensionsKt.getNullableStringByName(cursor, "watchlist_id");
      } else {
         watchlistId = null;
      }

      return watchlistId;
   }
}
