package unnamed;

import android.database.Cursor;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl$ITitleProvider;

/** Title provider of a media group header dropdown: the picked row's extra_title goes on the control. */
public final class SortingFilterHideListener implements TabletListFilterControl$ITitleProvider {

    public SortingFilterHideListener(MediaGroupHeader header) {
    }

    @Override
    public String getTitle(Cursor cursor, int position) {
        return MediaGroupHeader.readCursorString(cursor, position, "extra_title");
    }
}
