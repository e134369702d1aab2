/*
 * Resolves the catalogue item id for a station and loads its recordings list. The bookmark stored
 * for the station supplies the id when present; otherwise a StationItemIdTask derives it.
 * RecordingListExecutable then runs with that id, and its result is returned as a List.
 */
package app.dvr.recordings;

import app.bookmarks.model.Bookmark;
import app.details.viewmodel.StationItemIdTask;
import app.task.ThrowingTask;
import di.inject.DependencyResolver;
import itemrepository.CastEventSource;
import kotlin.Lazy;

import java.util.List;

public class ChannelRecordingsExecutable extends ThrowingTask {

    public final Lazy<CastEventSource> repository = DependencyResolver.inject(CastEventSource.class, null, null, 6);
    public final String stationId;

    public ChannelRecordingsExecutable(String stationId) {
        this.stationId = stationId;
    }

    @Override
    public Object executeChecked() throws Exception {
        Bookmark bookmark = repository.getValue().get().fetchItemById(stationId).execute();
        String bookmarkItemId;
        if (bookmark == null) {
            bookmarkItemId = null;
        } else {
            bookmarkItemId = bookmark.itemId;
        }
        // Either a missing bookmark or a bookmark whose itemId is null falls through to the
        // derived id.
        String itemId = bookmarkItemId == null ? new StationItemIdTask(stationId).execute() : bookmarkItemId;

        return (List) new RecordingListExecutable(itemId).execute();
    }
}
