/*
 * Marks a channel visible by setting visible to 1 on every Channel row with the channel's station
 * id. It reads the flag back from the first such row and returns a copy of the channel carrying
 * that flag. The flag starts true and stays true when no row matches or the column is null, as
 * VisibleFlagReader decides.
 */
package app.watchtv.trends;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;

import app.cursor2.CursorWrapper2;
import app.database.core.AbstractSchemaCreator;
import app.lanralix.SelsaLiaChannel;
import app.query.Query;
import app.query.util.StringUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import di.inject.DependencyResolver;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SelsaLiaChannelLoader extends ThrowingTask {
    public final ISelsaLiaChannel channel;

    public SelsaLiaChannelLoader(ISelsaLiaChannel iSelsaLiaChannel) {
        Intrinsics.checkNotNullParameter(iSelsaLiaChannel, "channel");
        this.channel = iSelsaLiaChannel;
    }

    @Override
    public Object executeChecked() {
        ContentValues visibleValues = new ContentValues();
        // The station id is bound as a selection argument; if no rows match, nothing changes and
        // the read below keeps the default.
        visibleValues.put("visible", 1);
        ((AbstractSchemaCreator) DependencyResolver.get(ContentProviderApi.class, null, null, 6).getSyncAdapter())
                .connectionFactory.getWritableDatabase()
                .update(Channel.TABLE, visibleValues, "STATION_ID_FROM_CHANNEL = ?", new String[]{String.valueOf(this.channel.getStationId())});

        final Ref.BooleanRef result = new Ref.BooleanRef();
        result.element = true;
        Query query = CursorUtils.newQuery();
        query.table = Channel.TABLE;
        query.columns = new String[]{"visible"};
        query.selection = "STATION_ID_FROM_CHANNEL = ?";
        query.selectionArgs(this.channel.getStationId());

        // closeWithSuppressed gets the thrown error on failure and null on success; after a
        // failure the error is rethrown.
        CursorWrapper2 cursorWrapper2 = query.first();
        if (cursorWrapper2 != null) {
            VisibleFlagReader function1 = new VisibleFlagReader(cursorWrapper2, result);
            try {
                function1.invoke(cursorWrapper2);
            } catch (Throwable th) {
                AppUtils.closeWithSuppressed(cursorWrapper2, th);
                throw th;
            }
            AppUtils.closeWithSuppressed(cursorWrapper2, null);
        }

        // The cast means the channel must be a SelsaLiaChannel; any other implementation fails
        // with ClassCastException.
        return SelsaLiaChannel.copy((SelsaLiaChannel) this.channel, null, result.element, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, 524285);
    }
}
