/*
 * Maps a ReplayCatalogItem to its station id wrapped in double quotes the first time that id
 * appears, and to null for every repeat. Each seen id is recorded as a key with a null value in
 * the shared channelItems map, so for example s1 gives "s1" once and null after that.
 */
package search2;

import callbacks2.Mapper;
import kotlin.jvm.internal.Intrinsics;
import replay.model.ReplayCatalogItem;

import java.util.Map;

public final class ChannelStationMapper implements Mapper {

    public final Map channelItems;

    public ChannelStationMapper(Map map) {
        this.channelItems = map;
    }

    @Override
    public final Object apply(Object obj) {
        Map map = this.channelItems;
        ReplayCatalogItem replayCatalogItem = (ReplayCatalogItem) obj;
        Intrinsics.checkNotNullParameter(map, "$channelItems");
        String id = replayCatalogItem.getStationId();
        boolean containsKey = map.containsKey(id);
        if (!containsKey) {
            Intrinsics.checkNotNullExpressionValue(id, "stationId");
            map.put(id, null);
            return "\"" + id + "\"";
        }
        return null;
    }
}
