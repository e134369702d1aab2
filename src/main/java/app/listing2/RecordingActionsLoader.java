package app.listing2;

import app.actions4.Actions;
import app.bookmarks.model.Bookmark;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import itemrepository.CastEventSource;
import app.task.ThrowingTask;

/**
 * Returns the Actions of a recording's title card: the actions of the recorded item, with the
 * recording's own bookmark. A failed bookmark lookup gives no bookmark.
 */
public final class RecordingActionsLoader extends ThrowingTask {
    public final ItemDescription itemDescription;
    public final ff0.c_2<CastEventSource> castEventSource = lh0.b_2.B(CastEventSource.class, null, null, 6);

    public RecordingActionsLoader(ItemDescription itemDescription) {
        super();
        rf0.Intrinsics.C(itemDescription, "itemDescription");
        this.itemDescription = itemDescription;
    }

    @Override
    public Object executeChecked() throws Exception {
        Bookmark bookmark = null;
        RecordingDescription recording = itemDescription.getRecordingDescription();
        if (recording != null && recording.getRecordingId().length() > 0) {
            try {
                bookmark = castEventSource.getValue().get().fetchItemBySlug(recording.getRecordingId()).execute();
            } catch (Throwable e) {
                bookmark = null;
            }
        }
        return new ListingActionsLoader(itemDescription, bookmark).execute();
    }
}
