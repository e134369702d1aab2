/*
 * Holds SQL text for listing program categories that have current listings, and wraps a result row
 * so its category id and title can be read. SQL and TABLET_LIST_SQL draw categories from listings
 * ending at or after a given time, for one station or for a list of stations. GRID_CATEGORIES_SQL
 * reads titled linear genres from a given id list. Each template has format placeholders that the
 * caller fills in.
 */
package com.ralrevex.orionandroid.ui.epg.base.cursors;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;
import com.ralrevex.orionandroid.dbentities.ondemand.Genre;

public class CategoryCursor extends CursorModel {
	public static final String SQL;
	public static final String GRID_CATEGORIES_SQL;
    public static final String TABLET_LIST_SQL;

	static {

        String WHERE_STATION = " AND l." + ListingEpg.STATION_ID + " = %2$s ";
		// %1$s is the end-time lower bound and %2$s is a station id. Rows with no category, no
		// category title or an adult flag are dropped. Grouping by title and id gives one row per
		// category, sorted case-insensitively.
		SQL = "SELECT l.program_prime_category AS id , c.title AS title "
				+ "  FROM " + DBHelper.getTableName(ListingEpg.class) + " as l "
				+ " LEFT OUTER JOIN " + DBHelper.getTableName(Genre.class) + " as c ON "
				+ " l.program_prime_category = id"
				+ "  WHERE  l.endTime >= %1$s " + WHERE_STATION
				+ " AND l.program_prime_category IS NOT NULL  "
				+ " AND c.title IS NOT NULL  "
				+ " AND (l.program_isAdult IS NULL OR l.program_isAdult = 0) "
				+ " GROUP BY c.title, id ORDER BY c.title COLLATE NOCASE";
		
		// %s must be a comma-separated id list, because it is placed inside IN ( ).
		GRID_CATEGORIES_SQL = "SELECT g.id AS id , g.title AS title "
				+ "  FROM " + DBHelper.getTableName(Genre.class) + " as g"
                + " WHERE "
                + "  g.id IN  ( %s )"
                + " AND g.title IS NOT NULL  "
                + " AND g.categoryId = 'linear' "
                + " ORDER BY title COLLATE NOCASE";


        // Works the same as SQL, except that %2$s here is a list of station ids for IN.
        String WHERE_STATIONS = " AND l." + ListingEpg.STATION_ID + " IN (%2$s) ";
        TABLET_LIST_SQL = "SELECT l.program_prime_category AS id , c.title "
                + "  FROM " + DBHelper.getTableName(ListingEpg.class) + " as l "
                + " LEFT OUTER JOIN " + DBHelper.getTableName(Genre.class) + " as c ON "
                + " l.program_prime_category = id"
                + "  WHERE  l.endTime >= %1$s " + WHERE_STATIONS
                + " AND l.program_prime_category IS NOT NULL  "
                + " AND c.title IS NOT NULL  "
                + " AND (l.program_isAdult IS NULL OR l.program_isAdult = 0) "
                + " GROUP BY c.title, id ORDER BY c.title COLLATE NOCASE";
	}

	public CategoryCursor(Cursor cursor) {
		super(cursor);
	}

	public Long getRealId() {
		return getLong("id");
	}

	public String getTitle() {
		return getString("title");
	}
}
