/*
 * Contract for running a query against a content Uri and returning a Cursor.
 */
package app.image3;

import android.database.Cursor;
import android.net.Uri;

public interface CursorProvider {
    Cursor query(Uri uri);
}
