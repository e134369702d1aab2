package unnamed;

import android.database.Cursor;
import android.view.View;

import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;

/**
 * Base of the media group header's filter list listeners: reads the picked row's title (extra_title)
 * and id (extra_value), shows the title on the header part, and sends the changed filter with the
 * others as they stand. An empty id clears the filter; a picked provider or station shows in the
 * header's provider container.
 */
public abstract class HeaderFilterSelectedListener implements OnFilterItemSelected {

    /** Read at selection time: the header parts' enum builds these listeners while it initialises. */
    protected abstract MediaGroupHeader$HeaderComponent getComponent();

    @Override
    public void onFilterItemSelected(Cursor cursor, View view, int position) {
        select(getComponent(), MediaGroupHeader.readCursorString(cursor, position, "extra_title"),
                MediaGroupHeader.readCursorString(cursor, position, "extra_value"));
    }

    /** Shows the picked title on the header part and sends the filters with the picked id in that part's place. */
    public static void select(MediaGroupHeader$HeaderComponent component, String title, String item) {
        MediaGroupHeader header = MediaGroupHeader.instance;
        boolean reset = header.handleFilterView(component, title, item);
        if (reset || item == null) {
            title = "";
            item = "";
        }
        String category = MediaGroupHeader.readCategory(header);
        String date = MediaGroupHeader.readDate(header);
        String genre = MediaGroupHeader.readGenre(header);
        String provider = MediaGroupHeader.readProvider(header);
        String sorting = MediaGroupHeader.readSorting(header);
        switch (component) {
            case CATEGORY:
                MediaGroupHeader.assignCategoryTitle(header, title);
                category = item;
                break;
            case DATE:
                MediaGroupHeader.assignDateTitle(header, title);
                date = item;
                break;
            case GENRE:
            case GENRE_ICON:
                MediaGroupHeader.assignGenreTitle(header, title);
                genre = item;
                break;
            case PROVIDER:
            case STATION:
                MediaGroupHeader.assignProviderTitle(header, title);
                provider = item;
                if (!item.isEmpty()) {
                    if (component == MediaGroupHeader$HeaderComponent.PROVIDER) {
                        header.showProviderMissed(item, title);
                    } else {
                        header.showProviderReplay(item, title);
                    }
                }
                break;
            default:
                if (!item.isEmpty()) {
                    sorting = MediaGroupHeader.assignSorting(header, item);
                }
                break;
        }
        header.sendFilters(category, date, genre, provider, sorting);
    }
}
