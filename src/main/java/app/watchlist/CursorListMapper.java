/*
 * Maps every row of a cursor into one list. forEachRow walks the cursor and calls a
 * CursorRowCollector that appends the captured mapper's result for the current row.
 */
package app.watchlist;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CursorListMapper extends Lambda implements Function1 {
   public final Function1 $mapper;

   public CursorListMapper(Function1 mapper) {
      super(1);
      this.$mapper = mapper;
   }

   @Override
   public Object invoke(Object value) {
      Cursor cursor = (Cursor) value;
      ArrayList destination = StringHelper.newEmptyList(cursor, "cursor");
      // The collector gets this same cursor, so each call maps whatever row the cursor is on. The
      // cursor is not closed here; WatchlistLoader.loadEntries closes it after this returns.
      CommonExtensionsKt.forEachRow(cursor, new CursorRowCollector(destination, this.$mapper, cursor));
      return destination;
   }
}
