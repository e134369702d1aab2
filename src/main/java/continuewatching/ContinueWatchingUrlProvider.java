/*
 * Contract for the continue-watching URLs: two profile queries, a profile delete path and a
 * next-episode lookup, each returned as a string.
 */
package continuewatching;

public interface ContinueWatchingUrlProvider {
    String continueWatchingListUrl(String profileId, String cityId, String customerId);

    String continueWatchingUrl(String profileId, String cityId, String customerId);

    String deleteProfileUrl(String profileId);

    String nextEpisodeUrl(String customerId, String contentId, String contentType);
}
