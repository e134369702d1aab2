/*
 * Parses a response into a single BookmarkListResponse through the Gson processor base; the cache
 * step is empty, so nothing from the response is stored here.
 */
package app.bookmark;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import app.bookmarks.BookmarkListResponse;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class BookmarkProcessor extends AbstractGsonProcessor<BookmarkListResponse> {

   public BookmarkProcessor() {
      // Uses the three-argument base constructor with only the response class set and both other
      // arguments null.
      super(null, BookmarkListResponse.class, null);
   }

   @Override
   public void cache(Context context, DataSourceRequest request, final BookmarkListResponse response) throws Exception {
      // The parsed response is not stored.
   }
}
