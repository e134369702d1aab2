package app.mediadescription;

import app.query.Query;
import app.cursor2.CursorWrapper2;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;

/**
 * Finds the episode after episodeNumber in the media group's season (its parent; the lowest higher
 * episode number, as each season numbers its episodes from 1) and describes it; null when the
 * season holds no later episode.
 */
public final class NextMediaItemDescriptionExecutable extends ThrowingTask<ItemDescription> {
    public final long episodeNumber;
    public final MediaGroupDescription mediaGroupDescription;

    public NextMediaItemDescriptionExecutable(long episodeNumber, MediaGroupDescription mediaGroupDescription) {
        this.episodeNumber = episodeNumber;
        this.mediaGroupDescription = mediaGroupDescription;
    }

    @Override
    public ItemDescription executeChecked() {
        Query query = CursorUtils.newQuery();
        query.table = MediaItem.TABLE;
        query.columns = new String[]{MediaItem.REAL_ID};
        query.selection = MediaItem.MEDIA_GROUP_ID + " = ? AND " + MediaItem.PARENT_ID + " = ? AND " + MediaItem.SERIES_EPISODE_NUMBER + " > ?";
        query.selectionArgs(mediaGroupDescription.getMediaGroupId(), mediaGroupDescription.getParentId(), episodeNumber);
        query.orderByAsc(MediaItem.SERIES_EPISODE_NUMBER).limit(1);
        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            return null;
        }
        try {
            String mediaItemId = CursorUtils.getString(MediaItem.REAL_ID, cursor);
            return new ItemDescription(null, null, new MediaItemDescription(mediaItemId), mediaGroupDescription);
        } finally {
            CursorUtils.close(cursor);
        }
    }
}
