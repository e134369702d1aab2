package unnamed;

import com.android.internal.util.Predicate;
import com.ralrevex.orionandroid.ui.titlecard.cursor.ListingTitleCardCursor;

/**
 * The series row playback resumes from: the newest episode with a bookmark (rows come newest
 * first; a guess from the cursor's "starts from the bookmark").
 */
public final class BookMarkPredicate implements Predicate<ListingTitleCardCursor> {
    private final ListingTitleCardCursor cursor;

    public BookMarkPredicate(ListingTitleCardCursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public boolean apply(ListingTitleCardCursor row) {
        return row.getLong("offset") != null;
    }
}
