/*
 * Runs a details loader chosen by mode and returns its result as a ProgramItem: mode 0 loads a
 * listing, mode 1 a media item with tracks.
 */
package app.listing2;

import app.media.model.ProgramItem;
import app.task.ThrowingTask;

public final class TrackInfoTask extends ThrowingTask {
    public final String key;
    public final String profile;
    public final int mode;

    public TrackInfoTask(final String key, final String profile, final int mode) {
        super();
        this.key = key;
        this.profile = profile;
        this.mode = mode;
    }

    @Override
    public Object executeChecked() {
        final String key = this.key;
        // A null key, or any mode other than 0 or 1, gives null without running a query.
        if (key == null) {
            return null;
        }
        final int mode = this.mode;
        if (mode == 0) {
            return (ProgramItem) new ListingQueryTask(key).execute();
        }
        if (mode != 1) {
            return null;
        }
        // Only this branch uses profile; a result that is not a ProgramItem fails the cast.
        return (ProgramItem) new MediaItemTrackTask(key, this.profile).execute();
    }
}
