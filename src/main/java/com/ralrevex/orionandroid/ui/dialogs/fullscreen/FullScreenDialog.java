/*
 * Abstract full-screen list picker where subclasses supply either a ready cursor through getCursor
 * or data through the XListFragment loader, and FullScreenCursorAdapter shows each row with the
 * current selection highlighted. showInActivity stores the selected value and the comparison
 * column in the fragment arguments, attaches listeners and adds the fragment to a container.
 * onViewCreated reads those arguments and builds the divider callback, which both adapter-building
 * paths pass on. A row click reports a changed selection, records it in the adapter, pops the back
 * stack and notifies the close listener.
 */
package com.ralrevex.orionandroid.ui.dialogs.fullscreen;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.content.Loader;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.R;

public abstract class FullScreenDialog extends XListFragment<CursorModel> {

	public static final String EXTRA_KEY_SELECTED_ITEM = "extra_key:selected_item";
	public static final String EXTRA_KEY_CURSOR_COLUMN = "extra_key:cursor_column";

	private String selectedItem;
	private String cursorColumn;
	/**
	 * Package-visible so showInActivity can set it directly; it is called after the picker pops
	 * itself on a click.
	 */
	OnCloseFilter closeFilterListener;
	private OnFilterItemSelected itemSelectedListener;

	private FullScreenCursorAdapter.IAdapterGetView adapterGetViewListener;

	public static void showInActivity(FullScreenDialog dialog, FragmentManager manager, int containerId, String selectedItem, OnFilterItemSelected itemSelectedListener, String cursorColumnName, OnCloseFilter closeFilter) {
		Bundle args = dialog.getArguments();
		if (args == null) {
			args = new Bundle();
		}
		// Stored even when null; onViewCreated then falls back to the extra_value column.
		args.putString(EXTRA_KEY_CURSOR_COLUMN, cursorColumnName);
		if (selectedItem != null) {
		    args.putString(EXTRA_KEY_SELECTED_ITEM, selectedItem);
		}
		dialog.setArguments(args);

		if (itemSelectedListener != null) {
			dialog.setItemSelectedListener(itemSelectedListener);
		}

		if (closeFilter != null) {
			dialog.closeFilterListener = closeFilter;
		}

        manager.beginTransaction()
                .add(containerId, dialog)
                .commit();
	}

    /**
     * The default null makes onActivityCreated skip initAdapter and leave the list to the loader
     * path; overriding it supplies fixed rows.
     */
    public Cursor getCursor() {
        return null;
    }

    public abstract String getTitle();

