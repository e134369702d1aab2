/*
 * Models a watch list load outcome as one of two final subclasses: Success carrying the item list,
 * or Failure carrying the cause.
 */
package watchlist;

import java.util.List;

import app.kotlin.internal.DefaultConstructorMarker;
import app.kotlin.internal.Intrinsics;

public abstract class WatchListResult {

    public WatchListResult() {
    }

    public WatchListResult(DefaultConstructorMarker constructorMarker) {
    }

    public final static class Success extends WatchListResult {
        public final List<WatchListItem> items;

        public Success(List<WatchListItem> result) {
            // Passing null picks the marker constructor, which does nothing more than the
            // no-argument one; Failure does the same.
            super(null);
            Intrinsics.checkNotNullParameter(result, "result");
            items = result;
        }
    }

    public final static class Failure extends WatchListResult {
        public final Throwable cause;

        public Failure(Throwable throwable) {
            super(null);
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            cause = throwable;
        }
    }
}
