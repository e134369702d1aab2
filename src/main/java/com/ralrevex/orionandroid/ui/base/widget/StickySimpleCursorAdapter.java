/*
 * Cursor adapter that also supplies header views for StickyListHeadersAdapter by reusing the row
 * layout. getHeaderView creates a view with newView when none is recycled, then leaves filling it
 * to the subclass's initHeaderView.
 */
package com.ralrevex.orionandroid.ui.base.widget;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.ui.stickylistheaders.StickyListHeadersAdapter;

public abstract class StickySimpleCursorAdapter extends SimpleCursorAdapter implements StickyListHeadersAdapter  {

    private final Context context;

    public StickySimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        // FLAG_REGISTER_CONTENT_OBSERVER makes the adapter observe the cursor for content changes.
        super(context, layout, c, from, to, FLAG_REGISTER_CONTENT_OBSERVER);
        this.context = context;
    }

    /**
     * @param position - position of the item
     * @param view     - is always an instance of view which was already created
     *                 by newView inside method getHeaderView
     */
    public abstract void initHeaderView(int position, View view);

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// Without a recycled view, the header is built like a row from the cursor that getItem
		// returns for that position.
		if (null == convertView) {
			convertView = newView(context, (Cursor) getItem(position), parent);
		}
		initHeaderView(position, convertView);

		return convertView;
	}

    public Context getContext() {
        return context;
    }
}
