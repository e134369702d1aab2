/*
 * Runs on demand to open the watch options for a program item that has finished loading. It takes
 * the view and the owning WatchOptionsView from the loader callback and wraps the item in new
 * WatchOptionParams.
 */
package app.actions;

import app.media.model.ProgramItem;
import playback.WatchOptionParams;

public final class DeferredDetailRunnable implements Runnable {

    public DeferredDetailRunnable(WatchOptionsView.ProgramItemLoaderCallback parent, ProgramItem detail) {
        this.parent = parent;
        this.detail = detail;
    }

    @Override
    public final void run() {
        WatchOptionsView.ProgramItemLoaderCallback parent = this.parent;
        ProgramItem detail = this.detail;
        // Only the params are rebuilt from the loaded item; the view's current watchOptions list
        // is passed through unchanged.
        parent.watchOptionsView.showWatchOptions(parent.view, new WatchOptionParams(detail), parent.watchOptionsView.watchOptions);
    }

    public final WatchOptionsView.ProgramItemLoaderCallback parent;
    public final ProgramItem detail;
}
