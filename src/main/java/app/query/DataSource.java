/*
 * The operations a Query forwards itself to: count rows, fetch a cursor, delete rows.
 */
package app.query;

import android.database.Cursor;

public interface DataSource {
	int count(Query query);
	Cursor query(Query query);

	int delete(Query query);
}
