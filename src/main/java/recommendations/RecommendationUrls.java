/*
 * Contract for building recommendation request URLs for a linear listing, a paged range and an
 * on-demand media group.
 */
package recommendations;

import com.ralrevex.orionandroid.xcore.gson.cq.Params;

public interface RecommendationUrls {

    String buildLinearUrl(String listingId, int range, long startTime, long endTime, String filterResolution);

    String buildRangeUrl(int from, int to, Params params, String filterResolution);

    String buildVodUrl(String mediaGroupId, int itemLimit, String filterResolution);
}
