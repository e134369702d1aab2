/*
 * Genre filter whose loader URI wraps a SQL query in a ModelContract SQL-query URI based on the
 * Listing model URI. Each loaded cursor is merged behind a one-row "all genres" cursor built in
 * onViewCreated. On loader reset the adapter shows only that row. Genre ids passed to setGenreIds
 * limit the query's genres.
 */
package com.ralrevex.orionandroid.ui.tablet.control;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import androidx.loader.content.Loader;
import androidx.cursoradapter.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.WrapperListAdapter;

import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.tablet.watchtv.cursor.WatchTvFilterCursor;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

public class WatchTvGenreFilterFragment extends FilterListFragment {

	/**
	 * Id given to the extra "all genres" row.
	 */
	protected static final long _ID_ALL_GENRES = -1L;

	private Long [] genreIds;

	public final Class<Listing> CATEGORY_CLASS = Listing.class;

	@Override
	public Uri getUri() {
		return ModelContract.getSQLQueryUri(getSQLQuery(), ModelContract.getUri(refreshUriClass()));
	}

	@Override
	public String getUrl() {
		return null;
	}

	public Class refreshUriClass() {
		return CATEGORY_CLASS;
	}

	public void setGenreIds(Long[] genreIds) {
		this.genreIds = genreIds;
	}

	public String getSQLQuery() {
		// Ids {5, 9} become '5','9'; a null or empty array becomes an empty quoted string ''.
		return String.format(WatchTvFilterCursor.GENRE_VIEW_SQL, genreIds != null && genreIds.length != 0 ? "'" + TextUtils.join("','", genreIds) + "'" : "''");
	}

	@Override
	public String getProcessorKey() {
		return null;
	}

	@Override
	public String[] getAdapterColumns() {
		return new String[] { "title"};
	}

	/**
	 * Built in onViewCreated; onLoadFinished and onLoaderReset both use it afterwards.
	 */
	private MatrixCursor allGenresCursor;

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);
		allGenresCursor = new MatrixCursor(getAllGenresColumns(), 1);
		allGenresCursor.addRow(getAllGenresRow());
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
		// A null cursor reaches the list as null, without the "all genres" row.
		if (cursor == null) {
			super.onLoadFinished(cursorLoader, null);
		} else {
			// The "all genres" row always comes first, ahead of the loaded genres.
			super.onLoadFinished(cursorLoader, new MergeCursor(new Cursor[]{allGenresCursor, cursor}));
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// The list is only touched while a view exists. A wrapping adapter is unwrapped so the
		// cursor adapter underneath gets the swap.
		if (getView() != null) {
			Adapter adapter = getListView().getAdapter();
			if (adapter != null) {
				if (adapter instanceof WrapperListAdapter) {
					adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
				}
				// After a reset the list still shows the single "all genres" row.
				if (adapter instanceof CursorAdapter) {
					((CursorAdapter) adapter).swapCursor(allGenresCursor);
				}
			}
		}
		checkStatus("onLoaderReset");
	}

	protected Object[] getAllGenresRow() {
		// Values follow getAllGenresColumns: _id, a null real_id, then the localized title.
		return new Object[] { _ID_ALL_GENRES, null, getResources().getString(R.string.title_all_genres) };
	}

	protected String[] getAllGenresColumns(){
		return new String[] { "_id", "real_id", "title"};
	}
}
