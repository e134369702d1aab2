package unnamed;

import by.eltafen.android.xcore.utils.StringUtil;

import com.android.internal.util.Predicate;
import com.ralrevex.orionandroid.ui.titlecard.cursor.MediaGroupTitleCardCursor;

/**
 * The episode row the media group title card was asked for: the row whose real_id is the
 * cursor's requested media item.
 */
public final class SelectedMediaItemPredicate implements Predicate<MediaGroupTitleCardCursor> {
    private final MediaGroupTitleCardCursor cursor;

    public SelectedMediaItemPredicate(MediaGroupTitleCardCursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public boolean apply(MediaGroupTitleCardCursor row) {
        return StringUtil.isEquals(MediaGroupTitleCardCursor.getMediaItemRealId(cursor), row.getString("real_id"));
    }
}
