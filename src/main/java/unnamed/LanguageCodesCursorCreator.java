package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.player.language.LanguageCodesCursor;

/** Wraps a query result in a LanguageCodesCursor. */
public final class LanguageCodesCursorCreator implements CursorModel.CursorModelCreator<LanguageCodesCursor> {
    @Override
    public LanguageCodesCursor create(Cursor cursor) {
        return new LanguageCodesCursor(cursor);
    }
}
