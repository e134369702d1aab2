/*
 * A contract that looks up a RentState by episode id and number and accepts new RentItem lists.
 */
package rent;

import com.ralrevex.orionandroid.model.rent.RentItem;

import java.util.List;

public interface RentStore {
    RentState findRentState(String episodeId, int episodeNumber);

    void updateRentItems(List<RentItem> rentItems);
}
