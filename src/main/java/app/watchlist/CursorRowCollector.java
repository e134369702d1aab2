/*
 * Adds one element per call to a list shared with CursorListMapper: each invoke passes the
 * captured cursor to the mapper and appends the result.
 */
package app.watchlist;

import android.database.Cursor;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CursorRowCollector extends Lambda implements Function0 {
   public final ArrayList $destination;
   public final Function1 $mapper;
   public final Cursor $receiver;

   public CursorRowCollector(ArrayList destination, Function1 mapper, Cursor receiver) {
      super(0);
      this.$destination = destination;
      this.$mapper = mapper;
      this.$receiver = receiver;
   }

   @Override
   public Object invoke() {
      // The mapper reads the cursor's current row; a null result is still appended, since
      // ArrayList accepts nulls.
      this.$destination.add(this.$mapper.invoke(this.$receiver));
      return Unit.INSTANCE;
   }
}
