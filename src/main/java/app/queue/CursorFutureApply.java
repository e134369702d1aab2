package app.queue;

import android.database.Cursor;

import com.ralrevex.orionandroid.model.shoothsliding.FutureApply;

// A pending apply that is only valid while its cursor is still open.
public abstract class CursorFutureApply<Param extends Cursor> extends FutureApply {

    public CursorFutureApply(Param param) {
        super(param);
    }

    /**
     * param must be a Cursor, or the cast throws. A null param throws NullPointerException.
     */
    @Override
    public boolean isValid(Object param) {
        Cursor cursor = (Cursor) param;
        return !cursor.isClosed();
    }
}
