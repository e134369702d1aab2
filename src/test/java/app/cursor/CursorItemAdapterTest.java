package app.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list adapter whose rows come from the cursor it is built with. */
@RunWith(RobolectricTestRunner.class)
public class CursorItemAdapterTest {

    @Test
    public void theGivenCursorsRowsAreShown() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title"});
        cursor.addRow(new Object[]{1, "One"});
        cursor.addRow(new Object[]{2, "Two"});
        CursorItemAdapter adapter = new CursorItemAdapter(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, cursor, false) {
            @Override
            public void bindView(View view, Context context, Cursor row) {
            }
        };

        assertSame(cursor, adapter.getCursor());
        assertEquals(2, adapter.getCount());
    }
}
