package unnamed;

import by.eltafen.android.xcore.utils.StringUtil;

import com.android.internal.util.Predicate;
import com.ralrevex.orionandroid.ui.titlecard.cursor.ListingTitleCardCursor;

/** The series row of the listing the title card was asked for. */
public final class SelectedItemPredicate implements Predicate<ListingTitleCardCursor> {
    private final ListingTitleCardCursor cursor;

    public SelectedItemPredicate(ListingTitleCardCursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public boolean apply(ListingTitleCardCursor row) {
        return StringUtil.isEquals(cursor.selectedItemId, row.getString("ID_AS_STRING"));
    }
}
