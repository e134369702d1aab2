/*
 * Outcome type for a bookmarks load: Success carries the landscape tiles and Failure carries the
 * throwable. Both subclasses call the marker constructor with null, which does nothing.
 */
package app.bookmarks.store;

import app.tile.Tile;

import java.util.List;

public abstract class BookmarksResult {

    public static final class Failure extends BookmarksResult {
        public final Throwable throwable;

        public Failure(Throwable throwable) {
            super(null);
            rf0.Intrinsics.C(throwable, "throwable");
            this.throwable = throwable;
        }
    }

    public static final class Success extends BookmarksResult {
        /**
         * The list passed in is stored as given.
         */
        public final List<Tile.LandscapeTile> items;

        public Success(List<Tile.LandscapeTile> result) {
            super(null);
            rf0.Intrinsics.C(result, "result");
            this.items = result;
        }
    }

    public BookmarksResult() {
    }

    public BookmarksResult(rf0.DefaultConstructorMarker marker) {
    }
}
