/*
 * Orders FavoriteChannelItem objects by where their stationServiceId appears in the given id list.
 * An id that is not in the list gets index -1, so it sorts before every listed id. The loader uses
 * this to put the favorites in the order of the fetched favorite ids.
 */
package favorites;

import java.util.Comparator;
import java.util.List;

import app.util2.AppUtils;

public final class ChannelOrderComparator<T> implements Comparator<T> {
    public final List $favoriteStationIds;

    public ChannelOrderComparator(List list) {
        this.$favoriteStationIds = list;
    }

    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(this.$favoriteStationIds.indexOf(((FavoriteChannelItem) t).stationServiceId), this.$favoriteStationIds.indexOf(((FavoriteChannelItem) t2).stationServiceId));
    }
}
