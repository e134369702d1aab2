package ids;

/**
 * The id a listing plays under (TitleCardDetailsModel's liveContentState): the listing's own id
 * while it can be played, that is while it is on air or when its replay is available, and null
 * for a listing that can't be played yet. Callers that need text turn null into "".
 */
public final class ListingIdFactory {
    private ListingIdFactory() {
    }

    public static String createListingId(String listingId, boolean hasReplay, long startTime, long endTime, long now) {
        boolean onAir = startTime <= now && now < endTime;
        return hasReplay || onAir ? listingId : null;
    }
}
