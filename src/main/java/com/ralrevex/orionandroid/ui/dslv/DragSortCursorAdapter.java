package com.ralrevex.orionandroid.ui.dslv;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

/**
 * Cursor adapter base of the drag-sort list rows; subclasses say which layouts their rows and
 * drop-down rows inflate.
 */
public abstract class DragSortCursorAdapter extends CursorAdapter {

	@Deprecated
	public DragSortCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor);
	}

	public DragSortCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
	}

	public DragSortCursorAdapter(Context context, Cursor cursor, int flags) {
		super(context, cursor, flags);
	}

	public abstract void setViewResource(int layout);

	public abstract void setDropDownViewResource(int dropDownLayout);
}
