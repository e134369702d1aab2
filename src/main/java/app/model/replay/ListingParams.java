/*
 * Parameter type with a full constructor and a short one that takes only ids, titles and the HD
 * flag.
 */
package app.model.replay;

public class ListingParams {
    // The arguments are accepted but not kept.
    public ListingParams(String listingId, String stationId, String showTitle, String episodeTitle, String channelLogoUrl, String recordingId, boolean isHd, int optionalInt1, int optionalInt2){
    }
    public ListingParams(String listingId, String stationId, String showTitle, String episodeTitle, boolean isHd){
    }
}
