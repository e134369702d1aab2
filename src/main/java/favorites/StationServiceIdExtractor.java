/*
 * Sequence transform that maps a FavoriteChannelItem to its stationServiceId; any other input type
 * makes the cast throw ClassCastException.
 */
package favorites;

import app.query.util.Sequences;

public class StationServiceIdExtractor implements Sequences.Transform {
    @Override // app.query.util.Sequences.Transform
    public Object apply(Object obj) {
        return ((FavoriteChannelItem) obj).stationServiceId;
    }
}
