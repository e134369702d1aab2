/*
 * SQL fragments for video queries: a SUBSTR expression builder, and a correlated subquery that
 * picks one ORION_DASH video id for each row of the outer query.
 */
package app.core;

import android.provider.BaseColumns;

import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;

import app.session5.SessionState;
import app.util.text.StringHelper;

public final class VideoSqlFragments {
    public static final String orionDashFilterSql;

    /**
     * Example: for "abc/imi:xyz", REPLACE gives "abc/xyz", and RTRIM strips trailing characters
     * found in that set, leaving "abc/imi:" (length 8). 8 minus 5 is 3, so SUBSTR keeps "abc".
     */
    public static String buildSubstringSql(String fieldName) {
        return String.format("SUBSTR( %s, 1, LENGTH( RTRIM( %s, REPLACE(%s, 'imi:', '')) )-5 )", fieldName, fieldName, fieldName);
    }

    static {
        // The subquery refers to c._id, so the enclosing query must alias its table as c. LIMIT
        // 0,1 keeps at most one id per outer row.
        StringBuilder sql = StringHelper.newBuilder("(SELECT v._id FROM ");
        sql.append(Video.TABLE)
        .append(" as v WHERE ")
                .append(" v.").append("channel_id")
                .append(" = c.").append(BaseColumns._ID)
        .append(" AND v.").append("assetType").append(" = ")
                .append("'");
        SessionState.getInstance();
        sql.append(VideoAssetType.ORION_DASH.getOrionProfile())
                .append("'")
                .append(" LIMIT 0,1) as ")
                .append("video_id")
                .append(" ");

        orionDashFilterSql = sql.toString();
    }
}
