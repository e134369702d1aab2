package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.settings.faqsettings.FAQCursor;

/** Wraps a query result in a FAQCursor. */
public final class FAQCursorCreator implements CursorModel.CursorModelCreator<FAQCursor> {
    @Override
    public FAQCursor create(Cursor cursor) {
        return new FAQCursor(cursor);
    }
}
