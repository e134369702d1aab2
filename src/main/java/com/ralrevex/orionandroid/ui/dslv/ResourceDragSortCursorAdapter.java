/*
 * Inflates list rows and drop-down rows for a drag-sort cursor adapter from layout resource ids,
 * and leaves data binding to subclasses. Each constructor starts both ids at the same layout.
 * Either setter can later point one of them at a different layout, and the change affects only
 * views created after it.
 */
package com.ralrevex.orionandroid.ui.dslv;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ResourceDragSortCursorAdapter extends DragSortCursorAdapter {
	private int dropDownViewResource;
	
	private int viewResource;
	
	private final LayoutInflater layoutInflater;

	@Deprecated
	public ResourceDragSortCursorAdapter(Context context, int layout, Cursor cursor) {
		super(context, cursor);
		dropDownViewResource = layout;
		viewResource = layout;
		// The inflater is taken once from the given context and reused for every row.
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ResourceDragSortCursorAdapter(Context context, int layout, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
		dropDownViewResource = layout;
		viewResource = layout;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ResourceDragSortCursorAdapter(Context context, int layout, Cursor cursor, int flags) {
		super(context, cursor, flags);
		dropDownViewResource = layout;
		viewResource = layout;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Passing the parent with attachToRoot false lets the parent's layout params size the row
		// while the list itself adds the view.
		return layoutInflater.inflate(viewResource, parent, false);
	}


	@Override
	public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
		return layoutInflater.inflate(dropDownViewResource, parent, false);
	}
	
	@Override
	public void setViewResource(int layout) {
		viewResource = layout;
	}
	
	@Override
	public void setDropDownViewResource(int dropDownLayout) {
		dropDownViewResource = dropDownLayout;
	}

}
