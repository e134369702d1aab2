/*
 * Screen state posted by BookmarkDeletePresenter: Success holds the loaded ContinueWatchingSource,
 * and Failure holds the throwable from a failed load.
 */
package app.presentation.bookmarks;

import continuewatching2.ContinueWatchingSource;

import app.kotlin.internal.f;
import app.kotlin.internal.j;

public abstract class ViewState {
    public ViewState() {
    }

    /**
     * Both subclasses call this constructor with null, and the argument is never read.
     */
    public ViewState(f marker) {
    }

    public static final class Success extends ViewState {
        public final ContinueWatchingSource result;

        public Success(final ContinueWatchingSource result) {
            super(null);
            j.C(result, "result");
            this.result = result;
        }
    }

    public static final class Failure extends ViewState {
        public final Throwable throwable;

        public Failure(final Throwable throwable) {
            super(null);
            j.C(throwable, "throwable");
            this.throwable = throwable;
        }
    }
}
