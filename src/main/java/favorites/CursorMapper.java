/*
 * Maps a whole channel cursor by building one ChannelRowReader bound to the cursor and the
 * loader's shared state, then handing it to CommonExtensionsKt.forEachRow. The items themselves
 * land in the item and favorite lists that the loader passed in. The returned list holds only the
 * Unit values the reader adds per row.
 */
package favorites;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CursorMapper extends Lambda implements Function1 {
    public final List $favoriteChannels;
    public final List $favoriteStationIds;
    public final List $items;
    public final long $nowMillis;
    public final FavoriteChannelsLoader.ChannelIndexHolder $this_execute;
    public final FavoriteChannelsLoader this$0;

    public CursorMapper(FavoriteChannelsLoader favoriteChannelsLoader, FavoriteChannelsLoader.ChannelIndexHolder channelIndexHolder, List list, long j, List list2, List list3) {
        super(1);
        this.this$0 = favoriteChannelsLoader;
        this.$this_execute = channelIndexHolder;
        this.$favoriteStationIds = list;
        this.$nowMillis = j;
        this.$items = list2;
        this.$favoriteChannels = list3;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = StringHelper.newEmptyList(cursor, "cursor");
        ChannelRowReader channelRowReader = new ChannelRowReader(arrayList, cursor, this.this$0, this.$this_execute, this.$favoriteStationIds, this.$nowMillis, this.$items, this.$favoriteChannels);
        CommonExtensionsKt.forEachRow(cursor, channelRowReader);
        // FavoriteChannelsLoader ignores this return value and reads its own shared lists instead.
        return arrayList;
    }
}
