/*
 * Request filter that Gson serialises as the lists byMediaItemId and byListingId. Each list is
 * created on its first add, so a list never added to stays null and Gson's default handling leaves
 * it out of the JSON. Duplicates are kept in the order they are added.
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ItemIdFilter {
    @SerializedName("byMediaItemId")
    private List<String> mediaItemIds;
    @SerializedName("byListingId")
    private List<String> listingIds;

    public void addMediaItemId(String str) {
        if (mediaItemIds == null) {
            mediaItemIds = new ArrayList<>();
        }
        mediaItemIds.add(str);
    }

    public void addListingId(String str) {
        if (listingIds == null) {
            listingIds = new ArrayList<>();
        }
        listingIds.add(str);
    }
}
