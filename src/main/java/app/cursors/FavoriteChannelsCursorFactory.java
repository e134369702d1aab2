/*
 * Wraps each cursor in a FavoriteChannelsCursor that carries the profile id given at construction,
 * passing null as that cursor's factory argument.
 */
package app.cursors;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;

public final class FavoriteChannelsCursorFactory implements CursorWrapper2.Factory {

    public final String profileId;

    public FavoriteChannelsCursorFactory(final String profileId) {
        this.profileId = profileId;
    }

    @Override
    public CursorWrapper2 wrap(final Cursor cursor) {
        return new FavoriteChannelsCursor(cursor, this.profileId, null);
    }
}
