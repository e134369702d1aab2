/*
 * Deletes bookmarks on the server one request at a time, then removes the ones the server
 * confirmed from the local BookMark table in a single transaction. It returns that confirmed set.
 * The URL builder comes from the api field, which the constructor fills from the Koin root scope
 * through ApiInitializer.
 */
package app.bookmarks.call;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

import java.util.HashSet;
import java.util.Set;

import app.bookmarks.model.BookmarkRequestBundle;
import app.database.SqlDatabase;
import app.query.TaskLauncher;
import app.recordings.OespUrlBuilder;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import bookmarks2.BookmarkUrlBuilder;
import processing.RecommendationResultProcessor;
import request.cache.DeleteRequest;
import response.status.SuccessfulStatusResponse;
import responseconverter.GsonResponseTransformer;
import app.kotlin.internal.j;

public class DeleteBookmarksExecutable extends ThrowingTask implements zg0.d_2 {
    public final Set<BookmarkRequestBundle> bundles;
    public final ff0.c_2 api;

    public DeleteBookmarksExecutable(Set<BookmarkRequestBundle> bookmarkRequestBundles) {
        super();
        j.C(bookmarkRequestBundles, "bookmarkRequestBundles");

        this.bundles = bookmarkRequestBundles;
        // getKoin must already return a usable container, because this runs inside the
        // constructor.
        ih0.a rootScope = this.getKoin().I;
        this.api = nc0.a.k1(new ApiInitializer(rootScope, null, null));
    }

    @Override
    public Object executeChecked() throws Exception {
        HashSet<BookmarkRequestBundle> deletedBookmarks = new HashSet<>();

        // Delete every bookmark on the server and keep the ones that succeeded
        for (BookmarkRequestBundle bookmarkRequestBundle : this.bundles) {
            // Read again for every bundle; the cast assumes the value is a BookmarkUrlBuilder.
            OespUrlBuilder urlBuilder = (BookmarkUrlBuilder) this.api.getValue();
            // For itemId "abc" the path becomes the buildOespUrl base followed by /bookmarks/abc.
            Uri.Builder builder = urlBuilder.buildOespUrl().appendPath("bookmarks").appendPath(bookmarkRequestBundle.itemId);
            String url = builder.build().toString();
            DeleteRequest request = new DeleteRequest(url);
            TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getAppContext());
            launcher.serviceClass = GsonResponseTransformer.class;
            launcher.resultClass = RecommendationResultProcessor.class;
            launcher.request = request;
            // Only bundles whose response reports success are kept, and a failed delete is
            // skipped. An exception from execute ends the whole call before any local row is
            // touched.
            if (((SuccessfulStatusResponse) launcher.execute()).isRequestSuccessful) {
                deletedBookmarks.add(bookmarkRequestBundle);
            }
        }

        // Remove the deleted bookmarks from the local database
        if (!deletedBookmarks.isEmpty()) {
            SqlDatabase database = CursorUtils.writableConnection();
            j.B(database, "writableConnection()");

            try {
                database.beginTransaction();

                for (BookmarkRequestBundle bookmarkRequestBundle : deletedBookmarks) {
                    int delBookmarkType = bookmarkRequestBundle.bookmarkType;
                    String[] args = new String[]{bookmarkRequestBundle.itemId};
                    // Type 0 deletes by mediaItemId, and types 1 and 2 delete by listingId. Any
                    // other type is still deleted on the server and returned, but its local row
                    // stays in place.
                    switch (delBookmarkType) {
                        case 0:
                            database.delete(BookMark.TABLE, "mediaItemId = ? ", args);
                            break;
                        case 1:
                        case 2:
                            database.delete(BookMark.TABLE, "listingId = ? ", args);
                    }
                }

                // Reached only if every delete above returned without throwing.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }

        return deletedBookmarks;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
