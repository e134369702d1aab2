/*
 * Two-case result type posted by EditItemsPresenter: LoadSuccess carries the item list and
 * LoadError the throwable. Both subclasses call super(null), which picks the marker constructor,
 * and that constructor does the same as the no-argument one.
 */
package app.itemedit;

import app.tile.Tile.LandscapeTile;

import java.util.List;

public abstract class LoadState {
    public LoadState() {
    }

    public LoadState(rf0.DefaultConstructorMarker marker) {
    }

    public static final class LoadSuccess extends LoadState {
        public final List<LandscapeTile> items;

        public LoadSuccess(List<LandscapeTile> list) {
            super(null);
            rf0.Intrinsics.C(list, "result");
            this.items = list;
        }
    }

    public static final class LoadError extends LoadState {
        public final Throwable error;

        public LoadError(Throwable throwable) {
            super(null);
            rf0.Intrinsics.C(throwable, "throwable");
            this.error = throwable;
        }
    }
}
