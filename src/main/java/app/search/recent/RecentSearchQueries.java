/*
 * Holds SQL for the recent-search table, built once when the class loads. deleteOldestQuery
 * removes the one row with the lowest TIMESTAMP, picked by _id through a subquery.
 */
package app.search.recent;

import com.ralrevex.orionandroid.dbentities.RecentSearch;

import app.util.text.StringHelper;

public final class RecentSearchQueries {

    public static final String deleteOldestQuery;

    static {
        StringBuilder sb = StringHelper.newBuilder("DELETE FROM ");
        String str = RecentSearch.TABLE;
        sb.append(str);
        sb.append(" WHERE _id IN (SELECT _id FROM ");
        sb.append(str);
        // ASC with LIMIT 1 picks a single oldest row, so one run removes at most one row.
        sb.append(" ORDER BY TIMESTAMP ASC LIMIT  1 )");
        deleteOldestQuery = sb.toString();
    }
}
