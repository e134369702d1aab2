package settings.channels;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.channel.Channel;

import java.util.List;

import app.database.SqlDatabase;
import app.theme2.CursorUtils;

/**
 * Stores the new positions of the channel rows a drag moved, in one transaction; the server gets
 * the order with the rest of the list when the screen pauses.
 */
public final class CastSession implements Runnable {
    public final SettingsTvChannelsFragment fragment;
    public final List<ContentValues> changedRows;

    public CastSession(SettingsTvChannelsFragment fragment, List<ContentValues> changedRows) {
        this.fragment = fragment;
        this.changedRows = changedRows;
    }

    @Override
    public void run() {
        // An edit of this list: the store is sent the list when the screen pauses.
        fragment.useAlternateLoad = false;
        fragment.isReady = true;
        SqlDatabase db = CursorUtils.getDatabase();
        db.beginTransaction();
        try {
            for (ContentValues row : changedRows) {
                ContentValues values = new ContentValues();
                values.put("position", row.getAsInteger("position"));
                db.update(Channel.TABLE, values, "channel_id = ?", new String[]{row.getAsString("channel_id")});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
