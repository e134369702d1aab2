/*
 * Adds the ChannelItem mapped from the cursor's current row to a shared list. It runs once per row
 * from forEachRow in ChannelLoader, so the list keeps cursor order.
 */
package app.channellist;

import android.database.Cursor;

import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import functional.Unit;

import com.ralrevex.orionandroid.model.channel.ChannelItem;

import java.util.List;

public final class ChannelRowAction extends KotlinLambda implements Function0 {
    public final ChannelItemMapper cursorMapper;
    public final Cursor cursor;
    public final ChannelQueries.ColumnIndexes indexes;
    public final List<ChannelItem> channelItems;

    /**
     * Reads the row the cursor currently points at; the caller moves the cursor between calls.
     */
    @Override
    public Object invoke() {
        channelItems.add(cursorMapper.toChannelItem(cursor, indexes));
        return Unit.INSTANCE;
    }

    public ChannelRowAction(List<ChannelItem> channelItems, ChannelItemMapper cursorMapper, Cursor cursor, ChannelQueries.ColumnIndexes indexes) {
        super(0);
        this.channelItems = channelItems;
        this.cursorMapper = cursorMapper;
        this.cursor = cursor;
        this.indexes = indexes;
    }
}
