package app.database.cursor;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

/**
 * Cursor that keeps a count of the cursors currently open.
 */
public class CountingCursor extends SQLiteCursor {
	/**
	 * Number of CountingCursor instances created and not yet closed. This class changes it only
	 * under the class lock.
	 */
	public static int openCursorCount = 0;

	public CountingCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
	               String editTable, SQLiteQuery query) {
		super(db, driver, editTable, query);
		int count;
		// the counter is shared by all cursors, so guard it with the class lock
		synchronized (CountingCursor.class) {
			// The first open cursor clears closePending. Close sets it back to true once the
			// count returns to zero.
			if (openCursorCount == 0 && CacheManager.getDatabaseManager() != null) {
				CacheManager.getDatabaseManager().closePending = false;
			}
			// The count is copied inside the lock, so the logging below works on a stable value.
			count = ++openCursorCount;
		}
		// only log once many cursors are open at the same time
		if (count > 25) {
			CnCLogger logger = CnCLogger.Log;
			CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
			if (logger.r(level)) {
				logger.D(level, "Cursor created, open: " + count, new Object[0]);
			}
		}
	}

	@Override
	public synchronized void close() {
		// The isClosed check stops a repeated close from decrementing the counter twice.
		if (!isClosed()) {
			super.close();
			int count;
			synchronized (CountingCursor.class) {
				if (--openCursorCount == 0 && CacheManager.getDatabaseManager() != null) {
					CacheManager.getDatabaseManager().closePending = true;
				}
				count = openCursorCount;
			}
			if (count > 25) {
				CnCLogger logger = CnCLogger.Log;
				CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
				if (logger.r(level)) {
					logger.D(level, "Cursor closed, open: " + count, new Object[0]);
				}
			}
		}
	}
}
