/*
 * Binds each media box row to a list item that shows the box name, a text colour and an optional
 * status icon. Rows whose boxType equals BoxType.HZN and whose current_box_ip is empty get the
 * highlight colour and the download icon. The row whose smartCardId equals the current box gets
 * the accept icon. Other rows hide the icon. Both colours are resolved once in the constructor,
 * and setCurrentBox forces a rebind. Subclasses change the layout through getAdapterView and the
 * per-row decoration through setupButton.
 */
package com.ralrevex.orionandroid.ui.tablet.titlecard;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl$Callback;
import com.ralrevex.orionandroid.xcore.gson.dvr.BoxType;

public class MediaBoxControlFragmentAdapter extends CursorAdapter {
	private String currentBox;
	private int normalTextColor;
	private int highlightTextColor;

	public MediaBoxControlFragmentAdapter(Context context, Cursor c, TabletListFilterControl$Callback callback) {
		// Passing false leaves the cursor without auto-requery; new data arrives only through
		// swapCursor.
		super(context, c, false);
		normalTextColor = context.getResources().getColor(R.color.asset_unselected_text_color);
		highlightTextColor = context.getResources().getColor(R.color.tablet_header_first_color);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return View.inflate(context, getAdapterView(), null);
	}

	/**
	 * newView inflates whatever this returns with no parent, so a subclass only overrides this to
	 * change the row layout.
	 */
	public int getAdapterView() {
		return R.layout.item_tablet_media_box;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView tvBoxName = (TextView) view.findViewById(R.id.tvBoxName);
		tvBoxName.setText(cursor.getString(cursor.getColumnIndex("customerDefinedName")));
		setupButton(view, cursor);

	}

	protected void setupButton(View view, Cursor c) {
		TextView tvBoxName = (TextView) view.findViewById(R.id.tvBoxName);
		int textColor = normalTextColor;
		String boxIp = CursorUtils.getString("current_box_ip", c);
		String boxType = CursorUtils.getString("boxType", c);
		String smartCardId = CursorUtils.getString("smartCardId", c);
		boolean isActive = false;

		// A box counts as active only if both conditions hold; an HZN box that has an IP keeps the
		// normal colour.
		if (BoxType.HZN.value().equals(boxType) && StringUtil.isEmpty(boxIp)) {
			textColor = highlightTextColor;
			isActive = true;
		}
		ImageView callApp = (ImageView) view.findViewById(R.id.ibCallApp);
		int icon = 0;
		// An empty id never matches, even when currentBox is also empty.
		if (!StringUtil.isEmpty(smartCardId) && smartCardId.equals(currentBox)) {
			icon = R.drawable.ic_tablet_red_accept;
		}
		// This check runs after the selection check, so an active box that is also current shows
		// the download icon, not the accept icon.
		if(isActive) {
			icon = R.drawable.ic_tablet_red_download;
		}
		tvBoxName.setTextColor(textColor);
		if(callApp!=null) {
			// Icon 0 means neither case matched; INVISIBLE rather than GONE keeps the row width
			// fixed.
			if(icon==0) {
				callApp.setVisibility(View.INVISIBLE);
			} else {
				callApp.setImageResource(icon);
				callApp.setVisibility(View.VISIBLE);
			}

		}
	}

	public void setCurrentBox(String currentBox) {
		this.currentBox = currentBox;
		// The rebind moves the accept icon to the newly chosen box on visible rows.
		notifyDataSetChanged();
	}
}
