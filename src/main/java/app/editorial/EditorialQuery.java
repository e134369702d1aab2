/*
 * Builds, once at class load, the SQL that lists one editorial's media groups, with each column
 * aliased to the name EditorialItemMapper reads. Its single placeholder takes the editorial id,
 * and rows come back ordered by position.
 */
package app.editorial;

import app.util.text.StringHelper;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

public final class EditorialQuery {
    public static final String QUERY;

    static {
        StringBuilder b = StringHelper.newBuilder("SELECT m.IMAGE_URL_PORTRAIT AS IMAGE_URL_PORTRAIT, m.isAdult AS isAdult, m.title AS title, m.real_id AS real_id, m.groupType AS groupType, m.currentChildMediaTypeCounts_Episode AS EPISODE_COUNT,");
        b.append(SharedSQLKt.buildSqlForMediaGroupIsGoPlayable("m", "IS_GO_PLAYABLE"));
        // SERIES only checks that groupType is present, not what its value is.
        b.append(",CASE WHEN m.").append("groupType").append(" IS NOT NULL THEN 1 ELSE 0 END AS ")
                .append("SERIES");
        b.append(",CASE WHEN m.").append("currentChildMediaTypeCounts_FeatureFilm")
                .append(" = 1 THEN 1 ELSE 0 END AS ").append("SINGLE");
        // The CASE has no ELSE, so DURATION_IN_MILLIS is NULL when the feature-film count is not
        // 1. For example, a count of 1 and a duration of 5400 give 5400000.
        b.append(",CASE WHEN m.").append("currentChildMediaTypeCounts_FeatureFilm")
                .append(" = 1 THEN m.").append("duration");
        b.append(" * 1000 END AS ").append("DURATION_IN_MILLIS").append(",m.").append("IMAGE");
        b.append(" AS ").append("url").append(" FROM ");
        b.append(MediaGroup.TABLE).append(" AS m WHERE m.").append(MediaGroup.EDITORIAL_ID)
                .append(" = ? ORDER BY m.").append("position");

        QUERY = b.toString();
    }
}
