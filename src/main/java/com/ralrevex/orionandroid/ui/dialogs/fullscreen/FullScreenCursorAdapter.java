/*
 * Cursor-backed list adapter that binds rows through SimpleCursorAdapter, then marks the row whose
 * cursorColumn value equals the selected string with a visible icon and accent text colour, and
 * shows the divider only on the last row. getView does the standard binding first, applies the
 * selection and divider styling, then hands the finished view to an optional IAdapterGetView
 * callback that may restyle it. The selection can change through setSelectedItem, and the list
 * must be refreshed afterwards for rows to restyle.
 */
package com.ralrevex.orionandroid.ui.dialogs.fullscreen;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.R;

public class FullScreenCursorAdapter extends SimpleCursorAdapter {

	/**
	 * Called at the end of every getView, after all built-in styling, so an owner can adjust the
	 * row.
	 */
	public interface IAdapterGetView {
		void onAdapterGetView(SimpleCursorAdapter adapter, int position, View view);
	}

	private String selectedItem;
	private int selectedTextColor;
	private int defaultTextColor;
    private final String[] columnNames;
	private final int[] controlIds;
	private String cursorColumn;

	private IAdapterGetView listener;

	public FullScreenCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, String selected, IAdapterGetView listener, String cursorColumn) {
		super(context, layout, c, from, to, 0x0002);

		selectedItem = selected;
		selectedTextColor = context.getResources().getColor(R.color.main_accent);
		defaultTextColor = context.getResources().getColor(R.color.black);
		this.listener = listener;
        // Copies keep later changes to the caller's arrays from affecting bindView.
        columnNames = from.clone();
		controlIds = to.clone();
		this.cursorColumn = cursorColumn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		Cursor cursor = (Cursor) getItem(position);
		if (v != null) {
			// With no selection, the icon and text colour keep whatever the layout or a recycled
			// view left.
			if (getSelectedItem() != null) {
				String item = CursorUtils.getString(cursorColumn, cursor);

				View icon = v.findViewById(R.id.icon);
				TextView text = (TextView) v.findViewById(R.id.name);
				if (StringUtil.isEquals(getSelectedItem(), item)) {
					icon.setVisibility(View.VISIBLE);
					text.setTextColor(selectedTextColor);
				} else {
					icon.setVisibility(View.INVISIBLE);
					text.setTextColor(defaultTextColor);
				}
			}

			View divider = v.findViewById(R.id.divider);
			if (cursor.isLast()) {
				divider.setVisibility(View.VISIBLE);
			} else {
				divider.setVisibility(View.GONE);
			}
		}
		if (listener != null) {
			listener.onAdapterGetView(this, position, v);
		}
		return v;
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position while the cursor is invalid or absent; otherwise reads the
		// _id column of the row getItem moved to.
		if (mDataValid && mCursor != null) {
			Cursor cursor = (Cursor) getItem(position);
			return cursor.getLong(cursor
					.getColumnIndex("_id"));
		} else {
			return 0;
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		// Rebinds only the first column to the first control id after the base binding; an empty
		// first column name skips this.
		String key = columnNames[0];
		if (!StringUtil.isEmpty(key)) {
			String display = cursor.getString(cursor.getColumnIndex(key));
			TextView text = (TextView) view.findViewById(controlIds[0]);
			setViewText(text, display);
		}
	}

	public void setSelectedItem(String selectedItem) {
		this.selectedItem = selectedItem;
	}

	public String getSelectedItem() {
		return selectedItem;
	}
}
