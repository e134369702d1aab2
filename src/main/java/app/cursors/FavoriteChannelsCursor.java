/*
 * Wraps a favorites query cursor and, once attachContext runs, records whether favorites exist and
 * positions the cursor. It counts rows first and queries all Channel rows only when this cursor is
 * non-empty, then scans from the first row comparing each row's station column with profileId.
 */
package app.cursors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import app.cursor2.CursorWrapper2;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;

import java.util.List;

public final class FavoriteChannelsCursor extends CursorWrapper2 {

    /**
     * Shared factory built with a null profile id, which every cursor it creates inherits.
     */
    public static final Factory FACTORY = new FavoriteChannelsCursorFactory(null);
    public final String profileId;
    public boolean hasFavorites;

    public FavoriteChannelsCursor(final Cursor cursor, final String profileId, final FavoriteChannelsCursorFactory factory) {
        super(cursor);
        this.profileId = profileId;
    }

    public static String favoriteChannelsQuery() {
        // The single ? placeholder takes the profile id as a bind argument.
        return StringHelper.appendFourAndBuild(StringHelper.newBuilder("SELECT FAVORITE_CHANNELS FROM "), TeltaRel.TABLE, " WHERE ", "profile_id", " = ?");
    }

    @Override
    public void attachContext(final Context context) {
        if (CursorUtils.countRows(this) == 0) {
            hasFavorites = false;
        } else {
            // Reached only for a non-empty cursor; a null or empty result leaves hasFavorites
            // false.
            List<ContentValues> userFavorites = CursorUtils.queryAll(context, Channel.class, null, null);
            hasFavorites = null != userFavorites && !userFavorites.isEmpty();
        }
        // Leaves the cursor on the first row whose station matches
        if (!StringUtils.isEmptyValue(profileId) && moveToFirst()) {
            // With no match the loop ends when moveToNext fails, leaving the cursor past the last
            // row.
            do {
                String stationId = CursorUtils.findColumnValue("STATION_ID_FROM_CHANNEL", cursor);
                if (StringUtils.equalsNullSafe(profileId, stationId)) {
                    getPosition();
                    return;
                }
            } while (moveToNext());
        }
    }

}