    public void setTitle(String title) {
        View root = getView();
        if (root != null) {
            TextView titleView = (TextView) root.findViewById(R.id.title);
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    @Override
    public void onListItemClick(Cursor cursor, View v, int position, long id) {
        View icon = v.findViewById(R.id.icon);
		if (icon != null) {
			icon.setVisibility(View.VISIBLE);
		}
		FullScreenCursorAdapter adapter = (FullScreenCursorAdapter) getListAdapter();
        if (adapter != null) {
        	// The cursor must be on the clicked row before the comparison column is read.
        	cursor.moveToPosition(position);
        	String item = CursorUtils.getString(cursorColumn, cursor);
         	// The listener fires only when the clicked value differs from the current selection,
         	// so clicking the highlighted row again just closes the picker.
         	if (itemSelectedListener != null && !StringUtil.isEquals(item, adapter.getSelectedItem())) {
        		itemSelectedListener.onFilterItemSelected(cursor, v, position);
        	}
         	adapter.setSelectedItem(CursorUtils.getString(cursorColumn, cursor));
        	adapter.notifyDataSetChanged();
        	getFragmentManager().popBackStack();
        	if (closeFilterListener != null) {
        		closeFilterListener.onCloseFilter();
        	}
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fullscreen_dialog;
    }

    @Override
    public Uri getUri() {
    	return null;
    }

    @Override
	public String getUrl() {
		return "";
	}

	@Override
	public String getProcessorKey() {
		return "xcore:post:empty:result:processor";
	}

	@Override
    public String[] getAdapterColumns() {
        // Rows display the extra_title column in the R.id.name view;
        // FullScreenCursorAdapter.bindView also rebinds this first pair.
        return new String[] {"extra_title"};
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[] {R.id.name};
    }

    @Override
    public int getAdapterLayout() {
        return R.layout.list_item_simple_icon;
    }

	@Override
	public void onViewCreated(View root) {
		super.onViewCreated(root);
		Bundle args = getArguments();
		showProgress();
		// Keeps the divider visible only on the last position, matching the adapter's own isLast
		// check.
		adapterGetViewListener = new FullScreenCursorAdapter.IAdapterGetView() {
			@Override
			public void onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
				if (position == adapter.getCount() - 1) {
					if (view != null) {
						view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
					}
				} else {
					if (view != null) {
						view.findViewById(R.id.divider).setVisibility(View.GONE);
					}
				}
			}
		};
		if (args != null) {
			selectedItem = args.getString(EXTRA_KEY_SELECTED_ITEM);
			// Bundle.getString with a default also returns extra_value when showInActivity stored
			// a null column name.
			cursorColumn = args.getString(EXTRA_KEY_CURSOR_COLUMN, "extra_value");
		}
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showProgress();
        View root = getView();
        if (root != null) {
            View close = root.findViewById(R.id.close);
            close.setOnClickListener(new CloseClickListener(this));
        }

        setTitle(getTitle());
        // initAdapter relies on selectedItem, cursorColumn and adapterGetViewListener, which
        // onViewCreated sets.
        Cursor cursor = getCursor();
        if (cursor != null) {
        	initAdapter(selectedItem, cursor);
        } 
    }

	protected void initAdapter(String item, Cursor cursor) {
		setListAdapter(new FullScreenCursorAdapter(getActivity(), getAdapterLayout(), cursor
				, getAdapterColumns(), getAdapterControlIds(), item, adapterGetViewListener, cursorColumn));
		// The progress shown earlier is hidden here once the adapter exists.
		hideProgress();
	}

	@Override
    protected int getProgressViewId() {
        return android.R.id.progress;
    }

	@Override
	public void onLoadFinished(Loader<CursorModel> loader, CursorModel object) {
		// Four cases: a non-empty getFirstRow text with data prepends one synthetic row; data
		// without that text passes through; the text alone yields a one-row list; neither gives
		// null. For example, a first-row text of All with three loaded rows produces four rows,
		// with All first, _id 0 and an empty extra_value.
		if (!StringUtil.isEmpty(getFirstRow()) && object.getCount() > 0) {
			MatrixCursor firstRow = new MatrixCursor(new String[] { "_id",
					"id", "title",
					"extra_title", "extra_value",
					"isPremium" });

			// Both title columns carry the first-row text so it displays through extra_title; its
			// empty extra_value is what the selection compares against under the default column.
			firstRow.addRow(new Object[] { 0, 0, getFirstRow(), getFirstRow(),
					"", 0 });

			MergeCursor cursor = new MergeCursor(new Cursor[] { firstRow, object });
			super.onLoadFinished(loader, new CursorModel(cursor));
		} else if (StringUtil.isEmpty(getFirstRow()) && object.getCount() > 0) {
			super.onLoadFinished(loader, new CursorModel(object));
		} else if (!StringUtil.isEmpty(getFirstRow())) {
			MatrixCursor firstRow = new MatrixCursor(new String[] { "_id",
					"id", "title",
					"extra_title", "extra_value",
					"isPremium" });
			firstRow.addRow(new Object[] { 0, 0, getFirstRow(), getFirstRow(),
					"", 0 });
			super.onLoadFinished(loader, new CursorModel(firstRow));
		} else {
			super.onLoadFinished(loader, null);
		}
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	/**
	 * Default null turns off the synthetic leading row in onLoadFinished.
	 */
	protected String getFirstRow() {
		return null;
	}

	@Override
	public SimpleCursorAdapter createAdapter(FragmentActivity activity,
			Cursor cursor) {
		// Loader-path counterpart of initAdapter, built with the same arguments.
		return new FullScreenCursorAdapter(getActivity(), getAdapterLayout(),
				cursor, getAdapterColumns(), getAdapterControlIds(),
				selectedItem, adapterGetViewListener, cursorColumn);
	}

	@Override
	public long getCacheExpiration() {
		return 500L;
	}

	public void setItemSelectedListener(OnFilterItemSelected itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}
}
