/*
 * Wraps one section of the home screen so HomeAdapter can show it as a single row. It holds a
 * fragment, the section's own BaseAdapter and an optional layout id. newView inflates the row,
 * bindView lets the wrapped adapter fill it, performClick passes taps to the fragment, and
 * onDestroy releases the adapter's cursor.
 */
package com.ralrevex.orionandroid.ui.home;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.utils.CursorUtils;

public class HomeAdapter$HomeAdapterConfig {

    private LayoutInflater inflater;
    private BaseAdapter adapter;
    private XListFragment fragment;

    private int layoutId;
    public HomeAdapter$HomeAdapterConfig(Context context, XListFragment fragment, BaseAdapter adapter, int layoutId) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
    }

    public HomeAdapter$HomeAdapterConfig(Context context, XListFragment fragment, BaseAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.layoutId = 0;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A layout id of 0 means none was given, so the fragment's adapter layout is inflated instead;
     * either way the view is inflated with no parent.
     */
    public View newView(int position) {
        if (layoutId != 0) {
            return inflater.inflate(layoutId, null);
        } else {
            return inflater.inflate(fragment.getAdapterLayout(), null);
        }
    }

    public void bindView(View view, int position) {
        adapter.getView(position, view, null);
    }

    public void performClick(View view, int position) {
        if (fragment != null && adapter != null) {
            // The wrapped adapter's item is cast to a Cursor, so that adapter must be cursor
            // backed.
            fragment.onListItemClick((Cursor) adapter.getItem(position), view, position, adapter.getItemId(position));
        }
    }


    public void onDestroy() {
        if (adapter != null) {
            // The field is cleared before the cursor is closed, so a second call does nothing; a
            // cursor is swapped out and closed only for CursorAdapter instances.
            BaseAdapter cursorAdapter = adapter;
            adapter = null;
            if (cursorAdapter instanceof CursorAdapter) {
                CursorUtils.close(((CursorAdapter)cursorAdapter).swapCursor(null));
            }
        }
    }
}
