/*
 * Describes one query in mutable fields that chained setters fill; count, execute, query, first
 * and size hand the object to source, which must be set first. The target comes from uri, table or
 * rawSql. fromUri sets rawSql instead of uri when the uri has a ___sql parameter.
 */
package app.query;

import android.database.Cursor;
import android.net.Uri;

import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;

public final class Query {
	public DataSource source;
	public String selection;
	public String[] columns;
	public String orderBy;
	public String groupBy;
	public String limit;
	public String[] selectionArgs;
	public String table;
	public String rawSql;
	public Uri uri;

	/**
	 * The builder is not read, and every field starts null.
	 */
	public Query(QueryBuilder builder) {
	}

	/** Deletes the rows the query selects; returns how many. */
	public int execute() {
		return source.delete(this);
	}

	public int count() {
		return source.count(this);
	}

	public Query orderByDesc(String value) {
		orderBy = StringHelper.concatStrings(value, " desc");
		return this;
	}

	/**
	 * Each value becomes its toString and null stays null, so (5, null, "a") gives {"5", null,
	 * "a"}; a null array keeps the previous args.
	 */
	public Query selectionArgs(Object... selectionArgs) {
		if (selectionArgs != null) {
			this.selectionArgs = new String[selectionArgs.length];
			for (int n = 0; n < this.selectionArgs.length; n++) {
				Object value = selectionArgs[n];
				if (value != null) {
					this.selectionArgs[n] = value.toString();
				}
			}
		}
		return this;
	}

	public Query fromUri(Uri uri) {
		String rawSql = uri.getQueryParameter("___sql");
		if (rawSql != null) {
			this.rawSql = rawSql;
		} else {
			this.uri = uri;
		}
		return this;
	}

	public int size() {
		CursorWrapper2 cursor = first();
		try {
			if (cursor == null) {
				return 0;
			}
			return CursorUtils.getSize(cursor);
		} finally {
			CursorUtils.close(cursor);
		}
	}

	public Query limit(int limit) {
		// Stored in offset, count form starting at zero: limit(20) gives "0, 20".
		this.limit = "0, " + limit;
		return this;
	}

	public Query orderByAsc(String value) {
		orderBy = StringHelper.concatStrings(value, " asc");
		return this;
	}

	/** The cursor of the query's rows, not moved yet (null when the source gives none). */
	public CursorWrapper2 query() {
		Cursor cursor = source.query(this);
		return cursor == null ? null : new CursorWrapper2(cursor);
	}

	public CursorWrapper2 first() {
		// Unlike query(), first checks for a target and returns a cursor already on the first row,
		// or null after closing an empty result.
		if (uri == null && table == null && rawSql == null) {
			throw new IllegalArgumentException("you need to set uri or table before query");
		}
		Cursor cursor = source.query(this);
		boolean isEmpty = CursorUtils.isEmpty(cursor);
		if (!isEmpty && cursor.moveToFirst()) {
			return new CursorWrapper2(cursor);
		}
		CursorUtils.close(cursor);
		return null;
	}

}
