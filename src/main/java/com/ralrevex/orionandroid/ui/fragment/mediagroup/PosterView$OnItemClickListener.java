/*
 * Callback that receives a click on a strip row.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

import android.database.Cursor;
import android.view.View;

public interface PosterView$OnItemClickListener {

    public void onListItemClick(Cursor cursor, View view, int position, long id);

}
